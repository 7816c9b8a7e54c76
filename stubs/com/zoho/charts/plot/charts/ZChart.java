/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.LineRadarDataSetOption;
import com.zoho.charts.plot.ShapeGenerator.BoxPlotShapeGeneratorDeprecated;
import com.zoho.charts.plot.ShapeGenerator.WaterFallShapeGenerator;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.components.Description;
import com.zoho.charts.plot.components.LimitLine;
import com.zoho.charts.plot.components.XAxis;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.listener.ChartEventListener;
import com.zoho.charts.plot.listener.GestureState;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.plotdata.BoxPlotOptions;
import com.zoho.charts.plot.plotdata.IPlotOptions;
import com.zoho.charts.plot.plotdata.WaterFallPlotOptions;
import com.zoho.charts.plot.recognizer.EventRecognizer;
import com.zoho.charts.plot.recognizer.PinchEventRecognizer;
import com.zoho.charts.plot.recognizer.ScrollEventRecognizer;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.AxisObject;
import com.zoho.charts.shape.AxisObjectGroup;
import com.zoho.charts.shape.BoxPlotObject;
import com.zoho.charts.shape.IPlotObject;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.LinePlotObject;
import com.zoho.charts.shape.MarkerShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.SimplePathShape;
import com.zoho.charts.shape.TextShape;
import com.zoho.charts.shape.WaterFallPlotObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A chart view. It keeps the data sets, axes, limit lines and shapes the app hands it, prepares
 * shapes from the data (lines itself; waterfall and box plots through the app's shape generators)
 * and draws them plainly: axes, limit lines, plot shapes, tick labels, highlights.
 */
public class ZChart extends SingleChart {

    public enum ChartType { LINE, BAR, WATERFALL, BOXPLOT }

    /** The value bars start from. */
    public static class BaseLine {
        public double value;

        public BaseLine(double value) { this.value = value; }
    }

    private ChartData data;
    private final XAxis xAxis = new XAxis();
    private final List<YAxis> yAxes = new ArrayList<>();
    private Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private float extraTopOffset, extraBottomOffset, extraLeftOffset, extraRightOffset;
    private float minOffset = 10f;
    private boolean touchEnabled = true;
    private BaseLine baseLine;
    private final ChartEventListener tapEventListener = new ChartEventListener();
    private final ChartEventListener doubleTapEventListener = new ChartEventListener();
    private final ChartEventListener pinchEventListener = new ChartEventListener();
    private final ChartEventListener scrollEventListener = new ChartEventListener();
    private final List<IShape> highlightShapes = new ArrayList<>();
    private List<Entry> lastSelectedEntries;
    private final HashMap<ChartType, IPlotObject> plotObjects = new HashMap<>();
    private final HashMap<ChartType, IPlotOptions> plotOptions = new HashMap<>();
    private HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> finalYDataValues;
    private final AxisObjectGroup axisObjectGroup = new AxisObjectGroup();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final EventRecognizer tapRecognizer = new EventRecognizer();
    private final PinchEventRecognizer pinchRecognizer = new PinchEventRecognizer();
    private final ScrollEventRecognizer scrollRecognizer = new ScrollEventRecognizer();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private MotionEvent currentEvent;

    public ZChart(Context context) {
        super(context);
        plotOptions.put(ChartType.BAR, new BarPlotOptions());
        plotOptions.put(ChartType.WATERFALL, new WaterFallPlotOptions());
        plotOptions.put(ChartType.BOXPLOT, new BoxPlotOptions());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) { return true; }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) { return fire(tapEventListener, e, tapRecognizer); }

            @Override
            public boolean onDoubleTap(MotionEvent e) { return fire(doubleTapEventListener, e, tapRecognizer); }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollRecognizer.setDistance(distanceX, distanceY);
                scrollRecognizer.setState(GestureState.CHANGED);
                return fire(scrollEventListener, e2, scrollRecognizer);
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                pinchRecognizer.setState(GestureState.BEGIN);
                pinchRecognizer.setScaleFactor(1f);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                pinchRecognizer.setScaleFactor(detector.getScaleFactor());
                fire(pinchEventListener, currentEvent, pinchRecognizer);
                pinchRecognizer.setState(GestureState.CHANGED);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) { pinchRecognizer.setState(GestureState.END); }
        });
    }

    // ------------------------------------------------------------------ data, axes, options

    public ChartData getData() { return data; }

    public void setData(ChartData data, boolean notify) {
        this.data = data;
        if (notify) notifyDataSetChanged(false);
    }

    public void notifyDataSetChanged(boolean animate) {
        prepare();
        invalidate();
    }

    /** Recomputes the shapes after zoom or pan. */
    public void plotAffected() { prepare(); }

    public XAxis getXAxis() { return xAxis; }

    public YAxis createYAxis(YAxis.AxisDependency dependency) {
        YAxis axis = new YAxis(dependency);
        axis.setAxisIndex(yAxes.size());
        yAxes.add(axis);
        return axis;
    }

    public YAxis getYAxis(int axisIndex) {
        while (yAxes.size() <= axisIndex) createYAxis(YAxis.AxisDependency.LEFT);
        return yAxes.get(axisIndex);
    }

    public Transformer getXTransformer() { return xAxis.getTransformer(); }

    public Transformer getYTransformer(int axisIndex) { return getYAxis(axisIndex).getTransformer(); }

    public boolean isInverted(int axisIndex) { return getYAxis(axisIndex).isInverted(); }

    public boolean isRotated() { return false; }

    public boolean isDataLabelOverlappingDisabled() { return false; }

    public BaseLine getBaseLine() { return baseLine; }

    public Description getDescription() { return description; }

    public void setDescription(Description description) { this.description = description; }

    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    public HashMap<ChartType, IPlotObject> getPlotObjects() { return plotObjects; }

    public HashMap<ChartType, IPlotOptions> getPlotOptions() { return plotOptions; }

    /** Per y axis, per data set index, per entry index: the entry's {x, y} values. */
    public HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> getFinalYDataValues() { return finalYDataValues; }

    public AxisObjectGroup getAxisObjectGroup() { return axisObjectGroup; }

    public int getColor(DataSet dataSet, Entry entry) { return dataSet.getColor(dataSet.getEntryIndex(entry)); }

    public float getExtraTopOffset() { return extraTopOffset; }

    public void setExtraTopOffset(float offset) { extraTopOffset = offset; }

    public float getExtraBottomOffset() { return extraBottomOffset; }

    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }

    public float getExtraLeftOffset() { return extraLeftOffset; }

    public void setExtraLeftOffset(float offset) { extraLeftOffset = offset; }

    public float getExtraRightOffset() { return extraRightOffset; }

    public void setExtraRightOffset(float offset) { extraRightOffset = offset; }

    public float getMinOffset() { return minOffset; }

    public void setMinOffset(float offset) { minOffset = offset; }

    public double getYMax() {
        double max = 0;
        if (data != null) for (DataSet d : data.getDataSets()) for (Entry e : d.getEntries()) max = Math.max(max, e.getY());
        return max;
    }

    public MPPointF getCenter() {
        return new MPPointF((viewPortHandler.contentLeft() + viewPortHandler.contentRight()) / 2f,
                (viewPortHandler.contentTop() + viewPortHandler.contentBottom()) / 2f);
    }

    // ------------------------------------------------------------------ touch, selection, highlight

    public ChartEventListener getTapEventListener() { return tapEventListener; }

    public ChartEventListener getDoubleTapEventListener() { return doubleTapEventListener; }

    public ChartEventListener getPinchEventListener() { return pinchEventListener; }

    public ChartEventListener getScrollEventListener() { return scrollEventListener; }

    public boolean isTouchEnabled() { return touchEnabled; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public List<IShape> getHighlightShapes() { return highlightShapes; }

    public List<Entry> getLastSelectedEntries() { return lastSelectedEntries; }

    public void selectEntry(List<Entry> entries) {
        lastSelectedEntries = entries;
        if (chartActionListener != null) chartActionListener.onValueSelected(this, entries);
    }

    /** The entry drawn nearest to the touch point. */
    public Entry getEntryByTouchPoint(float x, float y) {
        if (data == null) return null;
        Entry best = null;
        double bestDistance = Double.MAX_VALUE;
        for (DataSet d : data.getDataSets()) {
            if (!d.isVisible()) continue;
            Transformer yT = getYTransformer(d.getAxisIndex());
            for (Entry e : d.getEntries()) {
                double dx = getXTransformer().getPixelForValue(e.getX()) - x, dy = yT.getPixelForValue(e.getY()) - y;
                double distance = dx * dx + dy * dy;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                }
            }
        }
        return best;
    }

    public void performZoom(MotionEvent event, PinchEventRecognizer recognizer, MPPointF focus, int axis) {
        float scale = viewPortHandler.getScaleX() * recognizer.getScaleFactor();
        float left = viewPortHandler.contentLeft();
        float ratio = scale / viewPortHandler.getScaleX();
        float transX = focus.x - left - (focus.x - left - viewPortHandler.getTransX()) * ratio;
        viewPortHandler.setZoomAndTranslate(scale, viewPortHandler.getScaleY(), transX, viewPortHandler.getTransY());
        prepare();
        invalidate();
    }

    public void scrollPlot(MotionEvent event, ScrollEventRecognizer recognizer) {
        viewPortHandler.setZoomAndTranslate(viewPortHandler.getScaleX(), viewPortHandler.getScaleY(),
                viewPortHandler.getTransX() - recognizer.getDistanceX(), viewPortHandler.getTransY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        currentEvent = event;
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) gestureDetector.onTouchEvent(event);
        return true;
    }

    private boolean fire(ChartEventListener listener, MotionEvent event, EventRecognizer recognizer) {
        if (listener.getHandler() == null || event == null) return false;
        listener.getHandler().execute(event, shapeAt(event.getX(), event.getY()), this, recognizer);
        return true;
    }

    /** The line shape of the data set drawn nearest to the point. */
    private IShape shapeAt(float x, float y) {
        if (finalYDataValues == null) prepare();
        IPlotObject lines = plotObjects.get(ChartType.LINE);
        if (lines == null) return null;
        Entry nearest = getEntryByTouchPoint(x, y);
        for (IShape s : lines.getShapes())
            if (s instanceof SimplePathShape && ((SimplePathShape) s).getData() instanceof DataSet
                    && ((DataSet) ((SimplePathShape) s).getData()).getEntries().contains(nearest)) return s;
        return lines.getShapes().isEmpty() ? null : lines.getShapes().get(0);
    }

    // ------------------------------------------------------------------ preparing and drawing

    /** Lays out the content area and the value-to-pixel mappings, then prepares the shapes. */
    private void prepare() {
        float w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        float labelSpace = Utils.convertDpToPixel(28f);
        float left = minOffset + extraLeftOffset + labelSpace, top = minOffset + extraTopOffset;
        float right = w - minOffset - extraRightOffset, bottom = h - minOffset - extraBottomOffset - labelSpace;
        viewPortHandler.setContentRect(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
        getYAxis(0);
        double xMin = Double.MAX_VALUE, xMax = -Double.MAX_VALUE;
        double[] yMin = new double[yAxes.size()], yMax = new double[yAxes.size()];
        finalYDataValues = new HashMap<>();
        if (data != null) {
            for (int i = 0; i < data.getDataSetCount(); i++) {
                DataSet d = data.getDataSetByIndex(i);
                int axis = d.getAxisIndex();
                getYAxis(axis);
                if (axis >= yMin.length) continue;
                HashMap<Integer, LinkedHashMap<Integer, double[]>> byDataSet = finalYDataValues.get(axis);
                if (byDataSet == null) finalYDataValues.put(axis, byDataSet = new HashMap<>());
                LinkedHashMap<Integer, double[]> values = new LinkedHashMap<>();
                byDataSet.put(i, values);
                for (int j = 0; j < d.getEntryCount(); j++) {
                    Entry e = d.getEntryForIndex(j);
                    values.put(j, new double[] {e.getX(), e.getY(), e.getY()});
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    if (!Double.isNaN(e.getY())) {
                        yMin[axis] = Math.min(yMin[axis], e.getY());
                        yMax[axis] = Math.max(yMax[axis], e.getY());
                    }
                }
            }
        }
        if (xMin > xMax) { xMin = 0; xMax = 1; }
        float width = viewPortHandler.contentWidth() * viewPortHandler.getScaleX();
        xAxis.getTransformer().prepare(xMin, xMax, left + viewPortHandler.getTransX(), left + viewPortHandler.getTransX() + width);
        for (int a = 0; a < yMin.length; a++) {
            YAxis axis = yAxes.get(a);
            double hi = yMax[a];
            for (LimitLine l : axis.getLimitLines()) hi = Math.max(hi, l.getLimit());
            hi += (hi - yMin[a]) * 0.1;
            axis.getTransformer().prepare(yMin[a], hi, viewPortHandler.contentBottom(), viewPortHandler.contentTop());
        }
        prepareShapes();
        prepareAxisLabels(xMin, xMax, yMin, yMax);
        if (preRenderCallBack != null) preRenderCallBack.onShapesPrepared(this, plotObjects);
    }

    private void prepareShapes() {
        plotObjects.clear();
        if (data == null) return;
        List<IShape> lines = new ArrayList<>();
        for (DataSet d : data.getDataSetByType(ChartType.LINE)) {
            if (!d.isVisible() || d.isEmpty()) continue;
            Transformer yT = getYTransformer(d.getAxisIndex());
            SimplePathShape line = new SimplePathShape();
            Path path = new Path();
            FSize markerSize = d.getDataSetOption() instanceof LineRadarDataSetOption
                    ? ((LineRadarDataSetOption) d.getDataSetOption()).getShapeProperties().getSize() : new FSize(0f, 0f);
            List<IShape> markers = new ArrayList<>();
            for (int j = 0; j < d.getEntryCount(); j++) {
                Entry e = d.getEntryForIndex(j);
                float px = getXTransformer().getPixelForValue(e.getX()), py = yT.getPixelForValue(e.getY());
                if (j == 0) path.moveTo(px, py); else path.lineTo(px, py);
                MarkerShape marker = new MarkerShape();
                marker.setX(px);
                marker.setY(py);
                marker.setBoundSize(markerSize);
                marker.setColor(d.getColor());
                marker.setData(e);
                markers.add(marker);
            }
            line.setPath(path);
            line.setLabel("line");
            line.setData(d);
            line.setStyle(Paint.Style.STROKE);
            line.setStrokeColor(d.getColor());
            line.setColor(d.getColor());
            line.setStrokeWidth(Utils.convertDpToPixel(1.5f));
            line.addAllSubShape(markers);
            lines.add(line);
        }
        if (!lines.isEmpty()) {
            PlotSeries series = new PlotSeries();
            series.setShapeList(lines);
            LinePlotObject lineObject = new LinePlotObject();
            lineObject.setLineSeries(series);
            plotObjects.put(ChartType.LINE, lineObject);
        }
        if (!data.getDataSetByType(ChartType.WATERFALL).isEmpty()) {
            plotObjects.put(ChartType.WATERFALL, new WaterFallPlotObject());
            WaterFallShapeGenerator.generatePlotShapes(this);
        }
        if (!data.getDataSetByType(ChartType.BOXPLOT).isEmpty()) {
            plotObjects.put(ChartType.BOXPLOT, new BoxPlotObject());
            BoxPlotShapeGeneratorDeprecated.generatePlotShapes(this);
        }
    }

    private void prepareAxisLabels(double xMin, double xMax, double[] yMin, double[] yMax) {
        axisObjectGroup.getAxesList().clear();
        float textSize = Utils.convertDpToPixel(10f);
        AxisObject x = new AxisObject(xAxis);
        int xCount = Math.max(2, xAxis.getLabelCount());
        for (int i = 0; i < xCount; i++) {
            double v = xMin + (xMax - xMin) * i / (xCount - 1);
            x.getTickLabelShapes().add(label(xAxis, v, getXTransformer().getPixelForValue(v),
                    viewPortHandler.contentBottom() + textSize * 1.5f, Paint.Align.CENTER, textSize));
        }
        axisObjectGroup.getAxesList().add(x);
        for (int a = 0; a < yMin.length; a++) {
            YAxis axis = yAxes.get(a);
            AxisObject y = new AxisObject(axis);
            int count = Math.max(2, axis.getLabelCount());
            for (int i = 0; i < count; i++) {
                double v = yMin[a] + (yMax[a] - yMin[a]) * i / (count - 1);
                y.getTickLabelShapes().add(label(axis, v, viewPortHandler.contentLeft() - textSize / 2f,
                        axis.getTransformer().getPixelForValue(v) + textSize / 3f, Paint.Align.RIGHT, textSize));
            }
            axisObjectGroup.getAxesList().add(y);
        }
    }

    private static TextShape label(AxisBase axis, double value, float x, float y, Paint.Align align, float textSize) {
        TextShape t = new TextShape();
        t.setText(axis.getValueFormatter().getAxisLabel(value, axis));
        t.setX(x);
        t.setY(y);
        t.setAlign(align);
        t.setTextSize(textSize);
        t.setColor(Color.DKGRAY);
        t.setRotationAngle(axis.getLabelRotationAngle());
        return t;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        prepare();
        if (preRenderCallBack != null) preRenderCallBack.onPreDraw(this, canvas, paint);
        float l = viewPortHandler.contentLeft(), t = viewPortHandler.contentTop();
        float r = viewPortHandler.contentRight(), b = viewPortHandler.contentBottom();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1f);
        if (xAxis.drawAxisLine) canvas.drawLine(l, b, r, b, paint);
        for (YAxis axis : yAxes) {
            if (axis.drawAxisLine) canvas.drawLine(l, t, l, b, paint);
            for (LimitLine line : axis.getLimitLines()) {
                float y = axis.getTransformer().getPixelForValue(line.getLimit());
                paint.setColor(line.getLineColor());
                paint.setStrokeWidth(Utils.convertDpToPixel(line.getLineWidth()));
                canvas.drawLine(l, y, r, y, paint);
            }
        }
        int saved = canvas.save();
        canvas.clipRect(l, t, r, b);
        for (IPlotObject plot : plotObjects.values()) for (IShape s : plot.getShapes()) s.draw(canvas, paint);
        canvas.restoreToCount(saved);
        for (AxisObject axis : axisObjectGroup.getAxesList())
            if (axis.getData().drawLabels) for (IShape s : axis.getTickLabelShapes()) s.draw(canvas, paint);
        for (IShape s : new ArrayList<>(highlightShapes)) s.draw(canvas, paint);
        if (description != null && description.getText() != null && !description.getText().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), r, b - 4f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
        if (preRenderCallBack != null) preRenderCallBack.onPostDraw(this, canvas, paint);
    }
}
