/*
 * Builds and styles a ZChart line chart from parallel lists of timestamps and series values, and
 * adds helpers for highlight shapes, an animated zoom reset and a tappable legend. setupGraph
 * turns each y series into a DataSet whose x values are offsets from the first timestamp. It draws
 * a percentile limit line whose text label is placed on every layout pass by a pre-render
 * callback, and it wires the tap, pan, pinch and double-tap handlers. getHighLightedShapes builds
 * crosshair lines and markers for selected entries from the chart's stored final Y data.
 * setUpLegend lays out items two per row, keeps them on one shared selection list and reports each
 * toggle by index.
 */
package com.pelvivo.android.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.get

import com.calvodex.apm.R
import com.calvodex.apm.databinding.LineChartLegendViewBinding
import com.calvodex.apm.modules.insight.RoundValueOf
import com.calvodex.apm.utils.application.AppDelegate
import com.zoho.charts.model.data.ChartData
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.model.data.LegendEntry
import com.zoho.charts.model.datasetoption.LineRadarDataSetOption
import com.zoho.charts.plot.charts.SingleChart
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.components.AxisBase
import com.zoho.charts.plot.components.Description
import com.zoho.charts.plot.components.LimitLine
import com.zoho.charts.plot.components.XAxis
import com.zoho.charts.plot.components.YAxis
import com.zoho.charts.plot.formatter.ValueFormatter
import com.zoho.charts.plot.utils.FSize
import com.zoho.charts.plot.utils.Utils
import com.zoho.charts.plot.utils.ViewPortHandler
import com.zoho.charts.shape.IPlotObject
import com.zoho.charts.shape.IShape
import com.zoho.charts.shape.MarkerShape
import com.zoho.charts.shape.SimplePathShape
import com.zoho.charts.shape.TextShape

import java.sql.Timestamp
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone

import kotlin.math.roundToInt

/**
 * Swaps the child at index for newView, optionally giving newView the old child's layout params;
 * index must point at an existing child.
 */
fun LinearLayout.replaceViewAtIndexWithLayoutParams(
    index: Int,
    newView: View,
    copyPreviousLayoutParams: Boolean = true
) {
    if (copyPreviousLayoutParams) {
        // The params are read before removal, because after removeViewAt the same index holds the
        // next child or nothing at all.
        newView.layoutParams = this[index].layoutParams
    }
    removeViewAt(index)
    addView(newView, index)
}

/**
 * xAxisValues[0] is read outside the try, so an empty xAxisValues throws from here. Errors while
 * building the series are caught and swallowed, and whatever series were already added stay on the
 * chart.
 */
