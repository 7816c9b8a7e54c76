/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame that holds a chart. */
public class ChartContainer extends FrameLayout {
    public ChartContainer(Context context) {
        super(context);
    }

    public ChartContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
