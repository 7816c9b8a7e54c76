/*
 * Acts as a job completion handler that reports dismissal once the sheet is no longer visible.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
private class MonitorInfoCompletionHandler(
    private val sheetState: SheetState,
    private val onDismissRequestCallBack: () -> Unit
) : (Throwable?) -> Unit {

    /**
     * Only sheet visibility decides, whether the job ended normally or with a throwable.
     */
    override fun invoke(throwable: Throwable?) {
        if (!sheetState.isVisible) {
            onDismissRequestCallBack()
        }
    }
}
