/*
 * Handles a tap on the Up availability option. It logs the tap and toggles the shared availability
 * between "up" and empty. It then hands a FilterData built from that value to the view model and
 * sets the criteria to UP, even after a clearing tap.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState
import com.calvodex.apm.modules.insight.model.FilterData
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

internal class InfrastructureListUpFilterAction(
    private val fragment: InsightListFragment,
    private val selectedAvailabilityCommon: MutableState<String>,
    private val filterCriteria: MutableState<InsightListFragment.FilterCriteria>
) : (Boolean) -> Unit {
    override fun invoke(isSelected: Boolean) {
        AppticsEvents.addEvent(ZAEvents.APMINSIGHT.listUpSelected)
        // A repeat tap while "up" is active clears the value to an empty string. isSelected is
        // ignored.
        selectedAvailabilityCommon.value = if (selectedAvailabilityCommon.value == "up") "" else "up"
        var filterData = FilterData(
            selectedAvailability = selectedAvailabilityCommon.value
        )
        fragment.apmInsightViewModel.resetFilterData(4, filterData)
        filterCriteria.value = InsightListFragment.FilterCriteria.UP
    }
}
