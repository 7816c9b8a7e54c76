/*
 * Shows an applied-filter chip for an Apdex range when the range differs from the default and the
 * shared visibility flag is set. Dismissing it resets through ResetApdexFilter.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ApdexFilterChip( private val apdex: Pair<String, String>,private val isApdexVisible: MutableState<Boolean>,          private val fragment: InsightListFragment) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Pair("0","1") is the value that ResetApdexFilter writes back, so a reset range hides the
        // chip.
        if (apdex != Pair("0","1")) {
            if (InfrastructureListContent.isApdexVisible(isApdexVisible)) {

                val text = "Apdex " + apdex.first + " to " + apdex.second
                // This is the only chip here that passes swipeTheChip = true.
                CommonAppliedFilterUI(
                    swipeTheChip = true,
                    filterText = text,
                    onDismiss = ResetApdexFilter( fragment,isApdexVisible)
                )
            }

        }
    }
}
