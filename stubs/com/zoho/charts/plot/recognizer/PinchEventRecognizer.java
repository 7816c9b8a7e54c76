/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.recognizer;

/** A pinch, with the scale factor since the last event. */
public class PinchEventRecognizer extends EventRecognizer {
    private float scaleFactor = 1f;

    public float getScaleFactor() { return scaleFactor; }

    public void setScaleFactor(float scaleFactor) { this.scaleFactor = scaleFactor; }
}
