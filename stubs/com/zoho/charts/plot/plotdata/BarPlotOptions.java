/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.plotdata;

/** Bar plot options; a data index of -1 means the feature is off. */
public class BarPlotOptions extends IPlotOptions {
    public boolean isStack;
    public int levelMarkerDataIndex = -1;
    public float levelMarkerWidth = 0.5f;
    public int targetMarkerDataIndex = -1;
}
