/*
 * Callback that reruns fetchInsightScreenData in a new coroutine on the supplied scope, using the
 * view model, fragment, time filter and application flag captured at construction.
 */
package com.calvodex.apm.modules.insight.insightDetails

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class InsightScreenRefreshAction(
    private val coroutineScope: CoroutineScope,
    private val viewModel: InsightDetailsViewModel,
    private val fragment: InsightDetailsFragment,
    private val selectedTimeFilter: String,
    private val isApplications: Boolean,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            fetchInsightScreenData(viewModel, fragment, selectedTimeFilter, isApplications)
        }
    }
}
