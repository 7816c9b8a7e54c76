/*
 * Builds slider composables on top of the Material Slider, with small demo screens that hold the
 * slider values in remembered state. StepSlider lays a continuous Slider and a row of Canvas dots
 * over each other in one Box. RangeSlider splits a range across two side-by-side Sliders and
 * reports each change as a Pair that keeps the other end unchanged. CustomSlider keeps its own
 * start and end state, which horizontal drag gestures on two handle boxes change, and it reports
 * every drag as a new range. Each component is stateless toward its caller except CustomSlider,
 * whose remembered values are the only source of the reported range.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.ranges.ClosedFloatingPointRange
import kotlin.ranges.coerceIn

/**
 * Hoists the slider value into remembered state so that each onValueChange recomposes both the
 * slider and the label below it.
 */
@Composable
fun StepSliderDemo() {
    var sliderPosition by remember { mutableStateOf(0f) }

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The value flows out through onValueChange into sliderPosition, which feeds the next
        // value back in.
        StepSlider(
            value = sliderPosition,
            onValueChange = { sliderPosition = it },
            valueRange = 0f..10f,
            steps = 10, // 10 steps available (including both ends)
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.height(16.dp))

        Text(
            text = "Slider Position: $sliderPosition",
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * Draws the step dots separately on a Canvas over the Slider instead of relying on the Slider's
 * own tick marks.
 */
@Composable
fun StepSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>,
    steps: Int,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        // With steps set to 0 the Slider itself is continuous, so any value in valueRange can come
        // back through onValueChange, not only the dotted positions.
        Slider(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            valueRange = valueRange,
            steps = 0
        )
        // Draw bullet points for each step
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp) // Adjust the height as needed
                .padding(top = 20.dp) // Align below the slider
        ) {
            // The top padding of 20dp leaves the Canvas 4dp tall out of its 24dp, so the dots are
            // centred 2dp into that strip, under the slider.
            val width = size.width
            // Divides the width into steps equal slots, so for 300px and 10 steps each slot is
            // 30px wide.
            val stepWidth = width / steps
            // Spreads steps values evenly from start to endInclusive, so with 0..10 and 10 steps
            // they run 0, 1.11, 2.22 and so on up to 10.
            val stepValues = (0..steps - 1).map {
                valueRange.start + it * (valueRange.endInclusive - valueRange.start) / (steps - 1)
            }

            // Each dot's x comes only from its index, at the middle of its slot; with 30px slots
            // that gives 15, 45 and so on up to 285.
            stepValues.forEachIndexed { index, stepValue ->
                val x =
                    index * stepWidth + stepWidth / 2 // Center the circle in
                // the middle of each step
                drawCircle(
                    color = Color.Black, // Color for the bullet points
                    radius = 2.dp.toPx(), // Size of the bullet point
                    center = Offset(x, size.height / 2) // Center the circle
                    // vertically
                )
            }
        }
    }
}

/**
 * Each of the two Sliders owns one end of the range, and both report through the one callback as a
 * Pair of start and end.
 */
@Composable
fun RangeSlider(
    values: ClosedFloatingPointRange<Float>,
    onValueChange: (Pair<Float, Float>) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>,
    steps: Int,
    modifier: Modifier = Modifier
) {
    // CustomSliderColors is applied only to the start slider; the end slider uses the default
    // colours.
    val colors = CustomSliderColors(
        Color.Blue,
        Color.Gray,
        Color.Blue,
        Color.Blue,
        Color.Black,
        Color.LightGray
    )

    // SpaceBetween with a weight of 1 on each child splits the row width equally between the two
    // sliders.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Clamps the new start into valueRange and passes the current end through unchanged; the
        // two ends are not compared with each other.
        Slider(value = values.start.toFloat(),
            onValueChange = { newStart ->
                onValueChange(Pair(newStart.coerceIn(valueRange), values.endInclusive))
            },
            modifier = modifier.weight(1f),
            valueRange = valueRange,
            steps = steps,
            colors = colors
        )
        // Mirrors the start slider: it clamps the new end and keeps values.start as it is.
        Slider(value = values.endInclusive.toFloat(),
            onValueChange = { newEnd -> onValueChange(Pair(values.start, newEnd.coerceIn(valueRange))) },
            modifier = modifier.weight(1f),
            valueRange = valueRange,
            steps = steps,
        )
    }
}

