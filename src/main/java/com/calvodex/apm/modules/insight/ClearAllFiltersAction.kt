/*
 * Clears every applied filter at once. It logs an analytics event, sets the shared availability
 * selection to a single space, and hides the summary row and five pill visibility flags. It then
 * asks the view model to reset with a fresh FilterData.
 */
package com.calvodex.apm.modules.insight

import com.calvodex.apm.modules.insight.model.FilterData
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

internal class ClearAllFiltersAction(
    private val fragment: InsightListFragment,
    private val selectedAvailabilityCommon: androidx.compose.runtime.MutableState<String>,
    private val showAppliedFilters: androidx.compose.runtime.MutableState<Boolean>,
    private val isApdexVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val isRtVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val isErrorVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val isAgentsVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val isSortingVisible: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The event is logged before any state changes, so it is recorded even if a later step
        // throws.
        AppticsEvents.addEvent(ZAEvents.APMINSIGHT.listAppliedFilterCleared)
        InsightListFragment.setSelectedAvailabilityCommon(selectedAvailabilityCommon, " ")
        InfrastructureListState.setShowAppliedFilters(showAppliedFilters, false)
        InfrastructureListState.setApdexVisible(isApdexVisible, false)
        InfrastructureListState.setRtVisible(isRtVisible, false)
        InfrastructureListState.setErrorVisible(isErrorVisible, false)
        InfrastructureListState.setAgentsVisible(isAgentsVisible, false)
        InfrastructureListState.setSortingVisible(isSortingVisible, false)

        // A new FilterData is built on each clear, so no earlier filter object is passed to the
        // reset.
        val filterData = FilterData()
        // Code 8 is the clear-all reset, while the sort pill's close passes 5.
        fragment.apmInsightViewModel.resetFilterData(8, filterData)
    }
}
