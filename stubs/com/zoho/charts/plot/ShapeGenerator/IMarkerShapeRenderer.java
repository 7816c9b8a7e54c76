/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zoho.charts.shape.MarkerShape;

/** Draws a CUSTOM marker. */
public interface IMarkerShapeRenderer {
    void drawMarker(MarkerShape markerShape, Canvas canvas, Paint paint);
}
