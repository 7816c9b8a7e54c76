/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.formatter;

import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.components.AxisBase;

import java.text.DecimalFormat;

/** Turns axis values and entry values into label text; the app overrides it. */
public class ValueFormatter {
    public String getAxisLabel(double value, AxisBase axis) { return new DecimalFormat("#.##").format(value); }

    public String getFormattedValue(Entry entry, double value) { return new DecimalFormat("#.##").format(value); }
}
