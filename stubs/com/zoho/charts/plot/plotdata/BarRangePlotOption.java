/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.plotdata;

/** Range bar options: whether whiskers are drawn beside or over the bar. */
public class BarRangePlotOption extends IPlotOptions {
    public enum ShowType { SIDE, OVERLAY }
}