fun setupGraph(
    chart: ZChart,
    yAxisList: List<List<Double>>,
    xAxisValues: List<Double>,
    colors: List<Int>,
    yLabels: List<String>,
    isWidget: Boolean,
    percentileValue: Double,
    yAxisTitle: String = "",
    resources: DisplayMetrics
) = with(chart) {

    // Every callback does nothing, and checkEmptyData answers false.
    setChartActionListener(object : SingleChart.ChartActionListener {
        override fun onEntryAdded(
            p0: ZChart?,
            p1: MutableList<Entry>?,
            p2: MutableList<DataSet>?,
            p3: Boolean
        ) {
        }

        override fun onEntryDeleted(
            p0: ZChart?,
            p1: MutableList<Entry>?,
            p2: MutableList<DataSet>?,
            p3: Boolean
        ) {
        }

        override fun onLegendDataChange(p0: ZChart?, p1: MutableList<LegendEntry>?) {
        }

        override fun onScrollEnd(p0: ZChart?) {
        }

        override fun onValueSelected(p0: ZChart?, p1: MutableList<Entry>?) {
        }

        override fun checkEmptyData(p0: ZChart?): Boolean {
            return false
        }

    })


    // Each fill color keeps the RGB of its source color at half the alpha, rounded; an opaque
    // alpha of 255 gives 127.5, which becomes 128.
    val fillColors = IntArray(colors.size)
    for (i in colors.indices) {
        val alpha = (0.5f * Color.alpha(colors[i])).roundToInt()
        val red = Color.red(colors[i])
        val green = Color.green(colors[i])
        val blue = Color.blue(colors[i])
        fillColors[i] = Color.argb(alpha, red, green, blue)
    }

    val dataset = ArrayList<DataSet>()
    // Entry x values are stored as offsets from the first timestamp, and the x-axis formatter adds
    // the base back. Timestamps 1000 and 4600 become x = 0 and 3600.
    val baseTimeStamp = xAxisValues[0]
    try {
        var maxOfMaxValues = 0.0
        yAxisList.forEachIndexed { i: Int, yValues: List<Double> ->

            val maxValue = yValues.maxOrNull() ?: 0.0
            if (maxOfMaxValues < maxValue) {
                maxOfMaxValues = maxValue
            }
            val yDataValues = ArrayList<Entry>()

            // A series longer than xAxisValues throws an index error here. The outer catch ends
            // the loop, so later series are not added.
            yValues.forEachIndexed { index: Int, value: Double ->
                yDataValues.add(Entry((xAxisValues[index] - baseTimeStamp), value))
            }
            val dataSet = DataSet(yDataValues, "yaxis", ZChart.ChartType.LINE)
            dataset.add(dataSet)
            val dataSetOption = LineRadarDataSetOption()

            val markerProperties = dataSetOption.getShapeProperties()

            dataSet.setDataSetOption(dataSetOption)
            // This starts the series with the half-alpha color when one exists. When a matching
            // entry exists in colors, the block below replaces it with the full color.
            fillColors.getOrNull(i)?.let { dataSet.color = it }
            dataSet.setHighlightEnabled(true)

            val finalDataSet = java.util.ArrayList<DataSet>()
            finalDataSet.add(dataSet)
            // setData runs on every iteration with the growing dataset list, so after the loop the
            // chart holds every series added so far.
            setData(ChartData(dataset), true)

            // A series whose index has no entry in colors skips both color assignments and all of
            // the fill and marker styling below.
            if (i < colors.size) {
                dataSetOption.drawFilled = true
                dataSet.color = colors[i]
                dataSet.setDrawValues(true)
                dataSetOption.areaFllAlpha = 50
                val yAxisWidthSize = Utils.convertDpToPixel(1.5f)
                val yAxisWidthSizeWidget = Utils.convertDpToPixel(0f)

                markerProperties.type = MarkerShape.MarkerType.CIRCLE
                // In the widget branch the last size assignment wins, so widget markers get a 0dp
                // size with the series stroke color. Elsewhere they are 1.5dp circles.
                if (!isWidget) {

                    markerProperties.size = FSize(yAxisWidthSize, yAxisWidthSize)
                    markerProperties.strokeColor = colors[i]
                } else {

                    markerProperties.size = FSize(yAxisWidthSize, yAxisWidthSize)
                    markerProperties.strokeColor = colors[i]
                    markerProperties.size = FSize(yAxisWidthSizeWidget, yAxisWidthSizeWidget)

                }
                // This later call overrides the earlier setDrawValues(true), so point value labels
                // end up off.
                dataSet.setDrawValues(false)
                dataSet.axisDependency = YAxis.AxisDependency.LEFT
            }
        }

    } catch (e: Exception) {
    }

    val description = Description()
    description.text = ""
    this.description = description
    val leftAxis: YAxis = this.createYAxis(YAxis.AxisDependency.LEFT)
    leftAxis.axisIndex = 0
    leftAxis.setLabelRotationAngle(0f)
    leftAxis.scaleType = AxisBase.ScaleType.LINEAR
    leftAxis.maxPadVal = 80.0
    // A zero tick gets an empty label; other ticks show at most two decimals, so 3.456 shows as
    // "3.46" and 2.0 as "2".
    leftAxis.valueFormatter = object : ValueFormatter() {
        override fun getAxisLabel(value: Double, axis: AxisBase): String {
            return if (value == 0.0) {
                ""
            } else {
                val df = DecimalFormat("#.##")
                df.format(value)
            }
        }

    }
    val limitLines = leftAxis.limitLines
    // All existing limit lines are cleared first, so calling setupGraph again on the same chart
    // leaves a single percentile line.
    limitLines.removeAll { true }

    // The line sits at percentileValue with its own value label turned off. The visible text is
    // drawn by the pre-render callback below.
    val limitLine = LimitLine(percentileValue.toFloat())
    limitLine.lineColor = Color.parseColor("#007AFF")
    limitLine.lineWidth = 1f
    limitLine.isDrawLimitValueEnabled = false

    val limitLineMarker = limitLine.markerProperties
    limitLineMarker.type = MarkerShape.MarkerType.CUSTOM
    limitLineMarker.setCustomMarkerRenderer(null)
    leftAxis.addLimitLine(limitLine)

    val xAxis = xAxis
    xAxis.axisTitle = ""
    xAxis.axisTitleSize = 40f
    xAxis.scaleType = AxisBase.ScaleType.LINEAR
    xAxis.drawAxisLine = true
    xAxis.drawLabels = true
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
    xAxis.setDrawGridLines(false)
    xAxis.setEnabled(true)
    xAxis.setLabelRotationAngle(45f)

    // Labels rebuild absolute milliseconds as baseTimeStamp plus the tick offset. Any formatting
    // error yields an empty label.
    xAxis.valueFormatter = object : ValueFormatter() {
        override fun getAxisLabel(value: Double, base: AxisBase): String {
            var label = ""
            try {
                val timestampDate: Date = Timestamp((baseTimeStamp + value).toLong())
                val timeFormat = if (!isWidget) {
                    val min = xAxisValues.minOrNull()
                    val max = xAxisValues.maxOrNull()
                    if (max != null && min != null) {
                        // 24*60*60*1000 is 86,400,000 ms. A range of 90,000,000 ms (25 h) uses "dd
                        // MMM"; a 6 h range uses 12-hour "hh:mm" with no AM/PM marker. Both use
                        // the default time zone.
                        if ((max - min) > 24 * 60 * 60 * 1000) { // greater than 1 day
                            SimpleDateFormat("dd MMM", Locale.getDefault())
                        } else {
                            SimpleDateFormat("hh:mm", Locale.getDefault())
                        }
                    } else {
                        SimpleDateFormat("dd MMM", Locale.getDefault())

                    }

                } else {
                    // Widget labels always show day and month, in the server time zone from
                    // AppDelegate rather than the device zone.
                    val tempTimeFormat = SimpleDateFormat("dd MMM", Locale.getDefault())
                    tempTimeFormat.timeZone = TimeZone.getTimeZone(
                        AppDelegate.getAppDelegateInstance().serverTimeZone
                    )
                    tempTimeFormat
                }
                label = timeFormat.format(timestampDate)

            } catch (e: Exception) {
            }
            return label
        }
    }
    xAxis.setAvoidFirstLastClipping(false)

    extraTopOffset = 12f
    extraBottomOffset = 12f
    extraLeftOffset = 12f
    extraRightOffset = 12f
    minOffset = 0f
    // Widgets get about 4 labels per axis and no touch handling, while the full chart gets about 6
    // and keeps touch enabled.
    if (isWidget) {
        getYAxis(0).setLabelCount(4, AxisBase.LabelCountType.AUTO)
        getYAxis(0).setSpaceTop(0f)
        xAxis.setLabelCount(4, AxisBase.LabelCountType.AUTO)
        setTouchEnabled(false)
    } else {
        getYAxis(0).setLabelCount(6, AxisBase.LabelCountType.AUTO)
        getYAxis(0).setSpaceTop(0f)
        xAxis.setLabelCount(6, AxisBase.LabelCountType.AUTO)
    }

    // The tap and pan handlers receive the same raw x values, labels and series lists used to
    // build the data. The tap handler also gets the chart itself.
    pinchEventListener.handler = LineGraphPinchTapHandler()
    tapEventListener.handler =
        LineTapHandler(xAxisValues, yLabels, yAxisList, this, resources)
    doubleTapEventListener.handler = DoubleTapHandler(this)
    scrollEventListener.handler =
        LineGraphPanHandler(xAxisValues, yLabels, yAxisList, resources)

    // The callback's fields are set once, when the callback is created after the data is set, so
    // yMax and the label text come from that moment.
    setPreRenderCallBack(object : SingleChart.PreRenderCallBack {
        val metrics = context.resources.displayMetrics;
        // The label size is density × 14 px, so 28 px at density 2.
        val textSizeLimitLine = metrics.density * 40f * 0.35f

        val yMax = this@with.yMax

        val overLimitLabel = TextShape().apply {
            text = "95th Percentile : ${RoundValueOf(percentileValue.toString())} $yAxisTitle "
            color = Color.BLACK
            textSize = textSizeLimitLine
            align = Paint.Align.CENTER
            dy = -5f
            // By default the label sits 5 px above the limit line. When the chart's yMax is within
            // ±5 of the percentile, dy becomes 40 and moves the label below the line.
            if ((percentileValue - 5) <= this@with.yMax && (this@with.yMax) <= (percentileValue + 5)) {
                dy = 40f
            }
        }

        // The label's position is recomputed from the current axis-0 transform every time shapes
        // are prepared, so it stays centered horizontally and on the limit line through zooming
        // and panning.
        override fun onShapesPrepared(
            chart: ZChart,
            plotObjects: HashMap<ZChart.ChartType, IPlotObject>
        ) {
            overLimitLabel.x = center.x
            overLimitLabel.y = this@with.getYAxis(0).transformer.getPixelForValue(
                (percentileValue)
            )
        }

        // The label is drawn after the chart's own drawing, so it paints over the plotted lines.
        override fun onPostDraw(p0: ZChart?, p1: Canvas?, p2: Paint?) {
            overLimitLabel.draw(p1, p2)

        }

        override fun onPreDraw(p0: ZChart?, p1: Canvas?, p2: Paint?) {
        }

    })
    invalidate()
}

