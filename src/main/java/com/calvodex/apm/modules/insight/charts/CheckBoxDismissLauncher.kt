/*
 * Callable that animates a bottom sheet hidden in a coroutine, then reports dismissal once that
 * hide job completes.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CheckBoxDismissLauncher(
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismissRequestCallBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            // Completion also fires on cancellation, so dismissal is reported only if the sheet
            // really ended hidden.
            if (!sheetState.isVisible) {
                onDismissRequestCallBack()
            }
        }
    }
}
