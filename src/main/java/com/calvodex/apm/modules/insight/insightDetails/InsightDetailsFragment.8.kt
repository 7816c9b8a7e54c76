package com.calvodex.apm.modules.insight.insightDetails

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.calvodex.apm.R
import com.calvodex.apm.modules.insight.RoundValueOf
import com.calvodex.apm.utils.APMColors

class InsightDetailsFragment : Fragment() {

    @Composable
    fun keyvaluePair(key: String?, value: String?) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 5.dp)
                .background(Color.Transparent),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Status dot coloured by the apdex value
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(APMColors.getColorForApdexIndexes(value))
            )
            // The value is force-unwrapped, so a null value throws here even though the parameter
            // type allows null.
            Text(
                text = value!!,
                modifier = Modifier.padding(start = 5.dp),
                color = APMColors.radioButtonUnselectedText,
                style = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular))
                )
            )
            Text(
                text = if (key.isNullOrEmpty()) "0 " else RoundValueOf(key).toString(),
                modifier = Modifier.padding(start = 5.dp),
                color = APMColors.titleTextColor,
                style = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight(700),
                    fontFamily = FontFamily(Font(R.font.roboto_bold))
                )
            )
            Text(
                text = "%",
                modifier = Modifier.padding(start = 5.dp),
                color = APMColors.radioButtonUnselectedText,
                style = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular))
                )
            )
        }
    }

    @Composable
    fun LineGraph(
        xValues: List<Double>,
        yValues: List<Double>,
        modifier: Modifier = Modifier,
        lineColor: Color = Color.Blue,
        lineWidth: Float = 2f
    ) {
        Canvas(modifier = modifier) {
            // With fewer than two points the x range used below would be zero, so nothing is
            // drawn.
            if (xValues.size < 2 || yValues.size < 2) return@Canvas // Not enough data to plot a line

            val rightMargin = 10 // Space kept free on the right side

            // Scaling factors for converting data values to canvas coordinates

            val rawXScale = size.width / (xValues.last() - xValues.first())
            // Shrinks the x scale by 10 px spread over the x range, so the last point lands about
            // 10 px left of the right edge. For example, width 300 over a range of 10 gives 30 - 1
            // = 29 px per unit, so the last point sits at 290.
            val xScale = rawXScale - rightMargin / (xValues.last() - xValues.first())

            // The y scale maps the span between the smallest and largest y to the full height. If
            // both lists are non-empty the fallback of 1.0 is never reached.
            val yScale = size.height / (yValues.maxOrNull()?.minus((yValues.minOrNull() ?: 0.0))
                ?: 1.0)

            // Drawing the line
            for (i in 0 until xValues.size - 1) {
                val startX = (xValues[i] - xValues.first()) * xScale
                // Canvas y grows downward, so the value is subtracted from the height: the minimum
                // y sits on the bottom edge and the maximum y on the top.
                val startY = (size.height - (yValues[i] - (yValues.minOrNull() ?: 0.0)) * yScale).toFloat()
                val endX = (xValues[i + 1] - xValues.first()) * xScale
                val endY =
                    (size.height - (yValues[i + 1] - (yValues.minOrNull() ?: 0.0)) * yScale).toFloat()

                drawLine(
                    color = lineColor,
                    start = Offset(startX.toFloat(), startY),
                    end = Offset(endX.toFloat(), endY),
                    strokeWidth = 2f
                )
            }

            // Drawing the points
            xValues.forEachIndexed { index, xValue ->
                val pointX = (xValue - xValues.first()) * xScale
                // Each point is indexed by its x position into yValues, so yValues must be at
                // least as long as xValues.
                val pointY = (size.height - (yValues[index] - (yValues.minOrNull() ?: 0.0)) * yScale)
                drawCircle(
                    color = lineColor,
                    center = Offset(pointX.toFloat(), pointY.toFloat()),
                    radius = 4.dp.toPx()
                )
            }
        }
    }

    override fun onResume() {
        // The action bar is hidden only while this fragment is resumed and is shown again on
        // pause. The host activity must be an AppCompatActivity or the cast throws.
        super.onResume()
        (activity as AppCompatActivity).supportActionBar?.hide()
    }

    override fun onPause() {
        super.onPause()
        (activity as AppCompatActivity).supportActionBar?.show()
    }
}
