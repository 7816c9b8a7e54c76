/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.data.LegendEntry;
import com.zoho.charts.shape.IPlotObject;

import java.util.HashMap;
import java.util.List;

/** A chart view with the listeners the app registers. */
public class SingleChart extends View {

    /** Told about data and selection changes. */
    public interface ChartActionListener {
        void onEntryAdded(ZChart chart, List<Entry> entries, List<DataSet> dataSets, boolean animated);

        void onEntryDeleted(ZChart chart, List<Entry> entries, List<DataSet> dataSets, boolean animated);

        void onLegendDataChange(ZChart chart, List<LegendEntry> legendEntries);

        void onScrollEnd(ZChart chart);

        void onValueSelected(ZChart chart, List<Entry> entries);

        boolean checkEmptyData(ZChart chart);
    }

    /** Called around drawing: before, once the shapes are prepared, and after. */
    public interface PreRenderCallBack {
        void onPreDraw(ZChart chart, Canvas canvas, Paint paint);

        void onPostDraw(ZChart chart, Canvas canvas, Paint paint);

        void onShapesPrepared(ZChart chart, HashMap<ZChart.ChartType, IPlotObject> plotObjects);
    }

    protected ChartActionListener chartActionListener;
    protected PreRenderCallBack preRenderCallBack;

    public SingleChart(Context context) {
        super(context);
    }

    public ChartActionListener getChartActionListener() { return chartActionListener; }

    public void setChartActionListener(ChartActionListener listener) { chartActionListener = listener; }

    public PreRenderCallBack getPreRenderCallBack() { return preRenderCallBack; }

    public void setPreRenderCallBack(PreRenderCallBack callBack) { preRenderCallBack = callBack; }
}
