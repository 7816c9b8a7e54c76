/*
 * Sets the owner sheet's visibility state to false; calling it twice changes nothing.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.runtime.MutableState

class DismissOwnerSheetB(private val showOwnerBottomSheet: MutableState<Boolean>) {
    operator fun invoke() {
        showOwnerBottomSheet.value = false
    }
}
