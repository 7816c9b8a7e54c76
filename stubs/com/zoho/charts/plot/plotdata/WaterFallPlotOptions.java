/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.plotdata;

import android.graphics.Color;
import android.graphics.Typeface;

import com.zoho.charts.plot.formatter.ValueFormatter;

/** Waterfall plot options. */
public class WaterFallPlotOptions extends IPlotOptions {
    public boolean isStack;
    public boolean isPercentStack;
    public float fBarWidth = 0.6f;
    public float segmentSpacePx = 2f;
    public int cascadeCategoriesDataIndex = -1;
    public boolean isConnectorLineEnabled = true;
    public int connectorLineColor = Color.GRAY;
    public float connectorLineStrokeWidth = 1f;
    public boolean isZeroLineEnabled;
    public boolean showStackSumValue;
    public ValueFormatter stackSumValueFormatter = new ValueFormatter();
    public int stackSumValueTextColor = Color.BLACK;
    public float stackSumValueTextSizeInPx = 24f;
    public Typeface stackSumValueTypeFace = Typeface.DEFAULT;
}
