/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** A path drawn with a stroke colour, with optional sub shapes. */
public class SimplePathShape extends AbstractShape {
    private Path path = new Path();
    private int strokeColor;

    public Path getPath() { return path; }

    public void setPath(Path path) { this.path = path; }

    public int getStrokeColor() { return strokeColor; }

    public void setStrokeColor(int strokeColor) { this.strokeColor = strokeColor; }

    public void addSubShape(IShape shape) {
        if (getSubShapes() == null) setSubShapes(new ArrayList<>());
        getSubShapes().add(shape);
    }

    public void addAllSubShape(List<? extends IShape> shapes) {
        if (getSubShapes() == null) setSubShapes(new ArrayList<>());
        getSubShapes().addAll(shapes);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        applyPaint(paint);
        if (getStyle() == Paint.Style.STROKE) paint.setColor(strokeColor);
        canvas.drawPath(path, paint);
        drawSubShapes(canvas, paint);
    }

    @Override
    public RectF getBound() {
        RectF r = new RectF();
        path.computeBounds(r, true);
        return r;
    }

    @Override
    public boolean contains(float x, float y) {
        RectF r = getBound();
        r.inset(-20f, -20f);
        return r.contains(x, y);
    }

    @Override
    public SimplePathShape copy() {
        SimplePathShape s = new SimplePathShape();
        copy(s);
        s.path = new Path(path);
        s.strokeColor = strokeColor;
        return s;
    }
}
