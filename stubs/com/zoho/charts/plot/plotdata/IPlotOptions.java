/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.plotdata;

/** Options of one plot type. */
public abstract class IPlotOptions {
    protected boolean drawValueAboveBar = true;

    public boolean isDrawValueAboveBar() { return drawValueAboveBar; }

    public void setDrawValueAboveBar(boolean above) { drawValueAboveBar = above; }
}
