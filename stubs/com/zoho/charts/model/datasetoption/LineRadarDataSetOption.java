/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.model.datasetoption;

import com.zoho.charts.shape.MarkerProperties;

/** Line options: area fill and the markers at the points. */
public class LineRadarDataSetOption extends AxisChartDataSetOption {
    public boolean drawFilled;
    public int areaFllAlpha = 255;
    private final MarkerProperties shapeProperties = new MarkerProperties();

    public MarkerProperties getShapeProperties() { return shapeProperties; }
}
