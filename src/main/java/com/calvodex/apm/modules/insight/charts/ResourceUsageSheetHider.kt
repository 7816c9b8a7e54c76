/*
 * Suspending callable wrapping the sheet's hide, returning after the hide finishes or is
 * cancelled.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.material3.SheetState

internal class ResourceUsageSheetHider(
    private val sheetState: SheetState
) {
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
