/*
 * Opens the bottom sheet by setting its flag to true.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState

internal class ShowBottomSheetAction(private val showBottomSheet: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Nothing here sets the flag back to false.
        showBottomSheet.value = true
    }
}
