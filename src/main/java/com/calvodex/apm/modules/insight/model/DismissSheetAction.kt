/*
 * Dismisses a bottom sheet as a no-argument callback, first setting the alert dialog flag when the
 * pending location selection differs from the committed one; the sheet is hidden either way.
 */
package com.calvodex.apm.modules.insight.model

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.calvodex.apm.modules.groups.AddMonitorGroupFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DismissSheetAction(
    private val checkedIndexes: MutableState<AddMonitorGroupFragment.SelectedLocation>,
    private val checkedIndexesTemp: MutableState<AddMonitorGroupFragment.SelectedLocation>,
    private val coroutineScope: CoroutineScope,
    private val showAlertDialog: MutableState<Boolean>,
    private val sheetState: SheetState,
    private val onDismissRequestCallBack: () -> Unit,
) : Function0<Unit> {
    override operator fun invoke() {
        // The pending selection differs from the committed one
        if (checkedIndexes.value != checkedIndexesTemp.value) {
            showAlertDialog.value = true
        }
        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
            // This runs once the hide coroutine ends, even if it was cancelled, so the dismiss
            // callback fires only when the sheet actually ended up hidden.
            if (!sheetState.isVisible) {
                onDismissRequestCallBack()
            }
        }
    }
}
