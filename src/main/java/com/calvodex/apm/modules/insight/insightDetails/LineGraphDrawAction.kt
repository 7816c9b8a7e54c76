/*
 * Draws a line graph from index-paired x and y lists, scaling each axis so its maximum reaches the
 * canvas edge, with y flipped so larger values plot higher.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

private class LineGraphDrawAction(
    private val xValues: List<Double>,
    private val yValues: List<Double>,
    private val lineColor: Color,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // Empty lists stop drawing, since maxOrNull returns null.
        val maxX = xValues.maxOrNull() ?: return
        val maxY = yValues.maxOrNull() ?: return
        // Scale so the largest values reach the canvas edges
        val scaleX = drawScope.size.width / maxX
        // Zero maxY gives scale 0, putting all points on the bottom; height 200 and maxY 50 give
        // scale 4, so y=25 plots at 100.
        val scaleY = if (maxY != 0.0) drawScope.size.height / maxY else 0.0

        val path = Path().apply {
            moveTo(0f, (drawScope.size.height - yValues.first() * scaleY).toFloat())
            xValues.forEachIndexed { index, x ->
                yValues.getOrNull(index)?.let { y ->
                    lineTo((x * scaleX).toFloat(), (drawScope.size.height - y * scaleY).toFloat())
                }
            }
        }

        drawScope.drawPath(path, lineColor, style = Stroke())
    }
}
