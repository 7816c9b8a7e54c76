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
    private val showAlertDialog: MutableState<Boolean>?,
    private val sheetState: SheetState,
    private val onDismissRequestCallBack: () -> Unit,
    private val onItemSelected: (() -> Unit)? = null
) : () -> Unit {
    /**
     * The committing form: the pending selection becomes the committed one and onItemSelected is
     * told, instead of asking for confirmation.
     */
    internal constructor(
        checkedIndexes: SnapshotStateList<AddMonitorGroupFragment.SelectedUser>,
        checkedIndexesTemp: SnapshotStateList<AddMonitorGroupFragment.SelectedUser>,
        onItemSelected: () -> Unit,
        coroutineScope: CoroutineScope,
        sheetState: SheetState,
        onDismissRequestCallBack: () -> Unit,
    ) : this(checkedIndexes, checkedIndexesTemp, coroutineScope, null, sheetState, onDismissRequestCallBack, onItemSelected)

    // Asks for confirmation when the selection changed (or, in the committing form, commits it),
    // then hides the sheet and dismisses it once hidden.
    override fun invoke() {
        if (onItemSelected != null) {
            // Clearing first makes the committed list an exact copy of the pending one, dropping
            // entries that were unchecked.
            checkedIndexes.clear()
            checkedIndexes.addAll(checkedIndexesTemp)
            onItemSelected.invoke()
        } else if (checkedIndexes.size != checkedIndexesTemp.size) {
            // Only the sizes are compared, so a swap of equally many users does not raise the
            // dialog.
            showAlertDialog?.value = true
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
