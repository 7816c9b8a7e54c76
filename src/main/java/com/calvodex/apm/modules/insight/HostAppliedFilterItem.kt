/*
 * Draws a pill naming the selected host when a host is chosen, the host list is loaded and the
 * pill is visible.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HostAppliedFilterItem(
    private val hostIndex: Int,
    private val fragment: InsightListFragment,
    private val isHostVisible: androidx.compose.runtime.MutableState<Boolean>
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // -1 means no host is selected. For index 0 and host list [web1], the label reads " Host:
        // web1 ".
        if (hostIndex != -1 && fragment.apmInsightViewModel.allHostList.isNotEmpty()) {
            val hostSelected = " Host: ${fragment.apmInsightViewModel.allHostList[hostIndex]} "
            if (InfrastructureListState.readHostVisible(isHostVisible)) {
                CommonAppliedFilterUI(
                    onClose = ResetHostFilter(fragment, isHostVisible), filterName = hostSelected
                )
            }
        }
    }
}
