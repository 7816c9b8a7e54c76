/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.utils;

/** A point, also used as an alignment (0..1 on each side). */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance() { return new MPPointF(); }

    public static void recycleInstance(MPPointF point) {
    }
}
