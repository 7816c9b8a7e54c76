/*
 * Zooms a line chart on each pinch step around a horizontal focus that is fixed when the gesture
 * begins, and clears any highlighted shapes on every step.
 */
package com.pelvivo.android.utils

import android.view.MotionEvent
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.handlers.ChartEventHandler
import com.zoho.charts.plot.listener.GestureState
import com.zoho.charts.plot.recognizer.EventRecognizer
import com.zoho.charts.plot.recognizer.PinchEventRecognizer
import com.zoho.charts.plot.utils.MPPointF
import com.zoho.charts.shape.IShape

class LineGraphPinchTapHandler: ChartEventHandler {

    /**
     * Kept across calls so every step of one pinch uses the same focus; only its x is assigned
     * here.
     */
    private val focus = MPPointF()

    override fun execute(event: MotionEvent?, shape: IShape?, chart: ZChart?, recognizer: EventRecognizer?) {
        if (event != null && recognizer != null) {
            val pinchEventRecognizer = recognizer as PinchEventRecognizer
            if (pinchEventRecognizer.state == GestureState.BEGIN) {
                focus.x = (event.getX(0) + event.getX(1)) / 2f
            }
            chart?.performZoom(event, pinchEventRecognizer, focus, 1)
            chart?.highlightShapes?.clear()
        }
    }
}
