/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zoho.charts.plot.ShapeGenerator.IMarkerShapeRenderer;
import com.zoho.charts.plot.utils.FSize;

/** A point marker at (x, y); a CUSTOM marker is drawn by its renderer. */
public class MarkerShape extends AbstractShape {
    public enum MarkerType { CIRCLE, SQUARE, TRIANGLE, CUSTOM }

    private float x, y;
    private FSize boundSize = new FSize(8f, 8f);
    private MarkerType type = MarkerType.CIRCLE;
    private IMarkerShapeRenderer customMarkerRenderer;

    public float getX() { return x; }

    public void setX(float x) { this.x = x; }

    public float getY() { return y; }

    public void setY(float y) { this.y = y; }

    public FSize getBoundSize() { return boundSize; }

    public void setBoundSize(FSize boundSize) { this.boundSize = boundSize; }

    public MarkerType getType() { return type; }

    public void setType(MarkerType type) { this.type = type; }

    public IMarkerShapeRenderer getCustomMarkerRenderer() { return customMarkerRenderer; }

    public void setCustomMarkerRenderer(IMarkerShapeRenderer customMarkerRenderer) { this.customMarkerRenderer = customMarkerRenderer; }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        int saved = canvas.save();
        applyPaint(paint);
        if (type == MarkerType.CUSTOM) {
            if (customMarkerRenderer != null) customMarkerRenderer.drawMarker(this, canvas, paint);
        } else if (type == MarkerType.CIRCLE) {
            canvas.drawCircle(x, y, Math.min(boundSize.width, boundSize.height) / 2f, paint);
        } else {
            canvas.drawRect(getBound(), paint);
        }
        canvas.restoreToCount(saved);
        drawSubShapes(canvas, paint);
    }

    @Override
    public RectF getBound() {
        return new RectF(x - boundSize.width / 2f, y - boundSize.height / 2f, x + boundSize.width / 2f, y + boundSize.height / 2f);
    }

    @Override
    public boolean contains(float px, float py) { return getBound().contains(px, py); }

    @Override
    public MarkerShape copy() {
        MarkerShape m = new MarkerShape();
        copy(m);
        m.x = x; m.y = y; m.boundSize = boundSize; m.type = type; m.customMarkerRenderer = customMarkerRenderer;
        return m;
    }
}
