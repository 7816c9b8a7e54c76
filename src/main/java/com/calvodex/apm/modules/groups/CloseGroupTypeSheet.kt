/*
 * Hides the group type bottom sheet by setting its shared visibility state to false.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.runtime.MutableState

class CloseGroupTypeSheet(private val showGroupTypeBottomSheet: MutableState<Boolean>) {
    operator fun invoke() {
        showGroupTypeBottomSheet.value = false
    }
}
