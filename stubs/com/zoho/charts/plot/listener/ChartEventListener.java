/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.listener;

import com.zoho.charts.plot.handlers.ChartEventHandler;

/** Holds the handler a chart calls for one kind of gesture. */
public class ChartEventListener {
    private ChartEventHandler handler;

    public ChartEventHandler getHandler() { return handler; }

    public void setHandler(ChartEventHandler handler) { this.handler = handler; }
}
