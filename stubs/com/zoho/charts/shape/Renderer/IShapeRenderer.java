/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.shape.Renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zoho.charts.shape.IShape;

/** Draws a shape in a way of its own. */
public interface IShapeRenderer {
    void render(IShape shape, Canvas canvas, Paint paint);
}
