/*
 * Each call sets the shared app-sheet flag to false, which hides that bottom sheet wherever it is
 * read.
 */
package com.calvodex.apm.modules.insight.filters

import androidx.compose.runtime.MutableState

class HideAppBottomSheet(
    private val showBottomSheetForApp: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showBottomSheetForApp.value = false
    }
}