/**
 * entries must be non-empty, since entries[0] sets the crosshair. If the chart has no
 * finalYDataValues, an empty shape with no path is returned. Otherwise the result is one shape: a
 * vertical line through the first entry's x across the content height, a horizontal line through
 * its y across the content width, and a filled marker for each visible entry.
 */
fun getHighLightedShapes(entries: List<Entry>, chartBase: ZChart): IShape {
    val dataSet: DataSet = chartBase.data.getDataSetForEntry(entries[0])
    var markerShape: MarkerShape
    val shape = SimplePathShape()
    val shape2 = SimplePathShape()
    // The nested map is keyed by axis index, then dataset index, then entry index, and holds [x,
    // y].
    val yDataValues: HashMap<Int, HashMap<Int, LinkedHashMap<Int, DoubleArray>>> =
        chartBase.finalYDataValues
            ?: return shape //<Axis_Index,<DataSet_Index,<Entry_Index,[x,y]>>>
    val pointsXY = floatArrayOf(
        chartBase.xTransformer.getPixelForValue(entries[0].x),
        chartBase.getYTransformer(dataSet.axisIndex).getPixelForValue(entries[0].y)
    )

    val path = Path()
    val path2 = Path()
    path.moveTo(pointsXY[0], chartBase.viewPortHandler.contentTop())
    path.lineTo(pointsXY[0], chartBase.viewPortHandler.contentBottom())
    path2.moveTo(chartBase.viewPortHandler.contentLeft(), pointsXY[1])
    path2.lineTo(chartBase.viewPortHandler.contentRight(), pointsXY[1])
    shape.setPath(path)
    shape.setLabel("highlight")
    shape.setStrokeColor(Color.rgb(105, 105, 105))
    shape.setStyle(Paint.Style.STROKE)
    shape.setStrokeWidth(3f)

    shape2.setPath(path2)
    shape2.setLabel("highlight")
    shape2.setStrokeColor(Color.rgb(105, 105, 105))
    shape2.setStyle(Paint.Style.STROKE)
    shape2.setStrokeWidth(3f)

    val markers = ArrayList<IShape>(entries.size)

    for (entry in entries) {
        val currentDataset = chartBase.data.getDataSetForEntry(entry)

        val entryIndex = currentDataset.getEntryIndex(entry)
        val legendIndex: Int = chartBase.data.getIndexOfDataSet(currentDataset)
        val axisIndex = currentDataset.axisIndex

        val lineRadarOption = currentDataset.dataSetOption as LineRadarDataSetOption

        if (currentDataset.isVisible && lineRadarOption.getShapeProperties() != null) {
            // The bound is the smaller marker side plus 2dp, so a 1.5dp circle gets a 3.5dp bound.
            val highlightRadius = Math.min(
                lineRadarOption.getShapeProperties().getSize().width,
                lineRadarOption.getShapeProperties().getSize().height
            ) + Utils.convertDpToPixel(2f)
            // Marker positions come from the stored final values, not from the Entry. The !!
            // lookups throw if the map lacks that axis, dataset or entry.
            val storedEntryXY = yDataValues[axisIndex]!![legendIndex]!![entryIndex]!!
            pointsXY[0] = chartBase.xTransformer.getPixelForValue(storedEntryXY[0])
            pointsXY[1] =
                chartBase.getYTransformer(currentDataset.axisIndex).getPixelForValue(
                    yDataValues[axisIndex]!![legendIndex]!![entryIndex]!![1]
                )
            // On a rotated chart the pixel x and y are swapped when placing the marker.
            if (chartBase.isRotated) {
                markerShape = MarkerShape()
                markerShape.setX(pointsXY[1])
                markerShape.setY(pointsXY[0])
            } else {
                markerShape = MarkerShape()
                markerShape.setX(pointsXY[0])
                markerShape.setY(pointsXY[1])
            }
            markerShape.setBoundSize(FSize.getInstance(highlightRadius, highlightRadius))
            markerShape.setType(lineRadarOption.getShapeProperties().type)
            markerShape.setStyle(Paint.Style.FILL)
            markerShape.setColor(currentDataset.getColor())
            markers.add(markerShape)
        }
    }
    // The horizontal line and the markers are attached as sub-shapes of the vertical line, so
    // callers get everything from this one shape.
    shape.addSubShape(shape2)
    shape.addAllSubShape(markers)
    return shape
}

