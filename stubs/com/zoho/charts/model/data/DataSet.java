/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.model.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.zoho.charts.model.datasetoption.IDataSetOption;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** A series of entries drawn as one plot type on one y axis. */
public class DataSet {
    public ZChart.ChartType chartType;
    private final List<Entry> entries;
    private final String label;
    private int color = Color.BLUE;
    private IDataSetOption dataSetOption;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private int axisIndex;
    private boolean drawValues = true;
    private boolean highlightEnabled;
    private boolean visible = true;
    private ValueFormatter valueFormatter = new ValueFormatter();
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = Utils.convertDpToPixel(10f);
    private Typeface valueTypeface = Typeface.DEFAULT;

    public DataSet(List<Entry> entries, String label, ZChart.ChartType chartType) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        this.chartType = chartType;
    }

    public List<Entry> getEntries() { return entries; }

    public String getLabel() { return label; }

    public int getEntryCount() { return entries.size(); }

    public boolean isEmpty() { return entries.isEmpty(); }

    public Entry getEntryForIndex(int index) { return index >= 0 && index < entries.size() ? entries.get(index) : null; }

    public int getEntryIndex(Entry entry) { return entries.indexOf(entry); }

    /** The entry nearest to x; among entries at that x, the one nearest to y. */
    public Entry getEntryForXValue(double x, double y) {
        Entry best = null;
        for (Entry e : entries) {
            if (best == null) { best = e; continue; }
            double dx = Math.abs(e.getX() - x), bx = Math.abs(best.getX() - x);
            if (dx < bx || (dx == bx && Math.abs(e.getY() - y) < Math.abs(best.getY() - y))) best = e;
        }
        return best;
    }

    public List<Entry> getVisibleEntriesForXValue(double x) {
        List<Entry> found = new ArrayList<>();
        if (!visible) return found;
        for (Entry e : entries) if (e.getX() == x) found.add(e);
        return found;
    }

    public int getColor() { return color; }

    public int getColor(int index) { return color; }

    public void setColor(int color) { this.color = color; }

    public IDataSetOption getDataSetOption() { return dataSetOption; }

    public void setDataSetOption(IDataSetOption dataSetOption) { this.dataSetOption = dataSetOption; }

    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) { this.axisDependency = axisDependency; }

    public int getAxisIndex() { return axisIndex; }

    public void setAxisIndex(int axisIndex) { this.axisIndex = axisIndex; }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setDrawValues(boolean drawValues) { this.drawValues = drawValues; }

    public boolean isHighlightEnabled() { return highlightEnabled; }

    public void setHighlightEnabled(boolean highlightEnabled) { this.highlightEnabled = highlightEnabled; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(ValueFormatter valueFormatter) { this.valueFormatter = valueFormatter; }

    public int getValueTextColor() { return valueTextColor; }

    public float getValueTextSize() { return valueTextSize; }

    public Typeface getValueTypeface() { return valueTypeface; }
}
