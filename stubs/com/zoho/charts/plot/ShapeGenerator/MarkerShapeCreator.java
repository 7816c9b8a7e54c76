/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.ShapeGenerator;

import com.zoho.charts.shape.MarkerProperties;
import com.zoho.charts.shape.MarkerShape;

/** Makes a marker shape from marker properties. */
public final class MarkerShapeCreator {
    private MarkerShapeCreator() {
    }

    public static MarkerShape createMarker(MarkerProperties properties, float x, float y, float angle) {
        MarkerShape marker = new MarkerShape();
        marker.setX(x);
        marker.setY(y);
        marker.setType(properties.getType());
        marker.setBoundSize(properties.getSize());
        marker.setColor(properties.getStrokeColor());
        marker.setCustomMarkerRenderer(properties.getCustomMarkerRenderer());
        return marker;
    }
}
