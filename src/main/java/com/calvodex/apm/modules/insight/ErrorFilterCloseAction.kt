package com.calvodex.apm.modules.insight

import com.calvodex.apm.modules.insight.model.FilterData

internal class ErrorFilterCloseAction(
    private val fragment: InsightListFragment,
    private val isSortingVisible: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        InfrastructureListState.setSortingVisible(isSortingVisible, false)
        // Index 5 resets the sort; the view model does not read the FilterData passed with it.
        val filterData = FilterData(errorAppliedFilterValue = Pair("", ""))
        fragment.apmInsightViewModel.resetFilterData(5, filterData)
    }
}
