/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.model.data;

import com.zoho.charts.plot.charts.ZChart;

import java.util.ArrayList;
import java.util.List;

/** The data sets a chart draws. */
public class ChartData {
    private final List<DataSet> dataSets;

    public ChartData(List<DataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    public List<DataSet> getDataSets() { return dataSets; }

    public int getDataSetCount() { return dataSets.size(); }

    public DataSet getDataSetByIndex(int index) { return dataSets.get(index); }

    public List<DataSet> getDataSetByType(ZChart.ChartType type) {
        List<DataSet> found = new ArrayList<>();
        for (DataSet d : dataSets) if (d.chartType == type) found.add(d);
        return found;
    }

    public DataSet getDataSetForEntry(Entry entry) {
        for (DataSet d : dataSets) if (d.getEntries().contains(entry)) return d;
        return null;
    }

    public int getIndexOfDataSet(DataSet dataSet) { return dataSets.indexOf(dataSet); }
}
