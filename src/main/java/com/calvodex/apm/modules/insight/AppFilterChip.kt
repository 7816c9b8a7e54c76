/*
 * Shows a chip naming the filtered application, looked up by index in the view model's application
 * list, when there is a selection and the shared visibility flag is set. Dismissing it resets
 * through ResetAppFilter.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class AppFilterChip( private val appIndex: Int,
        private val fragment: InsightListFragment, private val isAppVisible: MutableState<Boolean>) {
   @Composable
    operator fun invoke(scope: LazyItemScope) {
        // An index of -1 is what ResetAppFilter writes, and an empty list also hides the chip.
        if (appIndex != -1 && fragment.apmInsightViewModel.allApplicationList.isNotEmpty()){

            val text = " App: " + fragment.apmInsightViewModel.allApplicationList[appIndex]  + " "
            if (InfrastructureListContent.isAppVisible(isAppVisible)) {
                CommonAppliedFilterUI(
                    swipeTheChip = false,
                    filterText = text,
                    onDismiss = ResetAppFilter( fragment,isAppVisible)
                )
            }
        }}
}
