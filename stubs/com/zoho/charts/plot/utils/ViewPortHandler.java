/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.utils;

import android.graphics.RectF;

/** The content area of a chart and its zoom (scale) and pan (translation). */
public class ViewPortHandler {
    private final RectF content = new RectF();
    private float scaleX = 1f, scaleY = 1f, transX, transY;
    private final float minScaleX = 1f;

    public void setContentRect(float left, float top, float right, float bottom) { content.set(left, top, right, bottom); }

    public float contentLeft() { return content.left; }

    public float contentTop() { return content.top; }

    public float contentRight() { return content.right; }

    public float contentBottom() { return content.bottom; }

    public float contentWidth() { return content.width(); }

    public float contentHeight() { return content.height(); }

    public boolean isInBoundsLeft(float x) { return x >= content.left - 1f; }

    public boolean isInBoundsRight(float x) { return x <= content.right + 1f; }

    public boolean isInBoundsTop(float y) { return y >= content.top - 1f; }

    public boolean isInBoundsBottom(float y) { return y <= content.bottom + 1f; }

    public float getScaleX() { return scaleX; }

    public float getScaleY() { return scaleY; }

    public float getTransX() { return transX; }

    public float getTransY() { return transY; }

    public float getMinScaleX() { return minScaleX; }

    public void setZoomAndTranslate(float scaleX, float scaleY, float transX, float transY) {
        this.scaleX = Math.max(minScaleX, scaleX);
        this.scaleY = Math.max(1f, scaleY);
        // the content may not be panned past its own edges
        float maxTrans = content.width() * (this.scaleX - 1f);
        this.transX = Math.min(0f, Math.max(-maxTrans, transX));
        this.transY = transY;
    }
}
