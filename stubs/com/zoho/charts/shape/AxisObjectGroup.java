/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.shape;

import java.util.ArrayList;
import java.util.List;

/** The axes of a chart, prepared for drawing. */
public class AxisObjectGroup {
    private final List<AxisObject> axesList = new ArrayList<>();

    public List<AxisObject> getAxesList() { return axesList; }
}
