/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.shape;

import java.util.ArrayList;
import java.util.List;

/** The shapes of one series, and the shapes drawn over them (labels, connectors). */
public class PlotSeries {
    private List<IShape> shapeList = new ArrayList<>();
    private List<IShape> subShapes = new ArrayList<>();

    public List<IShape> getShapeList() { return shapeList; }

    public void setShapeList(List<? extends IShape> shapeList) { this.shapeList = new ArrayList<>(shapeList); }

    public List<IShape> getSubShapes() { return subShapes; }

    public void setSubShapes(List<? extends IShape> subShapes) { this.subShapes = new ArrayList<>(subShapes); }

    /** Every shape of the series, in drawing order. */
    public List<IShape> getAllShapes() {
        List<IShape> all = new ArrayList<>(shapeList);
        all.addAll(subShapes);
        return all;
    }
}
