/*
 * Handles a double tap by calling resetZoom on the chart given at construction and clearing its
 * highlighted shapes; the event and the chart passed to execute are ignored.
 */
package com.pelvivo.android.utils

import android.view.MotionEvent
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.handlers.ChartEventHandler
import com.zoho.charts.plot.recognizer.EventRecognizer
import com.zoho.charts.shape.IShape

class DoubleTapHandler(val zChart: ZChart): ChartEventHandler {
    override fun execute(
        event: MotionEvent?,
        shape: IShape?,
        chart: ZChart?,
        recognizer: EventRecognizer?
    ) {
        resetZoom(zChart,null)
        zChart.highlightShapes.clear()
    }
}
