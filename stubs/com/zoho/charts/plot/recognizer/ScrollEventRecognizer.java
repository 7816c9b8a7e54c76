/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.recognizer;

/** A drag, with the distance moved since the last event. */
public class ScrollEventRecognizer extends EventRecognizer {
    private float distanceX, distanceY;

    public float getDistanceX() { return distanceX; }

    public float getDistanceY() { return distanceY; }

    public void setDistance(float distanceX, float distanceY) {
        this.distanceX = distanceX;
        this.distanceY = distanceY;
    }
}
