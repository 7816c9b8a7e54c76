/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.model.data;

import java.util.ArrayList;
import java.util.List;

/** One data point: x, y and optional extra values (objectData) that some plot types read. */
public class Entry {
    private final double x;
    private final double y;
    public List<Object> objectData = new ArrayList<>();

    public Entry(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() { return x; }

    public double getY() { return y; }
}
