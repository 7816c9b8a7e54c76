/*
 * Callable that hides a bottom sheet in the given coroutine scope and then calls the dismiss
 * callback when that job completes.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ResourceUsageDismissLauncher(
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismissRequestCallBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            // Guards against cancelled hides: the callback runs only when the sheet is no longer
            // visible.
            if (!sheetState.isVisible) {
                onDismissRequestCallBack()
            }
        }
    }
}
