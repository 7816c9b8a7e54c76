/*
 * Sets the refreshing flag to true and then calls the refresh callback.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState

internal class PullToRefreshAction(
    private val onRefresh: () -> Unit, 
    private val isRefreshing: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The flag is raised before the callback runs; this class never clears it.
        isRefreshing.value = true
        onRefresh.invoke()
    }
}
