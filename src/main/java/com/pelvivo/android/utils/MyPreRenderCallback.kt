/*
 * Hooks into chart rendering only after shapes are prepared, moving each x-axis tick label right
 * by half its text width; the pre-draw and post-draw callbacks do nothing.
 */
package com.pelvivo.android.utils

import android.graphics.Canvas
import android.graphics.Paint
import com.zoho.charts.plot.charts.SingleChart
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.shape.IPlotObject
import com.zoho.charts.shape.TextShape

class MyPreRenderCallback : SingleChart.PreRenderCallBack {
    override fun onPreDraw(chart: ZChart?, canvas: Canvas?, paint: Paint?) {

    }

    override fun onPostDraw(chart: ZChart?, canvas: Canvas?, paint: Paint?) {

    }

    override fun onShapesPrepared(chart: ZChart?, plotObjects: HashMap<ZChart.ChartType, IPlotObject>?) {

        chart?.let {
            // Shift the x-axis tick labels right by half their width
            chart.axisObjectGroup.axesList.firstOrNull { it.data === chart.xAxis }?.let {
                it.tickLabelShapes?.forEach {
                    val tickLabel = it as TextShape
                    tickLabel.x = tickLabel.x + tickLabel.textWidth / 2
                }
            }
        }
    }
}
