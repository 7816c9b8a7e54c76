/*
 * Shows a chip for the response-time filter when both the key and the value are non-blank and the
 * shared visibility flag is set. Dismissing it resets through ResetResponseTimeFilter.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ResponseTimeFilterChip(private val rt: Pair<String, String>,
         private val fragment: InsightListFragment,private val isRTVisible: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        if (rt.first.isNotBlank() && rt.second.isNotBlank())  {
           // For example, (key, "200") reads "Resp.Time  " plus getSymbol(key) plus " 200". Unlike
           // the error chip, a blank value hides this chip rather than showing 0.
           val text = "Resp.Time  " + fragment.getSymbol(rt.first) + " " + rt.second
            if (InfrastructureListContent.isResponseTimeVisible(isRTVisible)) {
                CommonAppliedFilterUI(
                    swipeTheChip = false,
                    filterText = text,
                    onDismiss = ResetResponseTimeFilter( fragment,isRTVisible)
                )
            }


    }
    }
}
