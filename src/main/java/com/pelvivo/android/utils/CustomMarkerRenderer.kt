/*
 * Draws a tooltip-style marker for a chart: the given text is wrapped to half the canvas width,
 * placed at the marker's point, pushed back inside the chart's content area, and painted as white
 * text over a translucent black box. LineTapHandler and LineGraphPanHandler create one per
 * selection with the text they build.
 */
package com.pelvivo.android.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.DisplayMetrics
import android.util.TypedValue
import com.zoho.charts.plot.ShapeGenerator.IMarkerShapeRenderer
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.shape.MarkerShape

class CustomMarkerRenderer(val string: String, val resources : DisplayMetrics, val lineChart: ZChart) : IMarkerShapeRenderer {
    override fun drawMarker(markerShape: MarkerShape, canvas: Canvas, paint: Paint) {
        paint.color = Color.BLACK
        // Alpha 200 out of 255 leaves the box slightly see-through.
        paint.alpha = 200
        paint.style = Paint.Style.FILL_AND_STROKE
        val textPaint = TextPaint()
        textPaint.color = Color.WHITE
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources)
        // Lines wrap at half the canvas width, and the layout's resulting width and height size
        // both the box and the bounds checks below.
        val staticLayout = StaticLayout(string, textPaint, canvas.width / 2, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        textPaint.textAlign = Paint.Align.LEFT
        // The canvas is saved here and restored after drawing, so the translate below does not stay
        // on the canvas after this call.
        canvas.save()
        var x = markerShape.x
        var y = markerShape.y

        // Keep the marker box inside the chart's content area
        if (!lineChart.viewPortHandler.isInBoundsTop(y)){
            y = lineChart.viewPortHandler.contentTop() + 10f
        }else if(!lineChart.viewPortHandler.isInBoundsBottom(staticLayout.height + y)){
            // Example: with contentBottom 800, layout height 100 and y 750, the bottom edge is
            // 850, which is out of bounds, so y becomes 800 - 110 = 690.
            y = lineChart.viewPortHandler.contentBottom() - (staticLayout.height+10f)
        }
        if (!lineChart.viewPortHandler.isInBoundsRight(staticLayout.width + x)){
            x = lineChart.viewPortHandler.contentRight() - (staticLayout.width+10f)
        }else if(!lineChart.viewPortHandler.isInBoundsLeft(x)){
            x = lineChart.viewPortHandler.contentLeft() + 10f
        }

        canvas.translate(x, y)
        // In translated coordinates the box starts 10 units left of and above the text origin and
        // ends 10 units below the text.
        canvas.drawRect(
                (-10).toFloat(),
                (-10).toFloat(),
                staticLayout.width.toFloat(),
                staticLayout.height+10f,
                paint
        )
        staticLayout.draw(canvas)
        canvas.restore()
    }
}