@Composable
fun RangeSliderDemo() {
    // State to hold the range slider values
    var rangeStart by remember { mutableStateOf(0f) }
    // The initial end of 100 lies outside the 0..10 valueRange passed below, so the end slider
    // draws at its maximum until it is dragged, and the drag result is then clamped to 10.
    var rangeEnd by remember { mutableStateOf(100f) }

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Display the RangeSlider
        RangeSlider(
            values = rangeStart..rangeEnd,
            onValueChange = { newRange: Pair<Float, Float> ->
                rangeStart = newRange.first
                rangeEnd = newRange.second
            },
            valueRange = 0f..10f,
            steps = 10,
            modifier = Modifier.fillMaxWidth()
        )

        // Display the current slider values
        Spacer(Modifier.height(16.dp))
        Text(
            text = "Range Start: $rangeStart",
            style = MaterialTheme.typography.body1
        )
        Text(
            text = "Range End: $rangeEnd",
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * Only delegates to RangeSliderDemo.
 */
@Composable
fun SliderPreview() {
    RangeSliderDemo()
}

/**
 * The range parameter gives both the initial values and the clamp bounds, and onRangeChanged
 * receives startValue..endValue after every drag event on either handle.
 */
@Composable
fun CustomSlider(
    range: ClosedFloatingPointRange<Float>,
    steps: Int,
    modifier: Modifier = Modifier,
    onRangeChanged: (ClosedFloatingPointRange<Float>) -> Unit
) {
    // remember has no key, so a later change to range does not reset these values, though later
    // drags still clamp to the new range.
    var startValue by remember { mutableStateOf(range.start) }
    var endValue by remember { mutableStateOf(range.endInclusive) }

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Background track
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Draws steps equal-weight 8dp bars as the track; the handles follow them in the same
            // Row.
            for (i in 0 until steps) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(8.dp)
                        .padding(horizontal = 2.dp)
                        .background(Color.Black, shape = CircleShape)
                )
            }

            // Starting handle
            Box(
                modifier = Modifier
                    .padding(start = 2.dp)
                    .size(16.dp)
                    .background(Color.Black, shape = CircleShape)
                    .offset {
                        // The offset is always zero, so a handle's place comes from its position
                        // in the Row, not from its value.
                        IntOffset(0, 0)
                    }
                    .pointerInput(Unit) {
                        // Each 10px of horizontal drag moves the value by one unit; for example, a
                        // drag of 35px from 2 gives 5.5, which is then clamped into range.
                        detectDragGestures { change, dragAmount ->
                            val newStart = (startValue + dragAmount.x / 10).coerceIn(range)
                            startValue = newStart
                            // Sends the range built from both current state values, so a start
                            // drag past endValue yields an empty range.
                            onRangeChanged(startValue..endValue)
                        }
                    }
            )

            // Ending handle
            Box(
                modifier = Modifier
                    .padding(end = 2.dp)
                    .size(16.dp)
                    .background(Color.Black, shape = CircleShape)
                    .offset {
                        IntOffset(0, 0)
                    }
                    .pointerInput(Unit) {
                        // Works like the start handle's drag handler, but changes endValue
                        // instead.
                        detectDragGestures { change, dragAmount ->
                            val newEnd = (endValue + dragAmount.x / 10).coerceIn(range)
                            endValue = newEnd
                            onRangeChanged(startValue..endValue)
                        }
                    }
            )
        }
    }
}
