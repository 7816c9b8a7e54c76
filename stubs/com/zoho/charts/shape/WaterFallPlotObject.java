/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.shape;

import java.util.List;

/** Waterfall plot: its bars and connectors. */
public class WaterFallPlotObject implements IPlotObject {
    private PlotSeries waterFallSeries = new PlotSeries();

    public PlotSeries getWaterFallSeries() { return waterFallSeries; }

    public void setWaterFallSeries(PlotSeries waterFallSeries) { this.waterFallSeries = waterFallSeries; }

    @Override
    public List<IShape> getShapes() { return waterFallSeries.getAllShapes(); }
}
