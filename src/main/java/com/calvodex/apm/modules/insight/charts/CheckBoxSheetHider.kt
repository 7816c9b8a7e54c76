/*
 * Suspending callable that hides the given bottom sheet and returns once hiding finishes.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.material3.SheetState

internal class CheckBoxSheetHider(
    private val sheetState: SheetState
) {
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
