/*
 * Toggles one chart segment. A zero entry is restored from the original list, and any other value
 * is set to zero, so an original 25f alternates between 0f and 25f.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.snapshots.SnapshotStateList

class StackedBarChartForRespTimeToggleAction(
	private val percentages: SnapshotStateList<Float>,
	private val index: Int,
	private val originalPercentages: List<Float>
) : kotlin.Function0<kotlin.Unit> {
	override fun invoke() {
		percentages[index] = if (percentages[index] == 0f) {
			originalPercentages[index]
		} else {
			0f
		}
	}
}
