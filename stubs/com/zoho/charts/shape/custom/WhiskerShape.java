/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.shape.custom;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zoho.charts.shape.LineShape;

/** A whisker: a short cross line and a line from its middle to the point it connects to. */
public class WhiskerShape extends LineShape {
    private float connectToX, connectToY;

    public float getConnectToX() { return connectToX; }

    public void setConnectToX(float connectToX) { this.connectToX = connectToX; }

    public float getConnectToY() { return connectToY; }

    public void setConnectToY(float connectToY) { this.connectToY = connectToY; }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        super.draw(canvas, paint);
        canvas.drawLine((getStartX() + getEndX()) / 2f, (getStartY() + getEndY()) / 2f, connectToX, connectToY, paint);
    }

    @Override
    public WhiskerShape copy() {
        WhiskerShape w = new WhiskerShape();
        copyLine(w);
        w.connectToX = connectToX;
        w.connectToY = connectToY;
        return w;
    }
}
