package com.calvodex.apm.modules.insight

import com.calvodex.apm.modules.insight.model.FilterData

internal class ErrorFilterCloseAction(
    private val fragment: InsightListFragment,
    private val isErrorVisible: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        InfrastructureListState.setErrorVisible(isErrorVisible, false)
        // Empty strings in the pair mark the error filter as cleared before it is passed to the
        // view model.
        val filterData = FilterData(errorAppliedFilterValue = Pair("", ""))
        fragment.apmInsightViewModel.resetFilterData(5, filterData)
    }
}
