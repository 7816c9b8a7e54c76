/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.utils;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;

import java.util.HashMap;

/** Value labels of a data set's entries, as its value formatter writes them. */
public final class ScreenPxMapper {
    private ScreenPxMapper() {
    }

    public static HashMap<Entry, String> getEntryLabelMapForType(DataSet dataSet) {
        HashMap<Entry, String> labels = new HashMap<>();
        for (Entry e : dataSet.getEntries()) labels.put(e, dataSet.getValueFormatter().getFormattedValue(e, e.getY()));
        return labels;
    }
}
