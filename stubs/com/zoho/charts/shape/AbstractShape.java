/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/** Common state of shapes: label, colour, the data it stands for, style and sub shapes. */
public abstract class AbstractShape implements IShape {
    private String label;
    private int color = Color.BLACK;
    private Object data;
    private Paint.Style style = Paint.Style.FILL;
    private float strokeWidth = 1f;
    private List<IShape> subShapes;

    public abstract AbstractShape copy();

    /** Copies the common state into another shape. */
    protected void copy(AbstractShape shape) {
        shape.label = label;
        shape.color = color;
        shape.data = data;
        shape.style = style;
        shape.strokeWidth = strokeWidth;
        shape.subShapes = subShapes == null ? null : new ArrayList<>(subShapes);
    }

    /** Sets the paint from this shape's colour, style and stroke. */
    protected void applyPaint(Paint paint) {
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
    }

    /** Draws the sub shapes after the shape itself. */
    protected void drawSubShapes(Canvas canvas, Paint paint) {
        if (subShapes != null) for (IShape s : subShapes) if (s != null) s.draw(canvas, paint);
    }

    public String getLabel() { return label; }

    public void setLabel(String label) { this.label = label; }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    public Object getData() { return data; }

    public void setData(Object data) { this.data = data; }

    public Paint.Style getStyle() { return style; }

    public void setStyle(Paint.Style style) { this.style = style; }

    public float getStrokeWidth() { return strokeWidth; }

    public void setStrokeWidth(float strokeWidth) { this.strokeWidth = strokeWidth; }

    public List<IShape> getSubShapes() { return subShapes; }

    public void setSubShapes(List<IShape> subShapes) { this.subShapes = subShapes; }
}
