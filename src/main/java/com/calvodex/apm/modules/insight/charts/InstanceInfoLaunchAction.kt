/*
 * Returns a click action that launches a hide of the sheet, then invokes the dismiss callback on
 * completion.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
private class InstanceInfoLaunchAction(
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismissRequestCallBack: () -> Unit
) : () -> Unit {

    override fun invoke() {
        // The completion block also runs on cancellation, so dismissal is reported only if the
        // sheet actually ended up invisible.
        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
            if (!sheetState.isVisible) {
                onDismissRequestCallBack()
            }
        }
    }
}
