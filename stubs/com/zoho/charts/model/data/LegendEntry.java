/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.model.data;

/** A legend item: label and colour of one data set. */
public class LegendEntry {
    public String label;
    public int color;

    public LegendEntry(String label, int color) {
        this.label = label;
        this.color = color;
    }
}