/**
 * Animates the viewport over 100 ms from its current translation and X scale to zero translation
 * and the minimum X scale. One "scale" value drives both axes.
 */
fun resetZoom(chart: ZChart, zoomToCenterAnimUpdateListener: ValueAnimator.AnimatorUpdateListener?) {
    val viewPortHandler: ViewPortHandler = chart.getViewPortHandler()

    val viewPortHandlerTranslateX =
        PropertyValuesHolder.ofFloat("x", viewPortHandler.getTransX(), 0f)
    val viewPortHandlerTranslateY =
        PropertyValuesHolder.ofFloat("y", viewPortHandler.getTransY(), 0f)
    val viewPortHandlerScale = PropertyValuesHolder.ofFloat(
        "scale", viewPortHandler.getScaleX(),
        viewPortHandler.getMinScaleX()
    )

    val zoomAnimator = ValueAnimator.ofPropertyValuesHolder(
        viewPortHandlerScale, viewPortHandlerTranslateX, viewPortHandlerTranslateY
    )

    zoomAnimator.addUpdateListener { animation ->
        val scaleX = animation.getAnimatedValue("scale") as Float
        val scaleY = animation.getAnimatedValue("scale") as Float
        val transX = animation.getAnimatedValue("x") as Float
        val transY = animation.getAnimatedValue("y") as Float
        viewPortHandler.setZoomAndTranslate(scaleX, scaleY, transX, transY)
    }

    // Update listeners are added in order, so the optional listener runs after the viewport update
    // and before the invalidate.
    if (zoomToCenterAnimUpdateListener != null) {
        zoomAnimator.addUpdateListener(zoomToCenterAnimUpdateListener)
    }
    zoomAnimator.addUpdateListener { animation -> chart.invalidate() }
    // Touch is turned off for the length of the animation. At the end it is turned back on and
    // notifyDataSetChanged(false) is called.
    zoomAnimator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            chart.setTouchEnabled(false)
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            chart.setTouchEnabled(true)
            chart.notifyDataSetChanged(false)
        }
    })
    zoomAnimator.setDuration(100)
    zoomAnimator.start()
}
/**
 * Clears the layout and builds legend rows. The selections list is local to this call and shared
 * by every item's click listener; all items start selected. Each item's tag holds its position as
 * a string, and colors must have an entry for each title.
 */
