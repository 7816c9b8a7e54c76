/*
 * Handles drag events for a custom slider by consuming each pointer change, logging the drag
 * amount and the position-to-width ratio, adding the horizontal drag delta to the shared position
 * state and passing the new position to the change callback.
 */
package com.calvodex.apm.modules.insight

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

class CustomSliderDragHandler constructor(
	val scope: PointerInputScope,
	val sliderWidth: Dp,
	val onValueChanged: (position: Float) -> Unit,
	val sliderPosition: MutableState<Float>,
) : (PointerInputChange, Offset) -> Unit {
	override fun invoke(change: PointerInputChange, dragAmount: Offset) {
		// Consuming the change keeps other pointer handlers from acting on this drag.
		change.consume()
		// The pointer scope supplies the density needed to convert sliderWidth from Dp to pixels
		// for the logged ratio.
		with(scope) {
			Log.i("Tag", "Dragged $dragAmount;")
			Log.i(
				"Tag",
				"slider position ${sliderPosition.value}; Result ${
					sliderPosition.value / sliderWidth.toPx()
				}"
			)
			// No bounds are applied, so a position of 100f with a 30 px drag becomes 130f.
			sliderPosition.value =
				(sliderPosition.value + dragAmount.x)
			onValueChanged(sliderPosition.value)
		}
	}
}
