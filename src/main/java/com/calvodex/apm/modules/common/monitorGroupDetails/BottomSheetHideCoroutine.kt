/*
 * Suspending body for coroutineScope.launch that hides the sheet. The launched job ends only when
 * hide() returns or is cancelled.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

internal class BottomSheetHideCoroutine(
    private val sheetState: SheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
