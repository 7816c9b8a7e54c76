/*
 * Builds the drawable shapes for a box plot chart from its prepared data. For each visible entry
 * of each box-plot data set it makes a box spanning two range values, plus an optional median
 * line, optional min and max whisker caps, and optional value labels. All shapes are stored on the
 * chart's box-plot object in four groups: boxes with their value labels, medians, whiskers, and
 * median or whisker labels. The label helpers place text outside or inside a rectangle according
 * to value sign, axis inversion and rotation. Every label reads its text settings from one shared
 * static paint, which is set per data set before its labels are made.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.AxisChartDataSetOption;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.plotdata.BarRangePlotOption;
import com.zoho.charts.plot.plotdata.BoxPlotOptions;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.BoxPlotObject;
import com.zoho.charts.shape.LineShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.TextShape;
import com.zoho.charts.shape.custom.WhiskerShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

@Deprecated
public class BoxPlotShapeGeneratorDeprecated extends TextShapeGenerator {

    /**
     * Scratch objects reused by every call instead of being allocated per label. The paint holds
     * the current data set's text size, color and typeface, and the label helpers read it back.
     * Each caller fills the rectangle and passes it on at once, before the next label overwrites
     * it.
     */
    private static final Paint LABEL_PAINT = new Paint();
    private static final Rect LABEL_BOUND = new Rect();
    private static final FSize LABEL_SIZE = FSize.getInstance(0, 0);
    private static final RectF LABEL_RECT = new RectF();


    /**
     * Entry point for shape generation; all of the work is done by generatePlotSeries.
     */
    public static void generatePlotShapes(ZChart chart)
    {
        generatePlotSeries(chart);
    }
    /**
     * Fills the chart's box-plot object with shapes. It does nothing if the chart has no box-plot
     * object, and uses default options if none are set. Any exception during generation is logged,
     * and the shapes collected up to that point are still stored.
     */
    public static void generatePlotSeries(ZChart chart)
    {
        BoxPlotObject boxPlotObject = (BoxPlotObject) chart.getPlotObjects().get(ZChart.ChartType.BOXPLOT);

        if(boxPlotObject == null)
        {
            return;
        }

        BoxPlotOptions boxPlotOptions = (BoxPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.BOXPLOT);
        if(boxPlotOptions == null)
        {
            boxPlotOptions = new BoxPlotOptions();
        }

        // Used only to find out whether any box-plot data set is non-empty; the inner loop walks
        // every data set in the chart by index.
        List<DataSet> barDataSets = chart.getData().getDataSetByType(ZChart.ChartType.BOXPLOT);

        PlotSeries series = new PlotSeries();
        ArrayList<BarShape> seriesList = new ArrayList<>();
        ArrayList<LineShape> medianList = new ArrayList<>();
        ArrayList<WhiskerShape> whiskersList = new ArrayList<>();
        ArrayList<TextShape> textShapeArrayList = new ArrayList<>();
        ArrayList<TextShape> valueLabelShapeList = new ArrayList<>();

        for (DataSet barDataSet : barDataSets) {
            if (barDataSet.isEmpty()) {
                continue;
            }

            // All box plot data sets are generated in one pass once a non-empty one is found
            try {


                Transformer xTransformer = chart.getXTransformer();
                double baseLine = chart.getBaseLine() != null ? chart.getBaseLine().value : 0.0d;
                // Half the box width, in x-axis value units; each box spans xValue ± barWidth.
                // With fBarWidth 0.6 and xValue 3, the box runs from 2.7 to 3.3.
                float barWidth = boxPlotOptions.fBarWidth / 2f;
                boolean isRotated = chart.isRotated();
                HashMap<Integer, HashMap<Integer, LinkedHashMap<Integer, double[]>>> convertedValues = chart.getFinalYDataValues();
                ViewPortHandler viewPortHandler = chart.getViewPortHandler();
                // Gap in pixels between a label and the edge it is placed against.
                float padding = Utils.convertDpToPixel(4f);


                boolean showMedian = (boxPlotOptions.isMedianEnabled && boxPlotOptions.medianDataIndex >= 0);
                boolean showMaxWhisker = (boxPlotOptions.isWhiskersEnabled && boxPlotOptions.maxWhiskersDataIndex >= 0);
                boolean showMinWhisker = (boxPlotOptions.isWhiskersEnabled && boxPlotOptions.minWhiskersDataIndex >= 0);
                boolean isWhiskersAsOverlay = boxPlotOptions.whiskerShowOn == BarRangePlotOption.ShowType.OVERLAY;
                // Overlay whiskers are drawn only when both min and max whiskers are available; if
                // either is missing, both are turned off.
                if (isWhiskersAsOverlay && !(showMaxWhisker && showMinWhisker)) {
                    showMaxWhisker = showMinWhisker = false;
                }
                boolean isDrawValueAbove = boxPlotOptions.isDrawValueAboveBar();


                // Half-length of a whisker cap in pixels: the pixel range for one x unit, times
                // the slot width (box plus space), times half the band fraction. With 100 px per
                // unit, fBarWidth 0.6, fBarSpace 0.4 and whiskersBandWidth 0.5, that gives 100 ×
                // 1.0 × 0.25 = 25 px on each side of the center.
                float whiskerBand = xTransformer.getPixelRangeForDomainValue(1) * (boxPlotOptions.fBarWidth + boxPlotOptions.fBarSpace) * (boxPlotOptions.whiskersBandWidth / 2f);
                boolean shouldDrawWhiskers = showMaxWhisker || showMinWhisker;
                // In overlay mode both whiskers join the median point instead of the box edges.
                boolean areWhiskersOverlay = shouldDrawWhiskers && boxPlotOptions.whiskerShowOn == BarRangePlotOption.ShowType.OVERLAY;


                for (int dataSetIndex = 0; dataSetIndex < chart.getData().getDataSetCount(); dataSetIndex++) {
                    final DataSet iDataSet = chart.getData().getDataSetByIndex(dataSetIndex);

                    if (iDataSet.chartType != ZChart.ChartType.BOXPLOT || iDataSet.isEmpty()) {
                        continue;
                    }

                    boolean isDrawValueEnabled = iDataSet.isDrawValuesEnabled();
                    boolean isInverted = chart.isInverted(iDataSet.getAxisIndex());

                    // The shared paint is set up before the visibility check, so a hidden data set
                    // still leaves its text settings in the paint.
                    Paint cpvPaint = LABEL_PAINT;
                    cpvPaint.setTextSize(iDataSet.getValueTextSize());
                    cpvPaint.setColor(iDataSet.getValueTextColor());
                    cpvPaint.setTypeface(iDataSet.getValueTypeface());


                    if (!iDataSet.isVisible()) {
                        continue;
                    }

                    final Transformer transformerRef = chart.getYTransformer(iDataSet.getAxisIndex());
                    // Prepared values are keyed by axis index, then data set index, then entry
                    // index. Each array holds the x value at [0] and the two box range values at
                    // [1] and [2].
                    LinkedHashMap<Integer, double[]> convertedValuesRef = convertedValues.get(iDataSet.getAxisIndex()).get(dataSetIndex);

                    if (convertedValuesRef == null) {
                        continue;
                    }

                    ValueFormatter formatter = iDataSet.getValueFormatter();

                    IShapeRenderer shapeRenderer = null;

                    // A custom renderer from the data set options is applied only to the boxes,
                    // not to medians or whiskers.
                    AxisChartDataSetOption dataSetOptions = (AxisChartDataSetOption) iDataSet.getDataSetOption();
                    if (dataSetOptions != null) {
                        shapeRenderer = dataSetOptions.shapeRenderer;
                    }

                    for (int currentIndex : convertedValuesRef.keySet()) {
                        final Entry e;
                        final double[] minMaxValues;
                        // A negative key only loads its array; no shape is built for it.
                        if (currentIndex < 0) {
                            minMaxValues = convertedValuesRef.get(currentIndex);
                            e = null;
                        } else {
                            if ((e = iDataSet.getEntryForIndex(currentIndex)) == null) {
                                continue;
                            }

                            // Reads the x value and keeps the whole array for the range values
                            // used below.
                            final double xValue = (minMaxValues = convertedValuesRef.get(currentIndex))[0];

                            if (Double.isNaN(xValue)) {
                                continue;
                            }

                            float pixelLeft = xTransformer.getPixelForValue(xValue - barWidth);
                            float pixelRight = xTransformer.getPixelForValue(xValue + barWidth);

                            // The transformer can map increasing values to decreasing pixels, so
                            // the two edges are ordered to keep w non-negative.
                            if (pixelLeft > pixelRight) {
                                float swap = pixelLeft;
                                pixelLeft = pixelRight;
                                pixelRight = swap;
                            }

                            float w = pixelRight - pixelLeft;


                            final BarShape bar = new BarShape();

                            // Pixel positions of the two range values; the whiskers connect to these
                            float yPixel1, yPixel2;

                            // A box is placed only when both range values are present; otherwise
                            // the else branch computes the whisker anchor pixels.
                            if (!Double.isNaN(minMaxValues[1]) && !Double.isNaN(minMaxValues[2])) {
                                yPixel1 = transformerRef.getPixelForValue(minMaxValues[1]);
                                yPixel2 = transformerRef.getPixelForValue(minMaxValues[2]);

                                float top, bottom;
                                if (yPixel2 < yPixel1) {
                                    top = yPixel2;
                                    bottom = yPixel1;
                                } else {
                                    top = yPixel1;
                                    bottom = yPixel2;
                                }

                                float h = bottom - top;

                                // Since w is non-negative after the swap, x is pixelLeft and
                                // fWidth is pixelRight.
                                float x = w < 0 ? pixelLeft + w : pixelLeft;
                                float fWidth = w < 0 ? pixelLeft : pixelLeft + w;

                                // Entries whose box lies wholly outside the viewport along the
                                // category axis are skipped, along with their median and whiskers.
                                // That axis is vertical when rotated, so top and bottom bounds are
                                // checked instead of left and right.
                                if (isRotated) {
                                    if (!viewPortHandler.isInBoundsTop(fWidth)
                                            || !viewPortHandler.isInBoundsBottom(x)) {
                                        continue;
                                    }
                                } else {
                                    if (!viewPortHandler.isInBoundsLeft(fWidth)
                                            || !viewPortHandler.isInBoundsRight(x)) {
                                        continue;
                                    }
                                }

                                // When rotated, the value axis runs horizontally, so the range
                                // span becomes the width and the category span becomes the height.
                                if (isRotated) {
                                    bar.setX(top);
                                    bar.setY(pixelLeft);
                                    bar.setWidth(h);
                                    bar.setHeight(w);
                                } else {
                                    bar.setX(pixelLeft);
                                    bar.setY(top);
                                    bar.setWidth(w);
                                    bar.setHeight(h);
                                }
                                bar.setLabel("bar");

                                bar.setData(e);
                                bar.setColor(chart.getColor(iDataSet, e));

                                if (isDrawValueEnabled) {

                                    // The larger range value is labeled at the box's top edge
                                    // using the normal rectangle. It goes outside when
                                    // isDrawValueAbove is set, and inside otherwise with a
                                    // fallback to outside.
                                    double maxLabelValue = Math.max(minMaxValues[1], minMaxValues[2]);
                                    String drawValueLabel = formatter.getFormattedValue(e, maxLabelValue);

                                    if (drawValueLabel != null) {
                                        RectF labelRect = LABEL_RECT;
                                        labelRect.left = bar.getX();
                                        labelRect.top = bar.getY();
                                        labelRect.right = bar.getX() + bar.getWidth();
                                        labelRect.bottom = bar.getY() + bar.getHeight();

                                        TextShape barLabel = generateLabelForBar(isInverted, isRotated, labelRect, maxLabelValue, drawValueLabel, padding, isDrawValueAbove, true);
                                        valueLabelShapeList.add(barLabel);
                                    }

                                    // For the smaller value the rectangle is mirrored (left/right
                                    // and top/bottom swapped), so the helpers' top edge becomes
                                    // the box's visual bottom. Non-rotated, a positive value and
                                    // isDrawValueAbove true: the inside placement puts y at the
                                    // bottom edge plus padding, just below the box. The mirrored
                                    // rectangle has a negative height, which is why the fallback
                                    // check uses its absolute size.
                                    double minLabelValue = Math.min(minMaxValues[1], minMaxValues[2]);
                                    drawValueLabel = formatter.getFormattedValue(e, minLabelValue);
                                    if (drawValueLabel != null) {
                                        RectF labelRect = LABEL_RECT;
                                        labelRect.right = bar.getX();
                                        labelRect.bottom = bar.getY();
                                        labelRect.left = bar.getX() + bar.getWidth();
                                        labelRect.top = bar.getY() + bar.getHeight();

                                        TextShape barLabel = generateLabelForBar(isInverted, isRotated, labelRect, minLabelValue, drawValueLabel, padding, !isDrawValueAbove, true);
                                        valueLabelShapeList.add(barLabel);
                                    }

                                }

                            } else {
                                // A missing range value falls back to the chart baseline, or 0
                                // when there is none, so the whiskers still have an anchor.
                                yPixel1 = transformerRef.getPixelForValue(Double.isNaN(minMaxValues[1]) ? baseLine : minMaxValues[1]);
                                yPixel2 = transformerRef.getPixelForValue(Double.isNaN(minMaxValues[2]) ? baseLine : minMaxValues[2]);

                            }

                            // Despite its name, medianX is a pixel on the value axis: a y
                            // coordinate when not rotated and an x coordinate when rotated.
                            float medianX = 0;
                            double medianValue = 0f;

                            // The median is parsed from the entry's extra data by calling toString
                            // and Double.parseDouble. It is needed both to draw the median and to
                            // anchor overlay whiskers.
                            if (showMedian || areWhiskersOverlay) {
                                medianValue = Double.parseDouble(e.objectData.get(boxPlotOptions.medianDataIndex).toString());
                                medianX = transformerRef.getPixelForValue(medianValue);
                            }

                            // The median line crosses the full box width at the median pixel.
                            if (showMedian) {
                                LineShape medianLine = new LineShape();
                                if (isRotated) {
                                    medianLine.setStartY(pixelLeft);
                                    medianLine.setEndY(pixelRight);
                                    medianLine.setStartX(medianX);
                                    medianLine.setEndX(medianX);
                                } else {
                                    medianLine.setStartX(pixelLeft);
                                    medianLine.setEndX(pixelRight);
                                    medianLine.setStartY(medianX);
                                    medianLine.setEndY(medianX);
                                }

                                medianLine.setStrokeWidth(boxPlotOptions.medianStrokeWidth);
                                medianLine.setColor(boxPlotOptions.medianColor);
                                medianLine.setData(e);
                                medianList.add(medianLine);

                                String drawValueLabel = formatter.getFormattedValue(e, medianValue);
                                if (boxPlotOptions.drawMedianValueEnabled && drawValueLabel != null) {
                                    RectF labelRect = LABEL_RECT;
                                    labelRect.left = medianLine.getStartX();
                                    labelRect.top = medianLine.getStartY();
                                    labelRect.right = medianLine.getEndX();
                                    labelRect.bottom = medianLine.getEndY();

                                    // The line's endpoints form a zero-thickness rectangle. Labels
                                    // are drawn outside it with no fallback, so a positive
                                    // non-rotated median gets its label just above the line.
                                    TextShape barLabel = generateLabelForBar(isInverted, isRotated, labelRect, medianValue, drawValueLabel, padding, true, false);
                                    textShapeArrayList.add(barLabel);
                                }
                            }

                            // Midpoint of the box along the category axis; the whisker caps are
                            // centered on it.
                            float centerX = (pixelLeft + pixelRight) / 2;
                            // Each configured whisker value is parsed even when whiskers are hidden,
                            // because each label's placement compares the min and max values.
                            double minWhisker = boxPlotOptions.minWhiskersDataIndex >= 0 ? Double.parseDouble(e.objectData.get(boxPlotOptions.minWhiskersDataIndex).toString()) : Double.NaN;
                            double maxWhisker = boxPlotOptions.maxWhiskersDataIndex >= 0 ? Double.parseDouble(e.objectData.get(boxPlotOptions.maxWhiskersDataIndex).toString()) : Double.NaN;

                            // The min whisker cap is a segment of length 2 × whiskerBand at the
                            // min value's pixel, running across the category axis. Its connecting
                            // point is the pixel of range value [2], or the median in overlay
                            // mode.
                            if (showMinWhisker) {
                                WhiskerShape whiskerLineVertical = new WhiskerShape();
                                float minY = transformerRef.getPixelForValue(minWhisker);

                                whiskerLineVertical.setStartX(isRotated ? minY : centerX - whiskerBand);
                                whiskerLineVertical.setEndX(isRotated ? minY : centerX + whiskerBand);
                                whiskerLineVertical.setStartY(isRotated ? centerX - whiskerBand : minY);
                                whiskerLineVertical.setEndY(isRotated ? centerX + whiskerBand : minY);
                                whiskerLineVertical.setConnectToX(isRotated ? (areWhiskersOverlay ? medianX : yPixel2) : centerX);
                                whiskerLineVertical.setConnectToY(isRotated ? centerX : (areWhiskersOverlay ? medianX : yPixel2));
                                whiskerLineVertical.setColor(boxPlotOptions.whiskersColor);
                                whiskerLineVertical.setStrokeWidth(boxPlotOptions.whiskersStrokeWidth);
                                whiskerLineVertical.setData(e);
                                whiskerLineVertical.setLabel("min_whisker_line");

                                whiskersList.add(whiskerLineVertical);

                                String drawValueLabel = formatter.getFormattedValue(e, minWhisker);
                                if (boxPlotOptions.drawWhiskersValueEnabled && drawValueLabel != null) {
                                    RectF labelRect = LABEL_RECT;
                                    labelRect.left = whiskerLineVertical.getStartX();
                                    labelRect.top = whiskerLineVertical.getStartY();
                                    labelRect.right = whiskerLineVertical.getEndX();
                                    labelRect.bottom = whiskerLineVertical.getEndY();


                                    // The label goes outside only when the min value exceeds the
                                    // max value. With min 2 and max 10 (non-inverted, not rotated)
                                    // it is drawn inside the zero-height cap rectangle, at the
                                    // line plus padding, so it sits below the cap.
                                    TextShape barLabel = generateLabelForBar(isInverted, isRotated, labelRect, minWhisker, drawValueLabel, padding, minWhisker > maxWhisker, false);
                                    textShapeArrayList.add(barLabel);
                                }

                            }

                            // Mirrors the min whisker, but connects to the pixel of range value
                            // [1].
                            if (showMaxWhisker) {
                                WhiskerShape whiskerLineHorizontal = new WhiskerShape();
                                float maxY = transformerRef.getPixelForValue(maxWhisker);

                                whiskerLineHorizontal.setStartX(isRotated ? maxY : centerX - whiskerBand);
                                whiskerLineHorizontal.setEndX(isRotated ? maxY : centerX + whiskerBand);
                                whiskerLineHorizontal.setStartY(isRotated ? centerX - whiskerBand : maxY);
                                whiskerLineHorizontal.setEndY(isRotated ? centerX + whiskerBand : maxY);
                                whiskerLineHorizontal.setConnectToX(isRotated ? (areWhiskersOverlay ? medianX : yPixel1) : centerX);
                                whiskerLineHorizontal.setConnectToY(isRotated ? centerX : (areWhiskersOverlay ? medianX : yPixel1));
                                whiskerLineHorizontal.setColor(boxPlotOptions.whiskersColor);
                                whiskerLineHorizontal.setStrokeWidth(boxPlotOptions.whiskersStrokeWidth);

                                whiskerLineHorizontal.setData(e);

                                whiskerLineHorizontal.setLabel("max_whisker_horizontal_line");

                                whiskersList.add(whiskerLineHorizontal);

                                String drawValueLabel = formatter.getFormattedValue(e, maxWhisker);
                                if (boxPlotOptions.drawWhiskersValueEnabled && drawValueLabel != null) {
                                    RectF labelRect = LABEL_RECT;
                                    labelRect.left = whiskerLineHorizontal.getStartX();
                                    labelRect.top = whiskerLineHorizontal.getStartY();
                                    labelRect.right = whiskerLineHorizontal.getEndX();
                                    labelRect.bottom = whiskerLineHorizontal.getEndY();

                                    // With min 2 and max 10, maxWhisker > minWhisker is true, so
                                    // this label is placed outside, above the cap, opposite the
                                    // min label.
                                    TextShape barLabel = generateLabelForBar(isInverted, isRotated, labelRect, maxWhisker, drawValueLabel, padding, maxWhisker > minWhisker, false);
                                    textShapeArrayList.add(barLabel);
                                }

                            }

                            if(shapeRenderer != null)
                            {
                                bar.setRenderer(shapeRenderer);
                            }

                            // The box is added even when no position was set for it, which happens
                            // when a range value was NaN.
                            seriesList.add(bar);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("generating bar series", e.getMessage());
            }

            // Box value labels go with the box series as sub-shapes, and median and whisker labels
            // go in the separate component list.
            series.setShapeList(seriesList);
            series.setSubShapes(valueLabelShapeList);
            boxPlotObject.setBoxPlotSeries(series);
            boxPlotObject.setMedianShapes(medianList);
            boxPlotObject.setWhiskersShapes(whiskersList);
            boxPlotObject.setComponentLabelShapes(textShapeArrayList);
            return;
        }

        // Reached only when no box-plot data set has entries; only an empty box series is stored,
        // and the median, whisker and label groups are left as they were.
        series.setShapeList(seriesList);
        boxPlotObject.setBoxPlotSeries(series);

    }
    /**
     * Picks outside or inside placement. shouldFallBack lets inside placement switch to outside
     * when the text does not fit.
     */
    public static TextShape generateLabelForBar(boolean isInverted, boolean isRotated, RectF rect, Double value, String label, float padding, boolean drawOutSide, boolean shouldFallBack) {

        if(drawOutSide)
        {
            return generateLabelOutside(isInverted, isRotated, rect, value, label, padding);
        }
        else
        {
            return generateLabelInside(isInverted, isRotated, rect, value, label, padding, shouldFallBack);
        }
    }

    /**
     * Places a label beyond the edge a value points to. Non-rotated, a non-negative value on a
     * normal axis (or a non-positive one on an inverted axis) goes above the top edge; the rest go
     * below the bottom edge. When rotated, the same test chooses left or right of the rectangle,
     * centered vertically.
     */
    private static TextShape generateLabelOutside(boolean inverted, boolean isRotated, RectF barRect, Double labelValue, String text, float padding) {
        MPPointF alignment;
        float labelDegree = 0;

        float x = 0f;
        float y = 0f;

        if(!isRotated)
        {
            // Zero counts as positive here, unlike generateLabelInside, which treats zero as
            // negative on a normal axis.
            if((labelValue >= 0 && !inverted) || (labelValue <= 0 && inverted))// Positive
            {
                y = barRect.top  - padding;
                alignment = new MPPointF(0.5f,1.0f);
            }
            else// Negative
            {
                y = barRect.bottom + padding;
                alignment = new MPPointF(0.5f,0.0f);
            }
            x = barRect.centerX();
        }
        else
        {
            if((labelValue >= 0 && !inverted) || (labelValue <= 0 && inverted))// Positive
            {
                x = barRect.left  - padding;
                alignment = new MPPointF(1.0f,0.5f);
            }
            else// Negative
            {
                x = barRect.right + padding;
                alignment = new MPPointF(0.0f,0.5f);
            }
            y = barRect.centerY();
        }

        Paint textPaint = LABEL_PAINT;
        // The label is never rotated; the angle stays 0.
        TextShape barLabel = generateShapeForTextAt(text, x, y, alignment, labelDegree, Float.NaN, textPaint);

        // Text size, typeface and color are taken from the shared paint now, so the label carries
        // the settings of the data set being processed.
        barLabel.setRotationAngle(labelDegree);
        barLabel.setTextSize(textPaint.getTextSize());
        barLabel.setTypeface(textPaint.getTypeface());
        barLabel.setColor(textPaint.getColor());
        return barLabel;
    }
    /**
     * Places a label just inside the edge a value points to, moved inward by the padding. When
     * shouldFallBack is set and the rectangle is too thin along the value axis, it uses outside
     * placement instead.
     */
    private static TextShape generateLabelInside(boolean inverted, boolean isRotated, RectF barRect, Double labelValue, String text, float padding, boolean shouldFallBack) {
        MPPointF alignment;

        float x = 0f;
        float y = 0f;
        float labelDegree = 0f;
        Paint textPaint = LABEL_PAINT;

        // Measures the text with the shared paint. Rotating by 0 degrees leaves the size as
        // measured, so labelFSize is the raw text bounds.
        textPaint.getTextBounds(text,0,text.length(), LABEL_BOUND);
        Utils.getSizeOfRotatedRectangleByDegrees(LABEL_BOUND.width(), LABEL_BOUND.height(), labelDegree, LABEL_SIZE);
        FSize labelFSize = LABEL_SIZE;

        if(shouldFallBack)
        {
            if(!isRotated)
            {
                // Example with 4 px padding and a 12 px tall label: a 14 px tall box is smaller
                // than 16, so the label goes outside. The absolute value handles mirrored
                // rectangles whose height is negative.
                if (Math.abs(barRect.height()) < labelFSize.height + padding)
                {
                    return generateLabelOutside(inverted, isRotated, barRect, labelValue, text, padding);
                }
            }
            else
            {
                if (Math.abs(barRect.width()) < labelFSize.width + padding) {
                    return generateLabelOutside(inverted, isRotated, barRect, labelValue, text, padding);
                }
            }
        }

        if(!isRotated)
        {
            // Strict comparisons make zero fall into the negative branch on a normal axis, which
            // anchors the label at the bottom edge.
            if((labelValue > 0 && !inverted) || (labelValue < 0 && inverted))// Positive
            {
                y = barRect.top  + padding;
                alignment = new MPPointF(0.5f,0.0f);
            }
            else// Negative
            {
                y = barRect.bottom - padding;
                alignment = new MPPointF(0.5f,1.0f);
            }
            x = barRect.centerX();
        }
        else
        {
            if((labelValue > 0 && !inverted) || (labelValue < 0 && inverted))// Positive
            {
                x = barRect.left  + padding;
                alignment = new MPPointF(0.f,0.5f);
            }
            else// Negative
            {
                x = barRect.right - padding;
                alignment = new MPPointF(1.f,0.5f);
            }
            y = barRect.centerY();
        }

        // Same construction as outside placement: no rotation, and the text settings come from the
        // shared paint.
        TextShape barLabel = generateShapeForTextAt(text, x, y, alignment, labelDegree, Float.NaN, textPaint);

        barLabel.setRotationAngle(labelDegree);
        barLabel.setTextSize(textPaint.getTextSize());
        barLabel.setTypeface(textPaint.getTypeface());
        barLabel.setColor(textPaint.getColor());
        return barLabel;

    }

}
