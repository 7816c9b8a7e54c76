/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame that holds a chart inside a chart card. */
public class ComposeContainer extends FrameLayout {
    public ComposeContainer(Context context) {
        super(context);
    }

    public ComposeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
