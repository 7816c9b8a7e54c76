/*
 * Handles a pan gesture on a line chart. When the chart is not zoomed, it finds the entries under
 * the finger, builds text with the date and each series' value there, and shows that text as a
 * CustomMarkerRenderer marker beside the highlighted shapes. When the chart is zoomed, it scrolls
 * the plot instead. Any exception while building the marker clears the highlights rather than
 * propagating.
 */
package com.pelvivo.android.utils

import android.graphics.Color
import android.graphics.Paint
import android.util.DisplayMetrics
import android.view.MotionEvent
import com.calvodex.apm.utils.application.AppDelegate
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.handlers.ChartEventHandler
import com.zoho.charts.plot.recognizer.EventRecognizer
import com.zoho.charts.plot.recognizer.ScrollEventRecognizer
import com.zoho.charts.shape.AbstractShape
import com.zoho.charts.shape.IShape
import com.zoho.charts.shape.MarkerShape
import java.sql.Timestamp
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * xAxisValues are millisecond timestamps, and entry x values are matched against them as offsets
 * from the first element; yAxisList holds one list per entry of yLabels, indexed like xAxisValues.
 */
class LineGraphPanHandler(
    private val xAxisValues: List<Double>,
    private val yLabels: List<String>,
    private val yAxisList: List<List<Double>>,
    private val resources: DisplayMetrics
) : ChartEventHandler {

    override fun execute(event: MotionEvent?, shape: IShape?, chart: ZChart?, recognizer: EventRecognizer?) {
        if (chart != null && event!= null && shape != null) {
            val pointF = chart.getEntryByTouchPoint(event.x, event.y)
            chart.highlightShapes.clear()
            // Only at scale 1 on both axes does dragging move the marker; once the chart is zoomed
            // in either direction, the same gesture pans the plot.
            if (chart.viewPortHandler.scaleX == 1f && chart.viewPortHandler.scaleY == 1f) {
                try {
                    val abstractShape = shape as AbstractShape
                    val df = DecimalFormat("#.##")
                    val list = mutableListOf<Entry>()
                    val dataSet = abstractShape.data as DataSet
                    val axisIndex = dataSet.axisIndex

                    val valuesForTouch = doubleArrayOf(
                        chart.xTransformer.getValueForPixel(event.x),
                        chart.getYTransformer(axisIndex).getValueForPixel(event.y)
                    )
                    // The entry nearest the touched x/y value in the touched data set gives the x
                    // at which every visible line series is sampled for highlighting.
                    val touchedEntry = dataSet.getEntryForXValue(valuesForTouch[0], valuesForTouch[1])
                    val shortList = mutableListOf<Entry>()
                    chart.data.getDataSetByType(ZChart.ChartType.LINE).forEach {
                        if (it.isVisible)
                            shortList.addAll(it.getVisibleEntriesForXValue(touchedEntry.x))
                    }
                    list.add(pointF)
                    // Nearest x-axis timestamp to the touched entry
                    val value: Long = xAxisValues[xAxisValues.indexOf(xAxisValues.minByOrNull { abs((pointF.x + xAxisValues[0]) - it) })].toLong()
                    val date = Timestamp(value)
                    val format = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
                    // Dates are shown in the server time zone held by AppDelegate, not the
                    // device's zone.
                    format.timeZone = TimeZone.getTimeZone(AppDelegate.getAppDelegateInstance().serverTimeZone)
                    var s = format.format(date)
                    yLabels.forEachIndexed { index, s1 ->
                        val yValue =
                            yAxisList[index][xAxisValues.indexOf(xAxisValues.minByOrNull { abs((pointF.x + xAxisValues[0]) - it) })]
                        // DecimalFormat("#.##") keeps up to two decimals, so 3.14159 prints as
                        // 3.14 and 2.0 prints as 2.
                        s = "$s \n $s1 : ${df.format(yValue)} "
                    }
                    val markerShape = MarkerShape()
                    markerShape.type = MarkerShape.MarkerType.CUSTOM
                    markerShape.setCustomMarkerRenderer(CustomMarkerRenderer(s, resources, chart))
                    markerShape.x = event.x
                    markerShape.color = Color.WHITE
                    markerShape.y = event.y
                    markerShape.style = Paint.Style.STROKE
                    chart.highlightShapes.add(getHighLightedShapes(shortList,chart))
                    chart.highlightShapes.add(markerShape)
                    chart.selectEntry(list)
                    chart.invalidate()
                } catch (exception: Exception) {
                    // A failed cast or an out-of-range index therefore leaves no stale marker on
                    // screen.
                    chart.highlightShapes.clear()
                }
            } else {
                if (recognizer != null) {
                    chart.scrollPlot(event, recognizer as ScrollEventRecognizer)
                    chart.plotAffected()
                }
            }
            // Runs on both branches, so the new or cleared highlights, or the scrolled plot, are
            // redrawn.
            chart.invalidate()
        }
    }
}
