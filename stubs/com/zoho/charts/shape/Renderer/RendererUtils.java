/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.shape.Renderer;

import android.graphics.RectF;

import com.zoho.charts.shape.ArcShape;

/** The renderers shapes use by default. */
public final class RendererUtils {
    private RendererUtils() {
    }

    /** Draws an ArcShape as a slice (or an open arc) of its circle, ending at startAngle + absoluteAngle. */
    public static final IShapeRenderer ARC_SHAPE_RENDERER = (shape, canvas, paint) -> {
        ArcShape arc = (ArcShape) shape;
        if (arc.getCenter() == null) return;
        float r = arc.getRadius();
        RectF oval = new RectF(arc.getCenter().x - r, arc.getCenter().y - r, arc.getCenter().x + r, arc.getCenter().y + r);
        paint.setColor(arc.getColor());
        paint.setStyle(arc.getStyle());
        float end = arc.getStartAngle() + arc.getAbsoluteAngle();
        float sweep = arc.getSliceAngle() - arc.getSliceSpace();
        canvas.drawArc(oval, arc.isClockWise() ? end - arc.getSliceAngle() : end, arc.isClockWise() ? sweep : -sweep, arc.isCloseArc(), paint);
    };
}
