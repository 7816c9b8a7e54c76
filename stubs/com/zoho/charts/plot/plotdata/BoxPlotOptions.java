/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.plotdata;

import android.graphics.Color;

/** Box plot options; the data indexes point into each entry's objectData. */
public class BoxPlotOptions extends BarRangePlotOption {
    public float fBarWidth = 0.6f;
    public float fBarSpace = 0.4f;
    public boolean isMedianEnabled = true;
    public int medianDataIndex = -1;
    public int medianColor = Color.BLACK;
    public float medianStrokeWidth = 2f;
    public boolean drawMedianValueEnabled;
    public boolean isWhiskersEnabled = true;
    public int minWhiskersDataIndex = -1;
    public int maxWhiskersDataIndex = -1;
    public int whiskersColor = Color.BLACK;
    public float whiskersStrokeWidth = 2f;
    public float whiskersBandWidth = 0.5f;
    public boolean drawWhiskersValueEnabled;
    public ShowType whiskerShowOn = ShowType.SIDE;
}
