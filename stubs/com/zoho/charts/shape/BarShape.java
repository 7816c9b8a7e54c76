/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zoho.charts.shape.Renderer.IShapeRenderer;

import java.util.List;

/** A rectangle: x, y (top left), width and height in pixels. */
public class BarShape extends AbstractShape {
    private float x, y, width, height;
    private IShapeRenderer renderer;
    private List<BarShape> levelMarkerShapes;

    public float getX() { return x; }

    public void setX(float x) { this.x = x; }

    public float getY() { return y; }

    public void setY(float y) { this.y = y; }

    public float getWidth() { return width; }

    public void setWidth(float width) { this.width = width; }

    public float getHeight() { return height; }

    public void setHeight(float height) { this.height = height; }

    public float centerX() { return x + width / 2f; }

    public float centerY() { return y + height / 2f; }

    public IShapeRenderer getRenderer() { return renderer; }

    public void setRenderer(IShapeRenderer renderer) { this.renderer = renderer; }

    public List<BarShape> getLevelMarkerShapes() { return levelMarkerShapes; }

    public void setLevelMarkerShapes(List<BarShape> levelMarkerShapes) { this.levelMarkerShapes = levelMarkerShapes; }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (renderer != null) {
            renderer.render(this, canvas, paint);
        } else {
            applyPaint(paint);
            canvas.drawRect(getBound(), paint);
        }
        if (levelMarkerShapes != null) for (BarShape b : levelMarkerShapes) b.draw(canvas, paint);
        drawSubShapes(canvas, paint);
    }

    @Override
    public RectF getBound() { return new RectF(x, y, x + width, y + height); }

    @Override
    public boolean contains(float px, float py) { return getBound().contains(px, py); }

    @Override
    public BarShape copy() {
        BarShape b = new BarShape();
        copy(b);
        b.x = x; b.y = y; b.width = width; b.height = height;
        b.renderer = renderer;
        b.levelMarkerShapes = levelMarkerShapes;
        return b;
    }
}
