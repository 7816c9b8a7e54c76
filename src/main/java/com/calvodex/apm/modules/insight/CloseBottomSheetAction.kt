/*
 * Callback that hides the bottom sheet by setting the shared visibility state to false.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState

class CloseBottomSheetAction(
    private val showBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showBottomSheet.value = false
    }
}
