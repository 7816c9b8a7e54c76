/*
 * Toggles a tooltip on a line chart when it is tapped. The first tap on a point highlights the
 * visible line entries at that x and shows a marker with the date and each series' value. A second
 * tap on the same point clears it. Chart lookups use the chart given at construction, while the
 * touched entry comes from the chart passed to execute.
 */
package com.pelvivo.android.utils

import android.graphics.Color
import android.graphics.Paint
import android.util.DisplayMetrics
import android.view.MotionEvent
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.handlers.ChartEventHandler
import com.zoho.charts.plot.recognizer.EventRecognizer
import com.zoho.charts.shape.AbstractShape
import com.zoho.charts.shape.IShape
import com.zoho.charts.shape.MarkerShape
import java.sql.Timestamp
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

/**
 * yAxisList holds one value list per entry in yLabels, each indexed like xAxisValues; a missing or
 * shorter list makes the lookup below throw, and nothing here catches the exception.
 */
class LineTapHandler(
    private val xAxisValues: List<Double>,
    val yLabels: List<String>,
    private val yAxisList: List<List<Double>>,
    private val zChart: ZChart,
    private val resources: DisplayMetrics,
    private var i: Int = 0
) : ChartEventHandler {

    override fun execute(
        event: MotionEvent?,
        shape: IShape?,
        chart: ZChart?,
        recognizer: EventRecognizer?
    ) {
        var x = 0f
        var y = 0f
        // The raw touch coordinates are captured because the marker is drawn at the touch point,
        // not at the entry's position.
        val pointF = event?.run {
            x = event.x
            y = event.y
            chart?.getEntryByTouchPoint(event.x, event.y)
        }

        val df = DecimalFormat("#.##")
        val list = mutableListOf<Entry>()
        // With a null event, shape or entry, the tap does nothing and the current selection stays
        // in place.
        if (pointF != null && shape != null && event != null) {
            with(zChart) {
                val abstractShape = shape as AbstractShape
                val dataSet = abstractShape.data as DataSet
                val axisIndex = dataSet.axisIndex

                val valuesForTouch = doubleArrayOf(
                    getXTransformer().getValueForPixel(event.getX()),
                    getYTransformer(axisIndex).getValueForPixel(event.getY())
                )

                val touchedEntry = dataSet.getEntryForXValue(valuesForTouch[0], valuesForTouch[1])
                val shortList = mutableListOf<Entry>()
                data.getDataSetByType(ZChart.ChartType.LINE).forEach {
                    if (it.isVisible)
                        shortList.addAll(it.getVisibleEntriesForXValue(touchedEntry.x))
                }
                list.add(pointF)
                // Nearest x-axis timestamp to the touched entry
                val value: Long =
                    xAxisValues[xAxisValues.indexOf(xAxisValues.minByOrNull { abs((pointF.x + xAxisValues[0]) - it) })].toLong()
                val date = Timestamp(value)
                // No zone is set on this formatter, so it uses the device's default time zone.
                val format = SimpleDateFormat("dd-MMM-yyyy h:mm", Locale.getDefault())
                val stringBuilder: StringBuilder = StringBuilder("\n")
                var s = format.format(date)
                yLabels.forEachIndexed { index, s1 ->
                    val yValue =
                        yAxisList[index][xAxisValues.indexOf(xAxisValues.minByOrNull { abs((pointF.x + xAxisValues[0]) - it) })]
                    s = "$s \n $s1 : ${df.format(yValue)}"
                }
                // The text is wrapped in a leading and a trailing newline, which gives a blank
                // line above the date inside the marker box.
                stringBuilder.append(s).append("\n")
                // Tapping the entry that is already selected deselects it and removes the marker,
                // so repeated taps toggle the tooltip.
                if (zChart.lastSelectedEntries != null && zChart.lastSelectedEntries.equals(list)) {
                    this@LineTapHandler.zChart.highlightShapes.clear()
                    this@LineTapHandler.zChart.selectEntry(null)
                } else {
                    this@LineTapHandler.zChart.highlightShapes.clear()

                    val markerShape = MarkerShape()
                    markerShape.type = MarkerShape.MarkerType.CUSTOM
                    markerShape.setCustomMarkerRenderer(
                        CustomMarkerRenderer(
                            stringBuilder.toString(),
                            this@LineTapHandler.resources, zChart
                        )
                    )
                    markerShape.x = x
                    markerShape.color = Color.WHITE
                    markerShape.y = y
                    markerShape.style = Paint.Style.STROKE
                    this@LineTapHandler.zChart.highlightShapes.add(getHighLightedShapes(shortList,
                        zChart))
                    this@LineTapHandler.zChart.highlightShapes.add(markerShape)

                    this@LineTapHandler.zChart.selectEntry(list)
                    this@LineTapHandler.zChart.invalidate()
                }
            }
        }
    }
}
