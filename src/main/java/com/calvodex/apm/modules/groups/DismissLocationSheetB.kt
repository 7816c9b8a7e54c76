/*
 * Sets the location sheet's visibility state to false; repeated calls leave it false.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.runtime.MutableState

class DismissLocationSheetB(
    private val showLocationBottomSheet: MutableState<Boolean>
) {
    operator fun invoke() {
        showLocationBottomSheet.value = false
    }
}
