/*
 * Completion handler that calls the dismiss callback only if the sheet is no longer visible,
 * whatever the cause.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.material3.SheetState

internal class BottomSheetDismissIfHidden(
    private val sheetState: SheetState,
    private val onDismissRequestCallBack: () -> Unit
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        if (!sheetState.isVisible) onDismissRequestCallBack()
    }
}
