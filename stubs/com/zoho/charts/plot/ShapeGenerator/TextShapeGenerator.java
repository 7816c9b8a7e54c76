/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;

import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.TextShape;

/** Makes text shapes placed by an alignment point (0..1 of the text's width and height). */
public class TextShapeGenerator {

    public static TextShape generateShapeForTextAt(String text, float x, float y, MPPointF align, float angle, float maxWidth, Paint paint) {
        TextShape shape = new TextShape();
        shape.setText(text);
        shape.setTextSize(paint.getTextSize());
        shape.setTypeface(paint.getTypeface());
        shape.setColor(paint.getColor());
        shape.setRotationAngle(angle);
        float width = paint.measureText(text == null ? "" : text);
        if (!Float.isNaN(maxWidth)) width = Math.min(width, maxWidth);
        float ax = align == null ? 0f : align.x, ay = align == null ? 0f : align.y;
        shape.setX(x - width * ax);
        // drawn from the baseline: an alignment y of 0 puts the text's top at y
        shape.setY(y + paint.getTextSize() * (1f - ay));
        return shape;
    }

    /** Like generateShapeForTextAt, then moved back inside the content area. */
    public static TextShape generateDataLabelsWithinViewPort(String text, float x, float y, MPPointF align, float angle, float textWidth, Paint paint, ViewPortHandler viewPortHandler, boolean isRotated) {
        TextShape shape = generateShapeForTextAt(text, x, y, align, angle, Float.NaN, paint);
        shape.setX(Math.max(viewPortHandler.contentLeft(), Math.min(shape.getX(), viewPortHandler.contentRight() - textWidth)));
        shape.setY(Math.max(viewPortHandler.contentTop() + paint.getTextSize(), Math.min(shape.getY(), viewPortHandler.contentBottom())));
        return shape;
    }
}
