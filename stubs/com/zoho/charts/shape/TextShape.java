/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/** A text at (x, y + dy), aligned by align. */
public class TextShape extends AbstractShape {
    private String text = "";
    private float x, y, dy;
    private float textSize = 24f;
    private float rotationAngle;
    private Typeface typeface = Typeface.DEFAULT;
    private Paint.Align align = Paint.Align.LEFT;

    public String getText() { return text; }

    public void setText(String text) { this.text = text == null ? "" : text; }

    public float getX() { return x; }

    public void setX(float x) { this.x = x; }

    public float getY() { return y; }

    public void setY(float y) { this.y = y; }

    public float getDy() { return dy; }

    public void setDy(float dy) { this.dy = dy; }

    public float getTextSize() { return textSize; }

    public void setTextSize(float textSize) { this.textSize = textSize; }

    public float getRotationAngle() { return rotationAngle; }

    public void setRotationAngle(float rotationAngle) { this.rotationAngle = rotationAngle; }

    public Typeface getTypeface() { return typeface; }

    public void setTypeface(Typeface typeface) { this.typeface = typeface; }

    public Paint.Align getAlign() { return align; }

    public void setAlign(Paint.Align align) { this.align = align; }

    private Paint textPaint(Paint paint) {
        Paint p = paint == null ? new Paint() : paint;
        p.setColor(getColor());
        p.setStyle(Paint.Style.FILL);
        p.setTextSize(textSize);
        p.setTypeface(typeface);
        p.setTextAlign(align);
        return p;
    }

    public float getTextWidth() { return textPaint(new Paint()).measureText(text); }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (canvas == null) return;
        Paint p = textPaint(paint);
        int saved = canvas.save();
        canvas.rotate(rotationAngle, x, y + dy);
        canvas.drawText(text, x, y + dy, p);
        canvas.restoreToCount(saved);
        p.setTextAlign(Paint.Align.LEFT);
        drawSubShapes(canvas, paint);
    }

    @Override
    public RectF getBound() {
        float w = getTextWidth();
        float left = align == Paint.Align.CENTER ? x - w / 2f : align == Paint.Align.RIGHT ? x - w : x;
        return new RectF(left, y + dy - textSize, left + w, y + dy);
    }

    @Override
    public boolean contains(float px, float py) { return getBound().contains(px, py); }

    @Override
    public TextShape copy() {
        TextShape t = new TextShape();
        copy(t);
        t.text = text; t.x = x; t.y = y; t.dy = dy; t.textSize = textSize;
        t.rotationAngle = rotationAngle; t.typeface = typeface; t.align = align;
        return t;
    }
}
