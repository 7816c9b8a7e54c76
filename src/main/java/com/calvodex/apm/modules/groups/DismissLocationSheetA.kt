/*
 * Hides the location bottom sheet by writing false to its visibility state.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.runtime.MutableState

class DismissLocationSheetA(
    private val showLocationBottomSheet: MutableState<Boolean>
) {
    operator fun invoke() {
        showLocationBottomSheet.value = false
    }
}
