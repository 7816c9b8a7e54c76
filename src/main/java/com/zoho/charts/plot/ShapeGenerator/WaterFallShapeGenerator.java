/*
 * Builds the drawable shapes for waterfall series: one bar per data point, value labels on each
 * bar, and, depending on the plot options, connector lines and stack-sum labels between columns.
 * generatePlotSeries walks each visible waterfall data set's precomputed [x, y] values and turns
 * each step into a bar spanning from the running total before the step to the total after it.
 * Per-x maps gather positive and negative step sums; a second pass over those maps places sum
 * labels and connector lines at a running stack base. All label measuring shares one static Paint,
 * so its text size, typeface and color carry over from one call to the next.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.BarDataSetOption;
import com.zoho.charts.model.datasetoption.IDataSetOption;
import com.zoho.charts.model.datasetoption.WaterFallDataSetOption;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.plotdata.WaterFallPlotOptions;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.ScreenPxMapper;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.LineShape;
import com.zoho.charts.shape.MarkerShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.TextShape;
import com.zoho.charts.shape.WaterFallPlotObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WaterFallShapeGenerator extends TextShapeGenerator {

    /**
     * Shared paint used to measure and draw labels; its text size is set per data set before the
     * bars are built, and the stack-sum pass later sets its size, typeface and color.
     */
    private static final Paint LABEL_PAINT = new Paint();
    /**
     * Reused bounds rectangle that holds the measured size of the label text currently being
     * placed.
     */
    private static final Rect LABEL_BOUND = new Rect();
    /**
     * Reused holder for the size of a label after rotation; it is filled by
     * Utils.getSizeOfRotatedRectangleByDegrees before the inside-label fit check.
     */
    private static final FSize LABEL_SIZE = FSize.getInstance(0, 0);

    /**
     * Stores the series built by generatePlotSeries on the chart's waterfall plot object, which
     * must already be registered under ChartType.WATERFALL or the cast and call fail.
     */
    public static void generatePlotShapes(ZChart chart) {

        WaterFallPlotObject waterFallPlotObject = (WaterFallPlotObject) chart.getPlotObjects().get(ZChart.ChartType.WATERFALL);
        waterFallPlotObject.setWaterFallSeries(generatePlotSeries(chart));
    }

    /**
     * Returns a PlotSeries whose shape list holds the bars (each with its label as a sub-shape)
     * and whose sub-shapes hold connector lines followed by stack-sum labels.
     */
    public static PlotSeries generatePlotSeries(ZChart chart) {
        WaterFallPlotOptions waterFallPlotOptions = (WaterFallPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.WATERFALL);
        boolean isStack = waterFallPlotOptions.isStack;
        List<DataSet> dataSets = (List<DataSet>) chart.getData().getDataSetByType(ZChart.ChartType.WATERFALL);

        PlotSeries plotSeries = new PlotSeries();
        ArrayList<IShape> plotShapes = new ArrayList<>();
        ArrayList<IShape> connectorShapes = new ArrayList<>();

        IShape connectorShape = null;

        // The first non-empty waterfall data set starts one full pass over every waterfall data
        // set in the chart, and the method returns at the end of that pass; if none is non-empty,
        // the series is returned with an empty shape list.
        for (DataSet dataSet : dataSets) {

            if (dataSet.isEmpty()) {
                continue;
            }

            try {
                Transformer xTransformer = chart.getXTransformer();
                Transformer yTransformer;
                double baseLine = 0;

                if (!isStack && chart.getBaseLine() != null) {
                    baseLine = chart.getBaseLine().value;
                }

                double xValue;
                double yValue;
                double endXvalue;
                double startXvalue;

                BarShape barShape;
                double xDiff;
                float xBasePx, yBasePx;

                float left;

                float offset;

                // Half the bar width in x-axis domain units; it is added to and subtracted from x
                // values before they are mapped to pixels.
                float halfBarWidth = waterFallPlotOptions.fBarWidth / 2;
                float segmentSpacePx = waterFallPlotOptions.segmentSpacePx;

                boolean isRotated = chart.isRotated();
                String label;

                // Nested map from y-axis index to data set index to entry index, holding an [x, y]
                // pair where y is the value at the top of the step.
                HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> yDataValuesAllSeries = chart.getFinalYDataValues();
                HashMap<Integer, LinkedHashMap<Integer, double[]>> yDataValuesSeries;
                LinkedHashMap<Integer, double[]> yDataValues;

                float yPx, xB, yB, xT;

                ValueFormatter valueFormatter;

                // Keyed by x value: the last y seen at that x (used for percent stacks) and the
                // running sums of positive and negative steps at that x (used for stack-sum labels
                // and stacked connectors).
                HashMap<Double, Double> previousYByX = new HashMap<>();
                HashMap<Double, Double> positiveStack = new HashMap<>();
                HashMap<Double, Double> negativeStack = new HashMap<>();
                // Remembers the value text size of the last positive and last negative step so the
                // stack-sum labels can be pushed clear of the bar labels.
                double yValueLabelTextSize = 0, negativeValueTextSize = 0;
                // set once a positive (isSameSign) or negative (sameSign) segment is drawn at the current x value
                boolean isSameSign = false;
                boolean sameSign = false;
                // NaN at first, so the first point always counts as a new x and resets the two
                // sign flags.
                double currentX = Double.NaN;

                // Keeps x values in the order they are first met, each mapped to the y-axis index
                // of the first data set that added a step there; the stack-sum pass walks this
                // order.
                HashMap<Double, Integer> stackLabelAxisIndex = new LinkedHashMap<>();
                // x values that held at least one cascading category; the stack base is reset
                // rather than added to at these x values.
                HashSet<Double> cascadeXValuesfromData = new HashSet<>();

                boolean isPercentStack = waterFallPlotOptions.isPercentStack;
                boolean isAutoRotationEnabled = chart.isDataLabelOverlappingDisabled();
                ViewPortHandler viewPortHandler = chart.getViewPortHandler();

                boolean isInverted = false;

                // Base gap between a bar and its label, 4 dp converted to pixels; the stack-sum
                // pass may overwrite it.
                float padding = Utils.convertDpToPixel(4);
                float prevX;
                float prevY;
                double cascadeValueSum;
                boolean hasPreviousBar;
                WaterFallDataSetOption waterFallDataSetOption;


                boolean drawConnectorLine = false;

                // Per-bar connector lines are drawn only for non-stacked waterfalls; stacked ones
                // get connectors in the stack-sum pass instead.
                if(!waterFallPlotOptions.isStack){
                    if(waterFallPlotOptions.isConnectorLineEnabled)
                        drawConnectorLine = true;
                }
                // Index i matters: it is the data set index used to look up this set's values in
                // the nested y data map.
                for (int i = 0; i < chart.getData().getDataSetCount(); i++) {
                    DataSet waterfallDataSet = chart.getData().getDataSetByIndex(i);
                    if(waterfallDataSet.chartType != ZChart.ChartType.WATERFALL)
                        continue;
                    if (waterfallDataSet.isEmpty()) {
                        continue;
                    }
                    waterFallDataSetOption = (WaterFallDataSetOption) waterfallDataSet.getDataSetOption();
                    float valueTextSize = waterfallDataSet.getValueTextSize();
                    // Inversion is read per data set because each set can sit on its own y axis.
                    isInverted = chart.isInverted(waterfallDataSet.getAxisIndex());

                    // Sets the measuring paint to this data set's text size so labels are measured
                    // at the size they are drawn.
                    LABEL_PAINT.setTextSize(waterfallDataSet.getValueTextSize());

                    if (waterfallDataSet.isVisible()) {
                        yTransformer = chart.getYTransformer(waterfallDataSet.getAxisIndex());
                        yDataValuesSeries = yDataValuesAllSeries.get(waterfallDataSet.getAxisIndex());
                        // A data set with no entry in the final y values for its axis is skipped
                        // without producing shapes.
                        yDataValues = yDataValuesSeries.get(i);
                        if (yDataValues == null)
                            continue;
                        valueFormatter = waterfallDataSet.getValueFormatter();

                        IDataSetOption option = waterfallDataSet.getDataSetOption();
                        IShapeRenderer renderer =null;
                        if(option!=null){
                            renderer= waterfallDataSet.getDataSetOption().shapeRenderer;
                        }
                        // With no precomputed label map, an empty map is used, so every lookup
                        // gives null and that bar gets no label.
                        HashMap<Entry, String> entryLabelMap = ScreenPxMapper.getEntryLabelMapForType(waterfallDataSet);
                        if (entryLabelMap == null) {
                            entryLabelMap = new HashMap<>(0);
                        }

                        // Running totals, previous-bar position and sign flags start fresh for
                        // each data set, so connectors never join bars of different data sets.
                        cascadeValueSum = 0;
                        prevX = -1;
                        prevY = -1;
                        hasPreviousBar = false;
                        isSameSign = false;
                        sameSign = false;

                        // Keys are entry indices in the map's insertion order; negative keys are
                        // skipped, as are entries with NaN x or y.
                        for (int key : yDataValues.keySet()) {
                            double[] value = yDataValues.get(key);
                            if (key >= 0) {
                                Entry entry = waterfallDataSet.getEntryForIndex(key);

                                if (entry != null && !Double.isNaN(value[0]) && !Double.isNaN(value[1])) {
                                    boolean isCascadingCategory = false;
                                    // A point is a cascading category when the value stored at
                                    // cascadeCategoriesDataIndex in its object data parses as a
                                    // nonzero integer; a non-integer value there makes parseInt
                                    // throw, which ends the whole pass through the catch below.
                                    isCascadingCategory = key >=0 && waterFallPlotOptions.cascadeCategoriesDataIndex >= 0 && Integer.parseInt(entry.objectData.get(waterFallPlotOptions.cascadeCategoriesDataIndex).toString())!=0?true:false;

                                    barShape = new BarShape();

                                    xValue = value[0];
                                    yValue = value[1];
                                    endXvalue = xValue;
                                    startXvalue = xValue;
                                    // A new x value starts a new column, so neither sign has a
                                    // segment drawn there yet.
                                    if(currentX != xValue || Double.isNaN(xValue)){
                                        currentX = xValue;
                                        isSameSign = false;
                                        sameSign = false;
                                    }

                                    // Converts the center x into the bar's left and right edges in
                                    // domain units, e.g. x = 3 with a half width of 0.4 gives 2.6
                                    // to 3.4.
                                    startXvalue -= halfBarWidth;
                                    endXvalue += halfBarWidth;
                                    // The step size is the entry's own y value; NaN is treated as
                                    // a zero step.
                                    xDiff = entry.getY();
                                    if(Double.isNaN(entry.getY()))
                                        xDiff = 0d;
                                    // A cascading category with a zero step shows the running
                                    // total instead, e.g. after steps 10 and 5 it becomes a bar of
                                    // 15.
                                    if(isCascadingCategory){
                                        if(xDiff == 0)
                                            xDiff = cascadeValueSum;
                                    }

                                    // In percent stacks the step is taken from the final y values:
                                    // the first point at an x uses its y, later ones the
                                    // difference from the previous y at that x, e.g. 40 then 70
                                    // gives steps 40 and 30.
                                    if (isPercentStack) {
                                        if (!previousYByX.containsKey(entry.getX())) {
                                            xDiff = yValue;
                                        } else {
                                            xDiff = yValue - previousYByX.get(entry.getX());
                                        }
                                    } else {
                                        // Step sums per x are gathered only when sum labels or
                                        // connectors need them, and never for percent stacks.
                                        if (waterFallPlotOptions.showStackSumValue || waterFallPlotOptions.isConnectorLineEnabled) {
                                            if (xDiff >= 0) {
                                                Double d1 =  positiveStack.get(entry.getX());
                                                if(d1 == null)
                                                    d1 =0d;
                                                positiveStack.put(entry.getX(),d1+ xDiff);
                                                yValueLabelTextSize = valueTextSize;
                                            } else {
                                                Double d2 =  negativeStack.get(entry.getX());
                                                if(d2 == null)
                                                    d2 = 0d;
                                                negativeStack.put(entry.getX(),d2+ xDiff);
                                                negativeValueTextSize = valueTextSize;
                                            }
                                            // Only the first data set to add a step at an x
                                            // decides which y axis places that column's sum labels
                                            // and connector.
                                            if (!stackLabelAxisIndex.containsKey(entry.getX())) {
                                                stackLabelAxisIndex.put(entry.getX(), waterfallDataSet.getAxisIndex());
                                            }
                                        }
                                    }

                                    previousYByX.put(entry.getX(), yValue);

                                    // The bar spans from yValue - xDiff to yValue: with yValue 30
                                    // and step 10 it runs from 20 to 30, so yB is the top of the
                                    // step and yBasePx its start.
                                    xB = xTransformer.getPixelForValue(startXvalue); //currentColumnLeftX
                                    yB = yTransformer.getPixelForValue(yValue);
                                    yBasePx = yTransformer.getPixelForValue(yValue - xDiff);

                                    xT = xTransformer.getPixelForValue(endXvalue);//currentColumnRightX

                                    yPx = yB;

                                    // draw shape for connector line
                                    if (drawConnectorLine && hasPreviousBar) {
                                        // Horizontal connector from the previous bar's right edge
                                        // to this bar's left edge, at the pixel height of the
                                        // previous bar's end value; on rotated charts the axes
                                        // swap, so the line is vertical.
                                        connectorShape = new LineShape();
                                        if (!chart.isRotated()){
                                            ((LineShape)connectorShape).setStartX(prevX);
                                            ((LineShape)connectorShape).setEndX(xB);//currentColumnLeftX
                                            ((LineShape)connectorShape).setStartY(prevY);
                                            ((LineShape)connectorShape).setEndY(prevY);
                                        }else {
                                            ((LineShape)connectorShape).setStartX(prevY);
                                            ((LineShape)connectorShape).setEndX(prevY);
                                            ((LineShape)connectorShape).setStartY(prevX);
                                            ((LineShape)connectorShape).setEndY(xB);
                                        }
                                        ((LineShape)connectorShape).setColor(waterFallPlotOptions.connectorLineColor);
                                        ((LineShape) connectorShape).setStrokeWidth(waterFallPlotOptions.connectorLineStrokeWidth);
                                        connectorShapes.add(connectorShape);
                                    }
                                    // A zero step with the zero line enabled keeps the previous
                                    // bar as the connector's start, so the line runs past the
                                    // empty step; only when it is the first bar does it set the
                                    // start from its own left edge.
                                    if (xDiff == 0 && waterFallPlotOptions.isZeroLineEnabled) {
                                        if (!hasPreviousBar) {
                                            prevX = xB;
                                            prevY = yPx;
                                        }
                                    } else {
                                        prevX = xT;
                                        prevY = yPx;
                                    }

                                    // A cascading category resets the running sum to its own
                                    // value; others add to it, e.g. steps 10, 5 then cascade 15
                                    // leave 15, and a following 3 makes 18.
                                    if(isCascadingCategory){
                                        cascadeValueSum = xDiff;
                                    }else{
                                        cascadeValueSum += xDiff;
                                    }

                                    // When a same-sign segment was already drawn at this x, one
                                    // end of the bar is pulled in by segmentSpacePx, or by 1 px if
                                    // the bar is shorter than that, leaving a gap, e.g. top 100,
                                    // base 150 and a spacing of 4 move the base to 146.
                                    if (yValue >= 0 && isSameSign) {
                                        float connectorLineDiffValue = Math.abs(yPx-yBasePx)<segmentSpacePx?1:segmentSpacePx;
                                        if(yPx<yBasePx){
                                            yBasePx = yBasePx - connectorLineDiffValue;
                                        }
                                        else {
                                            yBasePx = yBasePx + connectorLineDiffValue;
                                        }
                                    }
                                    else if (yValue < 0 && sameSign) {
                                        float connectorLineDiffValue = Math.abs(yPx-yBasePx)<segmentSpacePx?1:segmentSpacePx;
                                        if(yPx<yBasePx){
                                            yPx = yPx + connectorLineDiffValue;
                                        }
                                        else {
                                            yPx = yPx - connectorLineDiffValue;
                                        }
                                    }

                                    // Orders the edges so xB is left of xT and yPx is above
                                    // yBasePx whatever the axis inversion; width and height below
                                    // are then never negative.
                                    if (xT < xB) {
                                        float temp = xT;
                                        xT = xB;
                                        xB = temp;
                                    }

                                    if (yBasePx < yPx) {
                                        float temp = yPx;
                                        yPx = yBasePx;
                                        yBasePx = temp;
                                    }

                                    final float barWidth = (xT - xB);
                                    final float barHeight = (yBasePx - yPx);

                                    left = barWidth < 0 ? xB + barWidth : xB;

                                    final float right = barWidth < 0 ? xB : xB + barWidth;

                                    // Bars wholly outside the viewport along the category axis are
                                    // skipped, but they still count as a previous bar and have
                                    // already moved the connector start, so the next visible bar's
                                    // connector begins at the skipped bar.
                                    if (isRotated) {
                                        if (!viewPortHandler.isInBoundsTop(right) || !viewPortHandler.isInBoundsBottom(left)) {
                                            hasPreviousBar = true;
                                            continue;
                                        }
                                    } else {
                                        if (!viewPortHandler.isInBoundsLeft(right) || !viewPortHandler.isInBoundsRight(left)) {
                                            hasPreviousBar = true;
                                            continue;
                                        }
                                    }

                                    // On rotated charts the value axis runs horizontally, so the
                                    // category and value extents swap between x/y and
                                    // width/height.
                                    if (isRotated) {
                                        barShape.setX(yPx);
                                        barShape.setY(xB);
                                        barShape.setWidth(barHeight);
                                        barShape.setHeight((xT - xB));
                                    } else {
                                        barShape.setX(xB);
                                        barShape.setY(yPx);
                                        barShape.setWidth(barWidth);
                                        barShape.setHeight(barHeight);
                                    }
                                    barShape.setLabel("bar");
                                    barShape.setData(entry);
                                    // A color of -1 in the data set option means none is set, and
                                    // the data set's color for the entry is used; a NaN step
                                    // matches neither rising nor falling, so it gets no color
                                    // here.
                                    if(isCascadingCategory){
                                        cascadeXValuesfromData.add(xValue);
                                        if(waterFallDataSetOption != null && waterFallDataSetOption.cascadeCategoriesColor != -1){
                                            barShape.setColor(waterFallDataSetOption.cascadeCategoriesColor);
                                        }else{
                                            barShape.setColor(waterfallDataSet.getColor(key));
                                        }
                                    }
                                    else if (entry.getY() >= 0) {
                                        if(waterFallDataSetOption != null && waterFallDataSetOption.risingCategoriesColor != -1){
                                            barShape.setColor(waterFallDataSetOption.risingCategoriesColor);
                                        }else{
                                            barShape.setColor(waterfallDataSet.getColor(key));
                                        }
                                    }else if(entry.getY() < 0){
                                        if(waterFallDataSetOption != null && waterFallDataSetOption.fallingCategoriesColor != -1){
                                            barShape.setColor(waterFallDataSetOption.fallingCategoriesColor);
                                        }else{
                                            barShape.setColor(waterfallDataSet.getColor(key));
                                        }
                                    }
                                    // With overlap handling on, labels come from the precomputed
                                    // map keyed by entry; otherwise the step size, not the
                                    // cumulative y, is formatted.
                                    if (isAutoRotationEnabled && !isPercentStack) {
                                        label = entryLabelMap.get(entry);
                                    } else {
                                        label = valueFormatter.getFormattedValue(entry, xDiff);
                                    }
                                    // A NaN step gets no label even though its bar is drawn.
                                    if (!Double.isNaN(entry.getY()) && label != null) {
                                        generateLabelForBar(chart, waterfallDataSet, isInverted, isRotated, barShape, xDiff, label, padding, viewPortHandler);
                                    }
                                    if (renderer != null) {
                                        barShape.setRenderer(renderer);
                                    }
                                    plotShapes.add(barShape);
                                    // Marks that a segment of this y's sign now exists at the
                                    // current x, so later segments in the same column get the
                                    // spacing gap.
                                    hasPreviousBar = true;
                                    if (yValue >= 0 && !isSameSign)
                                        isSameSign = true;
                                    else if (yValue < 0 && !sameSign)
                                        sameSign = true;
                                }

                            }
                        }
                    }
                }
                // add stack show sum values to list

                if (waterFallPlotOptions.isStack && (waterFallPlotOptions.isConnectorLineEnabled || waterFallPlotOptions.showStackSumValue)) {
                    // For labels above bars, the positive sum label is pushed past the bar label
                    // by two paddings plus the height of a "q" at the positive text size, and the
                    // negative sum label likewise at the negative size; otherwise both use the
                    // plain padding.
                    if (waterFallPlotOptions.isDrawValueAboveBar()) {
                        LABEL_PAINT.setTextSize((float) yValueLabelTextSize);
                        float doublePadding = padding * 2;
                        padding = doublePadding + Utils.calcTextHeight(LABEL_PAINT, "q");
                        LABEL_PAINT.setTextSize((float) negativeValueTextSize);
                        offset = doublePadding + Utils.calcTextHeight(LABEL_PAINT, "q");
                    } else {
                        offset = padding;
                    }

                    // These settings stay on the shared paint after this method returns.
                    LABEL_PAINT.setTextSize(waterFallPlotOptions.stackSumValueTextSizeInPx);
                    LABEL_PAINT.setTypeface(waterFallPlotOptions.stackSumValueTypeFace);
                    LABEL_PAINT.setColor(waterFallPlotOptions.stackSumValueTextColor);
                    isRotated = chart.isRotated();
                    List<IShape> valueShapes = new ArrayList<>();
                    float xPxBase;

                    // Half a bar width in pixels, negated for an inverted x axis, so connectors
                    // start at one column's right edge and end at the next column's left edge.
                    float stackXBase = xTransformer.getPixelRangeForDomainValue(halfBarWidth) * (chart.getXAxis().isInverted() ? -1 : 1);
                    Iterator<Map.Entry<Double, Integer>> iterator = stackLabelAxisIndex.entrySet().iterator();

                    // Running total of the stack up to the current column, in y-axis units.
                    double stackBase = 0;
                    // The first column is handled apart because it sets the start point of the
                    // first connector without drawing one.
                    if (iterator.hasNext()) {
                        Map.Entry<Double, Integer> entry1 = iterator.next();
                        xBasePx = xTransformer.getPixelForValue(entry1.getKey());
                        AxisBase yAxisForAxisIndex = chart.getYAxis(entry1.getValue());
                        // A missing sum counts as 0 and gets no label; sum labels sit at stackBase
                        // plus the sum, or at the sum alone for a cascading column.
                        Double positiveValue = positiveStack.get(entry1.getKey());
                        if (positiveValue == null) {
                            positiveValue = 0d;
                        } else if(waterFallPlotOptions.showStackSumValue) {
                            String waterFallLabel = waterFallPlotOptions.stackSumValueFormatter.getFormattedValue(null, positiveValue);
                            valueShapes.add(generateStackValueLabel(waterFallLabel, xBasePx, yAxisForAxisIndex.getTransformer().getPixelForValue(cascadeXValuesfromData.contains(entry1.getKey()) ? positiveValue : stackBase + positiveValue), true, isRotated, yAxisForAxisIndex.isInverted(), padding));
                        }
                        Double negativeValue = negativeStack.get(entry1.getKey());
                        if (negativeValue == null) {
                            negativeValue = 0d;
                        } else if (waterFallPlotOptions.showStackSumValue) {
                            String waterFallLabel = waterFallPlotOptions.stackSumValueFormatter.getFormattedValue(null, negativeValue);
                            valueShapes.add(generateStackValueLabel(waterFallLabel, xBasePx, yAxisForAxisIndex.getTransformer().getPixelForValue(cascadeXValuesfromData.contains(entry1.getKey()) ? negativeValue : stackBase + negativeValue), false, isRotated, yAxisForAxisIndex.isInverted(), offset));
                        }
                        // The base moves by whichever sum has the larger size: positive 10 and
                        // negative -4 add 10, positive 3 and negative -8 add -8; a cascading
                        // column sets the base to that value instead.
                        if (cascadeXValuesfromData.contains(entry1.getKey())) {
                            if (-negativeValue > positiveValue) {
                                positiveValue = negativeValue;
                            }
                            stackBase = positiveValue;
                        } else {
                            if (-negativeValue > positiveValue) {
                                positiveValue = negativeValue;
                            }
                            stackBase += positiveValue;
                        }
                        // Pixel height at which the connector leaving this column is drawn.
                        yB = yAxisForAxisIndex.getTransformer().getPixelForValue(stackBase);
                        LineShape connectorLine;
                        float yT;

                        // Example: base 10 after the first column; a next column with sums 3 and
                        // -8 gets labels at 13 and 2, then the base becomes 2, and a connector at
                        // height 10 joins the two columns.
                        while (iterator.hasNext()) {
                            Map.Entry<Double, Integer> entryEle = iterator.next();
                            yAxisForAxisIndex = chart.getYAxis(entryEle.getValue());
                            xPxBase = xTransformer.getPixelForValue(entryEle.getKey());

                            positiveValue = positiveStack.get(entryEle.getKey());

                            if (positiveValue == null) {
                                positiveValue = 0d;
                            } else if (waterFallPlotOptions.showStackSumValue) {
                                String waterFallLabel = waterFallPlotOptions.stackSumValueFormatter.getFormattedValue(null, positiveValue);
                                valueShapes.add(generateStackValueLabel(waterFallLabel, xPxBase, yAxisForAxisIndex.getTransformer().getPixelForValue(cascadeXValuesfromData.contains(entryEle.getKey()) ? positiveValue : stackBase + positiveValue), true, isRotated, yAxisForAxisIndex.isInverted(), padding));
                            }
                            negativeValue = negativeStack.get(entryEle.getKey());
                            if (negativeValue == null) {
                                negativeValue = 0d;
                            } else if (waterFallPlotOptions.showStackSumValue) {
                                String waterFallLabel = waterFallPlotOptions.stackSumValueFormatter.getFormattedValue(null, negativeValue);
                                valueShapes.add(generateStackValueLabel(waterFallLabel, xPxBase, yAxisForAxisIndex.getTransformer().getPixelForValue(cascadeXValuesfromData.contains(entryEle.getKey()) ? negativeValue : stackBase + negativeValue), false, isRotated, yAxisForAxisIndex.isInverted(), offset));
                            }
                            if (cascadeXValuesfromData.contains(entryEle.getKey())) {
                                if (-negativeValue > positiveValue) {
                                    positiveValue = negativeValue;
                                }
                                stackBase = positiveValue;
                            } else {
                                if (-negativeValue > positiveValue) {
                                    positiveValue = negativeValue;
                                }
                                stackBase += positiveValue;
                            }

                            // The new base's pixel height becomes the start height of the next
                            // connector.
                            yT = yAxisForAxisIndex.getTransformer().getPixelForValue(stackBase);
                            connectorLine = new LineShape();

                            // Rotated charts use a vertical line at the value pixel, spanning the
                            // category range between the two columns.
                            if (isRotated) {
                                connectorLine.setStartX(yB);
                                connectorLine.setEndX(yB);
                                connectorLine.setStartY(xBasePx + stackXBase);
                                connectorLine.setEndY(xPxBase - stackXBase);
                            } else {
                                connectorLine.setStartX(xBasePx + stackXBase);
                                connectorLine.setEndX(xPxBase - stackXBase);
                                connectorLine.setStartY(yB);
                                connectorLine.setEndY(yB);
                            }

                            connectorLine.setColor(waterFallPlotOptions.connectorLineColor);
                            connectorLine.setStrokeWidth(waterFallPlotOptions.connectorLineStrokeWidth);
                            // The connector is built each time to keep the loop uniform, but it is
                            // added only when connector lines are enabled; sum labels are added
                            // regardless.
                            if (waterFallPlotOptions.isConnectorLineEnabled) {
                                connectorShapes.add(connectorLine);
                            }
                            yB = yT;
                            xBasePx = xPxBase;
                        }
                    }
                    // Sum labels go after the connectors in the sub-shape list.
                    connectorShapes.addAll(valueShapes);
                }
            }
            catch (Exception e) {
                // Any failure in the pass is logged and the shapes built up to that point are
                // still returned.
                Log.e("generating bar series", e.getMessage());
            }
            plotSeries.setShapeList(plotShapes);
            plotSeries.setSubShapes(connectorShapes);
            return plotSeries;
        }
        // Reached only when no waterfall data set is non-empty; sub-shapes are not set on this
        // path.
        plotSeries.setShapeList(plotShapes);
        return plotSeries;
    }

    /**
     * Places a stack-sum label beside a value pixel: positive sums (negative ones on an inverted
     * axis) go on the far side of the point, negative ones on the near side, padding pixels away.
     */
    private static IShape generateStackValueLabel(String value, float xPx, float yPx, boolean isPositive, boolean isRotated, boolean isInverted, float padding) {
        float left;
        float top;
        MPPointF textAlign = MPPointF.getInstance();
        // Unrotated: above the point and aligned by its bottom edge, or below it and aligned by
        // its top edge, centered horizontally.
        if (!isRotated) {
            if ((!isInverted && isPositive) || (isInverted && !isPositive)) {
                top = yPx - padding;
                textAlign.x = 0.5f;
                textAlign.y = 1f;
            } else {
                top = yPx + padding;
                textAlign.x = 0.5f;
                textAlign.y = 0f;
            }
            left = xPx;
        } else {
            // swap x and y for rotated charts
            float sum = xPx + yPx;
            // Swaps xPx and yPx without a temporary: top gets xPx and left gets yPx, since the
            // value axis is horizontal on rotated charts.
            top = sum - yPx;
            left = sum - top;
            if ((!isInverted && isPositive) || (isInverted && !isPositive)) {
                left -= padding;
                textAlign.x = 1f;
            } else {
                left += padding;
                textAlign.x = 0f;
            }
            textAlign.y = 0.5f;
        }

        // The pooled alignment point is returned to its pool right after the text shape is built.
        TextShape shape = TextShapeGenerator.generateShapeForTextAt(value, left, top, textAlign, 0, Float.NaN, LABEL_PAINT);
        MPPointF.recycleInstance(textAlign);
        return shape;
    }

    /**
     * Returns the first axis whose axis index matches, or null when none does.
     */
    static private YAxis getAxisForAxisIndex(List<YAxis> yAxes, int axisIndex) {

        for (YAxis y : yAxes
        ) {
            if (y.getAxisIndex() == axisIndex) {
                return y;
            }
        }
        return null;
    }

    /**
     * Adds a value label to a bar as its sub-shape, unless the data set has value drawing turned
     * off; the plot options decide between outside and inside placement.
     */
    public static void generateLabelForBar(ZChart chart, DataSet dataSet, boolean isInverted, boolean isRotated, BarShape barShape, Double yValue, String valueText, float padding, ViewPortHandler viewPortHandler) {
        if (!dataSet.isDrawValuesEnabled()) {
            return;
        }
        WaterFallPlotOptions waterFallPlotOptions = (WaterFallPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.WATERFALL);
        if (waterFallPlotOptions.isDrawValueAboveBar()) {
            generateLabelOutside(dataSet, isInverted, isRotated, barShape, yValue, valueText, padding, viewPortHandler);
        } else {
            generateLabelInside(dataSet, isInverted, isRotated, barShape, yValue, valueText, padding, viewPortHandler);
        }

    }

    /**
     * Puts the label just past the bar's value end: beyond the top (or right) end for positive
     * values, beyond the other end for negative ones, with inversion flipping the side; zero
     * counts as positive on either axis.
     */
    private static void generateLabelOutside(DataSet dataSet, boolean isInverted, boolean isRotated, BarShape barShape, Double yValue, String valueText, float padding, ViewPortHandler viewPortHandler) {

        ArrayList<IShape> list = new ArrayList<>(1);
        float textSize =  dataSet.getValueTextSize();
        MPPointF align;
        Paint paint = LABEL_PAINT;
        Rect rect = LABEL_BOUND;
        // Measures with the shared paint, so the text size set for the data set at hand is what
        // decides the label width.
        paint.getTextBounds(valueText,0,valueText.length(),rect);
        float xPos;
        float yPos;
        if (!isRotated) {
            if ((!isInverted && yValue >= 0) || (isInverted && yValue <= 0)) {
                yPos = barShape.getY() - padding;
                align = new MPPointF(0.5f, 1f);
            } else {
                yPos = barShape.getY() + barShape.getHeight() + padding;
                align = new MPPointF(0.5f, 0f);
            }
            xPos = barShape.centerX();
        } else {
            if ((!isInverted && yValue >= 0) || (isInverted && yValue <= 0)) {
                xPos = barShape.getX() - padding;
                align = new MPPointF(1f, 0.5f);
            } else {
                xPos = barShape.getX() + barShape.getWidth() + padding;
                align = new MPPointF(0f, 0.5f);
            }
            yPos = barShape.centerY();
        }
        TextShape labelShape;
        // The helper receives the measured text width along with the anchor, alignment, paint and
        // viewport, so the label can be placed within the viewport.
        labelShape = generateDataLabelsWithinViewPort(valueText, xPos, yPos, align, 0, rect.width(), paint, viewPortHandler, isRotated);
        labelShape.setRotationAngle(0);
        labelShape.setTextSize(textSize);
        labelShape.setTypeface(dataSet.getValueTypeface());
        labelShape.setColor(dataSet.getValueTextColor());
        list.add(labelShape);
        barShape.setSubShapes(list);
    }

    /**
     * Puts the label inside the bar near its value end, falling back to outside placement when the
     * bar is too small to hold it.
     */
    private static void generateLabelInside(DataSet dataSet, boolean isInverted, boolean isRotated, BarShape barShape, Double yValue, String valueText, float padding, ViewPortHandler viewPortHandler) {
        ArrayList<IShape> list = new ArrayList<>(1);
        float textSize =  dataSet.getValueTextSize();
        float angle = 0;
        MPPointF align;
        Paint paint = LABEL_PAINT;
        Rect rect = LABEL_BOUND;
        paint.getTextBounds(valueText,0,valueText.length(),rect);
        TextShape labelShape;
        // With an angle of 0 the rotated size equals the measured text size.
        Utils.getSizeOfRotatedRectangleByDegrees(rect.width(), rect.height(), angle, LABEL_SIZE);
        if (!isRotated) {
            // Fit check along the value axis: for example a 20 px bar cannot hold a 12 px label
            // with 10 px padding, since 20 < 22, so the label goes outside.
            if (Math.abs(barShape.getHeight()) < LABEL_SIZE.height + padding) {
                generateLabelOutside(dataSet, isInverted, isRotated, barShape, yValue, valueText, padding, viewPortHandler);
                return;
            }
        } else {
            if (Math.abs(barShape.getWidth()) < LABEL_SIZE.width + padding) {
                generateLabelOutside(dataSet, isInverted, isRotated, barShape, yValue, valueText, padding, viewPortHandler);
                return;
            }
        }
        float xPos;
        float yPos;
        if (!isRotated) {
            // Strictly positive values anchor the label just inside the top (or left) edge; zero
            // and negative values anchor it inside the opposite edge.
            if ((!isInverted && yValue > 0) || (isInverted && yValue < 0)) {
                yPos = barShape.getY() + padding;
                align = new MPPointF(0.5f, 0f);
            } else {
                yPos = barShape.getY() + barShape.getHeight() - padding;
                align = new MPPointF(0.5f, 1f);
            }
            xPos = barShape.centerX();
        } else {
            if ((!isInverted && yValue > 0) || (isInverted && yValue < 0)) {
                xPos = barShape.getX() + padding;
                align = new MPPointF(0f, 0.5f);
            } else {
                xPos = barShape.getX() + barShape.getWidth() - padding;
                align = new MPPointF(1f, 0.5f);
            }
            yPos = barShape.centerY();
        }
        labelShape = generateDataLabelsWithinViewPort(valueText, xPos, yPos, align, 0, rect.width(), paint, viewPortHandler, isRotated);
        labelShape.setRotationAngle(angle);
        labelShape.setTextSize(textSize);
        labelShape.setTypeface(dataSet.getValueTypeface());
        labelShape.setColor(dataSet.getValueTextColor());
        list.add(labelShape);
        barShape.setSubShapes(list);
    }

    /**
     * Splits a bar into colored level bands taken from a list of values in the entry's object
     * data, using the bar chart's options and the data set's marker colors.
     */
    private static void updateWithLevelMarkerShapes(ZChart chart, DataSet barDataSet, BarShape barShape) {

        // Reads options from the BAR plot options, so those must be registered on the chart when
        // this runs.
        BarPlotOptions barPlotOptions = (BarPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.BAR);

        if (barDataSet.getDataSetOption() == null)
            return;
        BarDataSetOption barDataSetOption = (BarDataSetOption) barDataSet.getDataSetOption();
        int levelMarkerDataIndex = barPlotOptions.levelMarkerDataIndex;
        if(levelMarkerDataIndex == -1){
            return;
        }
        double baseLine = 0.0;
        Entry entry = (Entry) barShape.getData();
        // Returns without markers when the object data is missing or too short to hold the marker
        // index, or when the value there is null.
        if(entry.objectData == null || entry.objectData.isEmpty() || entry.objectData.size()-1 < levelMarkerDataIndex)
            return;
        if(entry.objectData.get(levelMarkerDataIndex) == null)
            return;
        List<Double> levelMarkerValues = (List<Double>)entry.objectData.get(levelMarkerDataIndex);
        boolean isStack = barPlotOptions.isStack;
        if (!isStack && chart.getBaseLine() != null) {
            baseLine = chart.getBaseLine().value;
        }
        float levelMarkerWidth = barPlotOptions.levelMarkerWidth;
        float halfBarWidth = levelMarkerWidth / 2;
        boolean isRotated = chart.isRotated();
        Transformer xTransformer = chart.getXTransformer();
        Transformer yTransformer = chart.getYTransformer(barDataSet.getAxisIndex());
        List<BarShape> markerShapes = new ArrayList<>();
        int colorIndex = 0;
        float left,top,right,bottom,height,width;
        int color;
        // consider first
        double y1 = levelMarkerValues.get(0);
        // The list must hold at least one value; colors are taken in order, one per band, so the
        // color array needs as many entries as bands built.
        double y2 = levelMarkerValues.get(levelMarkerValues.size()-1);
        BarShape markerBar;
        // An extra band from zero (or a lower baseline) to the first value is drawn when the
        // values move away from zero, e.g. [5, 10, 20] adds a band from 0 to 5.
        if((y1 > y2 && y1 < 0) || ((y1 < y2 && y1 > 0)))
        {
            // Uses min(0, baseline), so a positive baseline is ignored here and the band still
            // starts at 0.
            double baseValue = Math.min(0d, baseLine);
            color = barDataSetOption.getLevelMarkerColors()[colorIndex];
            colorIndex++;
            left = xTransformer.getPixelForValue(entry.getX() - halfBarWidth);
            top = yTransformer.getPixelForValue(y1);
            bottom = yTransformer.getPixelForValue(baseValue);
            right = xTransformer.getPixelForValue(entry.getX() + halfBarWidth);
            if(left > right){
                float temp = left;
                left = right;
                right = temp;
            }
            if(bottom < top){
                float temp = bottom;
                bottom = top;
                top = temp;
            }
            height = bottom - top;
            width = right - left;
            markerBar = new BarShape();
            if(isRotated){
                markerBar.setX(top);
                markerBar.setY(left);
                markerBar.setWidth(height);
                markerBar.setHeight(width);
            }
            else{
                markerBar.setX(left);
                markerBar.setY(top);
                markerBar.setWidth(width);
                markerBar.setHeight(height);
            }
            markerBar.setLabel("levelMarker");
            markerBar.setColor(color);
            markerShapes.add(markerBar);
        }
        double previousValue = y1;
        // One band between each pair of neighbouring values, e.g. [5, 10, 20] gives bands 5–10 and
        // 10–20.
        for (int k = 1; k < levelMarkerValues.size(); k++){
            double currentValue = levelMarkerValues.get(k);
            color = barDataSetOption.getLevelMarkerColors()[colorIndex];
            colorIndex++;
            left = xTransformer.getPixelForValue(entry.getX() - halfBarWidth);
            top = yTransformer.getPixelForValue(currentValue);
            bottom = yTransformer.getPixelForValue(previousValue);
            right = xTransformer.getPixelForValue(entry.getX() + halfBarWidth);
            if(left > right){
                float temp = left;
                left = right;
                right = temp;
            }
            if(bottom < top){
                float temp = bottom;
                bottom = top;
                top = temp;
            }
            height = bottom - top;
            width = right - left;
            markerBar = new  BarShape();
            if(isRotated){
                markerBar.setX(top);
                markerBar.setY(left);
                markerBar.setWidth(height);
                markerBar.setHeight(width);
            }
            else{
                markerBar.setX(left);
                markerBar.setY(top);
                markerBar.setWidth(width);
                markerBar.setHeight(height);
            }
            markerBar.setLabel("levelMarker");
            markerBar.setColor(color);
            markerShapes.add(markerBar);
            previousValue = currentValue;
        }
        // consider last
        if((y2 > y1 && y2 < 0) || ((y2 < y1 && y2 > 0)))
        {
            // A closing band from the last value back to zero (or the baseline) when the values
            // move toward zero, e.g. [20, 10, 5] adds 0–5; positive runs use max(0, baseline),
            // negative runs min(0, baseline).
            double baseValue = baseLine;
            if(y2 > y1 && y2 < 0)
                baseValue = Math.min(0d, baseLine);
            else
                baseValue = Math.max(0d, baseLine);
            color = barDataSetOption.getLevelMarkerColors()[colorIndex];
            colorIndex++;
            left = xTransformer.getPixelForValue(entry.getX() - halfBarWidth);
            top = yTransformer.getPixelForValue(baseValue);
            bottom = yTransformer.getPixelForValue(y2);
            right = xTransformer.getPixelForValue(entry.getX() + halfBarWidth);
            if(left > right){
                float temp = left;
                left = right;
                right = temp;
            }
            if(bottom < top){
                float temp = bottom;
                bottom = top;
                top = temp;
            }
            height = bottom - top;
            width = right - left;
            markerBar = new  BarShape();
            if(isRotated){
                markerBar.setX(top);
                markerBar.setY(left);
                markerBar.setWidth(height);
                markerBar.setHeight(width);
            }
            else{
                markerBar.setX(left);
                markerBar.setY(top);
                markerBar.setWidth(width);
                markerBar.setHeight(height);
            }
            markerBar.setLabel("levelMarker");
            markerBar.setColor(color);
            markerShapes.add(markerBar);
        }
        // Replaces any level marker shapes the bar already had.
        barShape.setLevelMarkerShapes(markerShapes);

    }


    /**
     * Adds a target marker at the bar's x and the target value in the entry's object data, rotated
     * 90 degrees on rotated charts.
     */
    private static void updateWithTargetMarkerShape(ZChart chart, DataSet barDataSet, BarShape barShape) {
        BarPlotOptions barPlotOptions = (BarPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.BAR);
        if (barDataSet.getDataSetOption() == null)
            return;
        BarDataSetOption barDataSetOption = (BarDataSetOption) barDataSet.getDataSetOption();
        int targetMarkerDataIndex = barPlotOptions.targetMarkerDataIndex;
        if(targetMarkerDataIndex == -1){
            return;
        }
        Entry entry = (Entry) barShape.getData();
        // Returns without a marker when the object data is missing, too short, or null at the
        // target index.
        if(entry.objectData == null || entry.objectData.isEmpty() || entry.objectData.size()-1 < targetMarkerDataIndex)
            return;
        if(entry.objectData.get(targetMarkerDataIndex) == null)
            return;
        Double targetValue = (Double)entry.objectData.get(targetMarkerDataIndex);
        Transformer xTransformer = chart.getXTransformer();
        Transformer yTransformer = chart.getYTransformer(barDataSet.getAxisIndex());
        float xPos = xTransformer.getPixelForValue(entry.getX());
        float yPos = yTransformer.getPixelForValue(targetValue.floatValue());
        MarkerShape markerShape = null;
        // On rotated charts the pixel coordinates swap, since the value axis is horizontal.
        if(chart.isRotated()){
            markerShape = MarkerShapeCreator.createMarker(barDataSetOption.getTargetMarkerProperties(), yPos, xPos, 90f);
        }else{
            markerShape = MarkerShapeCreator.createMarker(barDataSetOption.getTargetMarkerProperties(), xPos, yPos, 0f);
        }
        // The marker is appended to the bar's existing sub-shapes, such as its value label, or to
        // a new list when there are none.
        List<IShape> subShapes = barShape.getSubShapes();
        if(subShapes == null){
            subShapes = new ArrayList<>();
        }
        subShapes.add(markerShape);
        barShape.setSubShapes(subShapes);
    }




}
