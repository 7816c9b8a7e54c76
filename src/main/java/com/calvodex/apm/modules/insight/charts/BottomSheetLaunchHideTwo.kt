/*
 * No-argument handler that launches a coroutine to hide the sheet, then, when that job ends,
 * whether normally or by cancellation, calls the dismiss callback only if the sheet is hidden.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class BottomSheetLaunchHideTwo(
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismissRequestCallBack: () -> Unit
) : () -> Unit {

    override fun invoke() {
        coroutineScope.launch { BottomSheetHideSheetTwo(sheetState).invoke() }
            .invokeOnCompletion(BottomSheetDismissIfHiddenTwo(sheetState, onDismissRequestCallBack))
    }
}
