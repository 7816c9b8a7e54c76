/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A straight line from (startX, startY) to (endX, endY). */
public class LineShape extends AbstractShape {
    private float startX, startY, endX, endY;

    public float getStartX() { return startX; }

    public void setStartX(float startX) { this.startX = startX; }

    public float getStartY() { return startY; }

    public void setStartY(float startY) { this.startY = startY; }

    public float getEndX() { return endX; }

    public void setEndX(float endX) { this.endX = endX; }

    public float getEndY() { return endY; }

    public void setEndY(float endY) { this.endY = endY; }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        applyPaint(paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(startX, startY, endX, endY, paint);
        drawSubShapes(canvas, paint);
    }

    @Override
    public RectF getBound() {
        return new RectF(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY));
    }

    @Override
    public boolean contains(float x, float y) {
        RectF r = getBound();
        r.inset(-getStrokeWidth(), -getStrokeWidth());
        return r.contains(x, y);
    }

    @Override
    public LineShape copy() {
        LineShape l = new LineShape();
        copyLine(l);
        return l;
    }

    protected void copyLine(LineShape l) {
        copy(l);
        l.startX = startX; l.startY = startY; l.endX = endX; l.endY = endY;
    }
}
