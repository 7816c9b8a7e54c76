/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.shape;

import com.zoho.charts.plot.ShapeGenerator.IMarkerShapeRenderer;
import com.zoho.charts.plot.utils.FSize;

/** How markers are drawn: type, size, stroke colour, or a custom renderer. */
public class MarkerProperties {
    private MarkerShape.MarkerType type = MarkerShape.MarkerType.CIRCLE;
    private FSize size = new FSize(8f, 8f);
    private int strokeColor;
    private IMarkerShapeRenderer customMarkerRenderer;

    public MarkerShape.MarkerType getType() { return type; }

    public void setType(MarkerShape.MarkerType type) { this.type = type; }

    public FSize getSize() { return size; }

    public void setSize(FSize size) { this.size = size; }

    public int getStrokeColor() { return strokeColor; }

    public void setStrokeColor(int strokeColor) { this.strokeColor = strokeColor; }

    public IMarkerShapeRenderer getCustomMarkerRenderer() { return customMarkerRenderer; }

    public void setCustomMarkerRenderer(IMarkerShapeRenderer customMarkerRenderer) { this.customMarkerRenderer = customMarkerRenderer; }
}
