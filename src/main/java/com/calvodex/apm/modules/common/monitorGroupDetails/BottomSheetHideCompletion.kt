/*
 * Completion handler for the hide job. Whether the job finished normally or ended with a
 * throwable, it calls the dismiss callback only if the sheet ended up hidden.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.material3.SheetState

internal class BottomSheetHideCompletion(
    private val sheetState: SheetState,
    private val onDismissRequestCallBack: () -> Unit
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        if (!sheetState.isVisible) onDismissRequestCallBack()
    }
}
