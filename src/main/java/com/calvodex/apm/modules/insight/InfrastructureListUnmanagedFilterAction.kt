/*
 * Handles a tap on the Unmanaged availability option. It logs the tap and flips the shared
 * availability between "unmanaged" and empty. It then pushes a new FilterData carrying only that
 * availability to the view model and sets the criteria to UNMANAGED, whichever way the toggle
 * went.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState
import com.calvodex.apm.modules.insight.model.FilterData
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

internal class InfrastructureListUnmanagedFilterAction(
    private val fragment: InsightListFragment,
    private val selectedAvailabilityCommon: MutableState<String>,
    private val filterCriteria: MutableState<InsightListFragment.FilterCriteria>
) : (Boolean) -> Unit {
    override fun invoke(isSelected: Boolean) {
        AppticsEvents.addEvent(ZAEvents.APMINSIGHT.listUnManagedSelected)
        // Tapping again while "unmanaged" is selected resets it to an empty string. The isSelected
        // argument plays no part.
        selectedAvailabilityCommon.value = if (selectedAvailabilityCommon.value == "unmanaged") "" else "unmanaged"
        var filterData = FilterData(
            selectedAvailability = selectedAvailabilityCommon.value
        )
        fragment.apmInsightViewModel.resetFilterData(4, filterData)
        filterCriteria.value = InsightListFragment.FilterCriteria.UNMANAGED
    }
}
