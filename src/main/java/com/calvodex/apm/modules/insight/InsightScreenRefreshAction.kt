/*
 * Refreshes the insight screen by launching one coroutine that fetches the summary, then the list
 * for the period fixed at construction.
 */
package com.calvodex.apm.modules.insight

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InsightScreenRefreshAction(
    private val coroutineScope: CoroutineScope,
    private val viewModel: ApmInsightViewModel, 
    private val isApplications: Boolean,
    private val selectedTimeFilter: String
) : () -> Unit {
    override fun invoke() {
        // Inside the coroutine the list fetch starts only after fetchSummary returns, so the two
        // requests run one after the other.
        coroutineScope.launch {
            viewModel.fetchSummary(isApplications)
            viewModel.fetchListOfInsightAppsOrInstances(isApplications, selectedTimeFilter)
        }
    }
}
