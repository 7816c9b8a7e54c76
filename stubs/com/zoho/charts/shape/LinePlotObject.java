/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.shape;

import java.util.List;

/** Line plot: one path per data set, with its point markers as sub shapes. */
public class LinePlotObject implements IPlotObject {
    private PlotSeries lineSeries = new PlotSeries();

    public PlotSeries getLineSeries() { return lineSeries; }

    public void setLineSeries(PlotSeries lineSeries) { this.lineSeries = lineSeries; }

    @Override
    public List<IShape> getShapes() { return lineSeries.getAllShapes(); }
}
