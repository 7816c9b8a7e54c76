/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Anything the chart draws. */
public interface IShape {
    void draw(Canvas canvas, Paint paint);

    RectF getBound();

    boolean contains(float x, float y);
}
