/*
 * Handles horizontal drag events for a range slider by snapping the start thumb to the upper edge
 * of a hundred-wide bucket chosen from the drag offset. Each event is consumed and logged, with
 * both positions shown as fractions of the slider width in pixels. The new pair is then written
 * back into the shared position state. The end value carries over unchanged, and the same pair is
 * reported through the change callback.
 */
package com.calvodex.apm.modules.insight

import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

import kotlin.math.roundToInt

private class CustomRangeSliderDrag(
                private val scope: PointerInputScope,
                private val sliderWidth: Dp,
                private val onValueChanged: (Float, Float) -> Unit,
                private val sliderPosition: MutableState<Pair<Float, Float>>
            ) : (PointerInputChange, Offset) -> Unit {
                override fun invoke(change: PointerInputChange, offset: Offset) {
                     // Consuming marks the change as handled, so other pointer handlers that check
                     // consumption skip it.
                     change.consume()
                    Log.i("Tag", "Dragged $offset;")
                    Log.i("Tag", "changed ${change.position.x};")
                        // Dividing by the width converted to pixels through the pointer scope's
                        // density shows each position as a fraction of the track.
                        Log.i(
                            "Tag",
                            "slider position ${sliderPosition.value}; Result ${
                                sliderPosition.value.first / with(scope) { sliderWidth.toPx() }
                            }" +
                                    "Result2 ${
                                        sliderPosition.value.second / with(scope) { sliderWidth.toPx() }
                                    }"
                        )

                    change.consume()


                    val (currentStart, currentEnd) = sliderPosition.value

                    // Bucket the horizontal drag offset into a fixed range
                    val first = offset.x.toInt()


                    // Offsets from 1 to 300 map to their own bucket; anything else, such as 0 or
                    // 450, falls into 601 to 700.
                    val range = when {
                        first in (1..<101) -> IntRange(1, 100)
                        first in (101..<201) -> IntRange(101, 200)
                        first in (201..<301) -> IntRange(201, 300)
                        else -> IntRange(601, 700)
                    }

                    // Only rightward drags update the slider. For example, offset 150.7 truncates
                    // to 150, picks 101 to 200, and sets the start to 200, while offset 0.5
                    // truncates to 0 and sets the start to 700.
                    if (offset.x > 0) {
                        val last = range.last
                        val end =
                            ((currentStart + offset.x) / 10).roundToInt()

                        // Snap the start to the end of the bucket, keep the current end
                        sliderPosition.value =
                            last.toFloat() to currentEnd
                        // The callback receives the same pair that was just stored, so listeners
                        // and state stay in step.
                        onValueChanged(last.toFloat(), currentEnd)
                    }
                }





            }
