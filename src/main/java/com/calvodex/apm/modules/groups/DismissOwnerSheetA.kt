/*
 * Hides the owner bottom sheet by setting its visibility state to false.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.runtime.MutableState

class DismissOwnerSheetA(private val showOwnerBottomSheet: MutableState<Boolean>) {
    operator fun invoke() {
        showOwnerBottomSheet.value = false
    }
}
