/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.components;

import android.graphics.Color;

import com.zoho.charts.shape.MarkerProperties;

/** A horizontal line at a fixed value of a y axis. */
public class LimitLine {
    private final float limit;
    private int lineColor = Color.RED;
    private float lineWidth = 1f;
    private boolean drawLimitValueEnabled = true;
    private final MarkerProperties markerProperties = new MarkerProperties();

    public LimitLine(float limit) { this.limit = limit; }

    public float getLimit() { return limit; }

    public int getLineColor() { return lineColor; }

    public void setLineColor(int lineColor) { this.lineColor = lineColor; }

    public float getLineWidth() { return lineWidth; }

    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }

    public boolean isDrawLimitValueEnabled() { return drawLimitValueEnabled; }

    public void setDrawLimitValueEnabled(boolean enabled) { drawLimitValueEnabled = enabled; }

    public MarkerProperties getMarkerProperties() { return markerProperties; }
}
