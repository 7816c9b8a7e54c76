/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.shape;

import java.util.ArrayList;
import java.util.List;

/** Box plot: boxes, medians, whiskers and their labels. */
public class BoxPlotObject implements IPlotObject {
    private PlotSeries boxPlotSeries = new PlotSeries();
    private List<IShape> medianShapes = new ArrayList<>();
    private List<IShape> whiskersShapes = new ArrayList<>();
    private List<IShape> componentLabelShapes = new ArrayList<>();

    public PlotSeries getBoxPlotSeries() { return boxPlotSeries; }

    public void setBoxPlotSeries(PlotSeries boxPlotSeries) { this.boxPlotSeries = boxPlotSeries; }

    public void setMedianShapes(List<? extends IShape> shapes) { medianShapes = new ArrayList<>(shapes); }

    public void setWhiskersShapes(List<? extends IShape> shapes) { whiskersShapes = new ArrayList<>(shapes); }

    public void setComponentLabelShapes(List<? extends IShape> shapes) { componentLabelShapes = new ArrayList<>(shapes); }

    @Override
    public List<IShape> getShapes() {
        List<IShape> all = new ArrayList<>(whiskersShapes);
        all.addAll(boxPlotSeries.getAllShapes());
        all.addAll(medianShapes);
        all.addAll(componentLabelShapes);
        return all;
    }
}
