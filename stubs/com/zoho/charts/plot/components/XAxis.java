/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.components;

/** The horizontal axis. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private String axisTitle = "";
    private float axisTitleSize;
    private boolean avoidFirstLastClipping;

    public XAxisPosition getPosition() { return position; }

    public void setPosition(XAxisPosition position) { this.position = position; }

    public String getAxisTitle() { return axisTitle; }

    public void setAxisTitle(String axisTitle) { this.axisTitle = axisTitle; }

    public float getAxisTitleSize() { return axisTitleSize; }

    public void setAxisTitleSize(float axisTitleSize) { this.axisTitleSize = axisTitleSize; }

    public void setAvoidFirstLastClipping(boolean avoid) { avoidFirstLastClipping = avoid; }
}
