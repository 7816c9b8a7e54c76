/*
 * Callable that launches the bottom sheet's hide animation in the given scope and notifies the
 * dismiss callback after the launched job ends.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class MonitorInfoDismissLauncher(
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismissRequestCallBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            // The completion handler runs even if hiding was cancelled, so this check keeps a
            // still-shown sheet from being reported as dismissed.
            if (!sheetState.isVisible) {
                onDismissRequestCallBack()
            }
        }
    }
}
