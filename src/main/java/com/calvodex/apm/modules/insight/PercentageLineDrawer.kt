package com.calvodex.apm.modules.insight

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.calvodex.apm.utils.APMColors

object PercentageLineDrawer : Function1<DrawScope, Unit> {
    override fun invoke(canvas: DrawScope) {
        // For a 200 by 40 canvas, the line runs from (0, 20) to (200, 20).
        canvas.drawLine(
            color = APMColors.percentageLineColor,
            start = Offset(
                x = 0f,
                y = (canvas.size.height / 2)
            ),
            end = Offset(
                x = canvas.size.width,
                y = canvas.size.height / 2
            ),
            strokeWidth = 0.5f
        )
    }
}
