/*
 * Opens the location sheet as a reusable function object.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.runtime.MutableState

class OpenLocationSheetAction(
    private val showOwnerBottomSheet: MutableState<Boolean>,
    private val showLocationBottomSheet: MutableState<Boolean>,
    private val showGroupTypeBottomSheet: MutableState<Boolean>
) : () -> Unit {
    /**
     * Clears the owner and group-type flags, leaving only the location flag true.
     */
    override fun invoke() {
        showOwnerBottomSheet.value = false
        showLocationBottomSheet.value = true
        showGroupTypeBottomSheet.value = false
    }
}
