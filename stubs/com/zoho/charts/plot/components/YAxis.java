/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.components;

import java.util.ArrayList;
import java.util.List;

/** A vertical axis with its limit lines. */
public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency dependency;
    private int axisIndex;
    private double maxPadVal;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public YAxis(AxisDependency dependency) { this.dependency = dependency; }

    public AxisDependency getAxisDependency() { return dependency; }

    public int getAxisIndex() { return axisIndex; }

    public void setAxisIndex(int axisIndex) { this.axisIndex = axisIndex; }

    /** Room kept above the highest value, in percent of the value range. */
    public double getMaxPadVal() { return maxPadVal; }

    public void setMaxPadVal(double maxPadVal) { this.maxPadVal = maxPadVal; }

    public List<LimitLine> getLimitLines() { return limitLines; }

    public void addLimitLine(LimitLine limitLine) { limitLines.add(limitLine); }
}
