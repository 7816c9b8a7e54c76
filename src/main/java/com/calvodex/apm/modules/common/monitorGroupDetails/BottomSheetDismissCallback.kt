/*
 * Runs after a sheet animation completes and calls the dismiss callback only when the sheet ended
 * up hidden, ignoring any error.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.material3.SheetState

class BottomSheetDismissCallback(
    private val sheetState: SheetState,
    private val onDismissRequestCallBack: () -> Unit
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        if (!sheetState.isVisible) {
            onDismissRequestCallBack()
        }
    }
}
