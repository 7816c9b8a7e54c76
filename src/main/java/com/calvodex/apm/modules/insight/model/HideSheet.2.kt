package com.calvodex.apm.modules.insight.model

import androidx.compose.material3.SheetState

/**
 * Suspends until the hide animation finishes or the coroutine is cancelled.
 */
internal suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
