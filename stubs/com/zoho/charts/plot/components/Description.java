/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.components;

/** A text drawn in the chart's corner. */
public class Description {
    private String text = "";

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
