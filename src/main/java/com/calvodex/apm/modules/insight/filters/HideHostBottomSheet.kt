/*
 * Each call sets the shared host-sheet flag to false, which hides that bottom sheet wherever it is
 * read.
 */
package com.calvodex.apm.modules.insight.filters

import androidx.compose.runtime.MutableState

class HideHostBottomSheet(
    private val showBottomSheetForHost: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showBottomSheetForHost.value = false
    }
}