fun setUpLegend(
    layout: LinearLayout,
    context: Context,
    titles: List<String>,
    colors: List<Int>,
    reloadCallback: (Int) -> Unit
) = with(layout) {
    orientation = LinearLayout.VERTICAL
    removeAllViews()

    val selections = MutableList<Boolean>(titles.size) {
        true
    }

    // Titles are grouped in pairs. Five titles give rows of 2, 2 and 1, and with weightSum 2 the
    // single last item takes half the row.
    titles.chunked(2).forEachIndexed { i, legends ->
        val legend = LinearLayout(context)
        legend.weightSum = 2f

        legends.forEachIndexed { j, title ->
            val position = (i * 2) + j
            val view =
                LineChartLegendViewBinding.inflate(
                    LayoutInflater.from(context)
                )
            view.legendString.text = title

            // mutate() gives this dot its own drawable state, so the tint does not spread to other
            // views that use shape_circle.
            view.legendColor.background = ContextCompat.getDrawable(
                context,
                R.drawable.shape_circle
            )!!.mutate().apply {
                setTint(colors[position])
            }
            view.root.tag = position.toString()
            view.legendString.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(module.login.R.dimen.login_note_title)
                    .toFloat()
            )
            view.root.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            )
            legend.addView(view.root)
            view.root.setOnClickListener {
                val index = it.tag.toString().toInt()
                val selected = selections[index]
                // at least one series has to stay selected
                if (selections.count { it } > 1 || !selected) {
                    val currentView =
                        this.findViewWithTag(it.tag) as ViewGroup
                    val imageView = currentView.getChildAt(0)
                    if (selected) {
                        imageView.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.shape_circle_hollow
                        )
                        // view is the binding of this same item, so the text color change lands on
                        // the tapped legend entry.
                        view.legendString.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.color_unselected
                            )
                        )
                    } else {
                        imageView.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.shape_circle
                        )!!.mutate().apply {
                            setTint(colors[index])
                        }
                        view.legendString.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.text_content_dark
                            )
                        )
                    }
                    // The selection is flipped before the callback runs.
                    selections[index] = !selected

                    // The callback receives the index of the series that was switched.
                    reloadCallback(index)
                }
            }
        }

        addView(legend)

    }
}
