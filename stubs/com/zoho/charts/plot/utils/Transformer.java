/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.utils;

/** Maps values of one axis to pixels: min to pxStart, max to pxEnd. */
public class Transformer {
    private double min = 0, max = 1;
    private float pxStart, pxEnd = 1f;

    public void prepare(double min, double max, float pxStart, float pxEnd) {
        this.min = min;
        this.max = max == min ? min + 1 : max;
        this.pxStart = pxStart;
        this.pxEnd = pxEnd;
    }

    public float getPixelForValue(double value) { return (float) (pxStart + (value - min) / (max - min) * (pxEnd - pxStart)); }

    public double getValueForPixel(float pixel) { return min + (pixel - pxStart) / (double) (pxEnd - pxStart) * (max - min); }

    /** The pixel length of a value range of this size. */
    public float getPixelRangeForDomainValue(float range) { return (float) Math.abs(range / (max - min) * (pxEnd - pxStart)); }
}
