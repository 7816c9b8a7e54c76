package com.calvodex.apm.modules.insight.model

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.calvodex.apm.modules.groups.AddMonitorGroupFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConfirmSelectionAction(
    private val checkedIndexes: SnapshotStateList<AddMonitorGroupFragment.SelectedUser>,
    private val checkedIndexesTemp: SnapshotStateList<AddMonitorGroupFragment.SelectedUser>,
    private val coroutineScope: CoroutineScope,
    private val showAlertDialog: MutableState<Boolean>,
    private val sheetState: SheetState,
    private val onDismissRequestCallBack: () -> Unit
) : () -> Unit {
    // Asks for confirmation when the selection changed, then hides the sheet and dismisses it once hidden.
    override fun invoke() {
        // Only the sizes are compared, so a swap of equally many users does not raise the dialog.
        if (checkedIndexes.size != checkedIndexesTemp.size) {
            showAlertDialog.value = true
        }
        // Hiding runs whether or not the dialog was raised; invokeOnCompletion also fires on
        // cancellation or failure.
        coroutineScope.launch { hideSheet(sheetState) }.invokeOnCompletion {
            // Dismiss only if the sheet actually ended hidden, not when hiding was interrupted.
            if (!sheetState.isVisible) {
                onDismissRequestCallBack()
            }
        }
    }
}
