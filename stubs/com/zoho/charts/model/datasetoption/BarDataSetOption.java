/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.model.datasetoption;

import com.zoho.charts.shape.MarkerProperties;

/** Bar options: level marker colours and the target marker. */
public class BarDataSetOption extends AxisChartDataSetOption {
    private int[] levelMarkerColors = new int[0];
    private final MarkerProperties targetMarkerProperties = new MarkerProperties();

    public int[] getLevelMarkerColors() { return levelMarkerColors; }

    public void setLevelMarkerColors(int[] levelMarkerColors) { this.levelMarkerColors = levelMarkerColors; }

    public MarkerProperties getTargetMarkerProperties() { return targetMarkerProperties; }
}
