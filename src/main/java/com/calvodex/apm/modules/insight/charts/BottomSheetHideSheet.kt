/*
 * Suspending callable that hides the wrapped sheet by calling its hide function.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.material3.SheetState

private class BottomSheetHideSheet(
    private val sheetState: SheetState
) {

    suspend operator fun invoke() = sheetState.hide()
}
