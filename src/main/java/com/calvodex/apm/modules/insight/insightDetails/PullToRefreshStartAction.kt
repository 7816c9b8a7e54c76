/*
 * Callback that sets the shared refreshing flag to true first and only then calls the supplied
 * onRefresh function.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.runtime.MutableState

private class PullToRefreshStartAction(
    private val onRefresh: () -> Unit,
    private val isRefreshing: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        InsightDetailsFragment.setIsRefreshing(isRefreshing, true)
        onRefresh()
    }
}
