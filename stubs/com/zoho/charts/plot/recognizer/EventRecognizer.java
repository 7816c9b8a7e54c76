/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.recognizer;

import com.zoho.charts.plot.listener.GestureState;

/** A recognised gesture and its phase. */
public class EventRecognizer {
    private GestureState state = GestureState.BEGIN;

    public GestureState getState() { return state; }

    public void setState(GestureState state) { this.state = state; }
}
