/*
 * Records an analytics event for a legend click, then toggles the indexed segment. A zero value is
 * restored to its original percentage, and any other value becomes zero.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

class StackedBarChartToggleAction(
	private val percentages: SnapshotStateList<Float>,
	private val index: Int,
	private val originalPercentages: List<Float>
) : kotlin.Function0<kotlin.Unit> {
	override fun invoke() {
		AppticsEvents.addEvent(
			ZAEvents.APMINSIGHT.detailsExpSplitLegendClicked
		)
		// A segment whose original value is 0f stays at 0f on every toggle.
		percentages[index] = if (percentages[index] == 0f) {
			originalPercentages[index]
		} else {
			0f
		}
	}
}
