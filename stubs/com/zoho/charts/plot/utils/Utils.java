/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

/** Pixel and text measuring helpers. */
public final class Utils {
    private Utils() {
    }

    public static float convertDpToPixel(float dp) { return dp * Resources.getSystem().getDisplayMetrics().density; }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    /** The size of the box around a width x height rectangle turned by degrees, written into out. */
    public static FSize getSizeOfRotatedRectangleByDegrees(float width, float height, float degrees, FSize out) {
        double r = Math.toRadians(degrees);
        out.width = (float) (Math.abs(width * Math.cos(r)) + Math.abs(height * Math.sin(r)));
        out.height = (float) (Math.abs(width * Math.sin(r)) + Math.abs(height * Math.cos(r)));
        return out;
    }
}
