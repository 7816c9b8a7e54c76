/*
 * Shows a chip for the error filter, built from a comparison key and a value, when the key is
 * non-blank and the shared visibility flag is set. Dismissing it resets through ResetErrorFilter.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ErrorFilterChip( private val error: Pair<String, String>, private val fragment: InsightListFragment, private val isErrorVisible: MutableState<Boolean>) {
   @Composable
    operator fun invoke(scope: LazyItemScope) {

        if (error.first.isNotBlank() ) {
            // A value of "0.0" displays as "0". So (key, "0.0") gives "Errors  " plus
            // getSymbol(key) plus " 0".
            val errorText = if(error.second == "0.0")  "0" else error.second
            // A blank value also falls back to "0", so the chip still shows in that case.
            val cndStr =   if(error.second.isNotBlank()) errorText else "0"
            val text = "Errors  " + fragment.getSymbol(error.first) + " " + cndStr
            if (InfrastructureListContent.isErrorVisible(isErrorVisible)) {
                CommonAppliedFilterUI(
                    swipeTheChip = false,
                    filterText = text,
                    onDismiss = ResetErrorFilter( fragment,isErrorVisible)
                )
            }
        }
    }
}
