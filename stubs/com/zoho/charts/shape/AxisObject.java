/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.shape;

import com.zoho.charts.plot.components.AxisBase;

import java.util.ArrayList;
import java.util.List;

/** The prepared tick labels of one axis. */
public class AxisObject {
    private final AxisBase data;
    private final List<IShape> tickLabelShapes = new ArrayList<>();

    public AxisObject(AxisBase data) { this.data = data; }

    public AxisBase getData() { return data; }

    public List<IShape> getTickLabelShapes() { return tickLabelShapes; }
}
