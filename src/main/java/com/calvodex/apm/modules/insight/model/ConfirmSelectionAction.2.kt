package com.calvodex.apm.modules.insight.model

import androidx.compose.material3.SheetState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.calvodex.apm.modules.groups.AddMonitorGroupFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConfirmSelectionAction(
    private val checkedIndexes: SnapshotStateList<AddMonitorGroupFragment.SelectedUser>,
    private val checkedIndexesTemp: SnapshotStateList<AddMonitorGroupFragment.SelectedUser>,
    private val onItemSelected: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismissRequestCallBack: () -> Unit,
) : Function0<Unit> {
    override operator fun invoke() {
        // Clearing first makes the committed list an exact copy of the pending one, dropping
        // entries that were unchecked.
        checkedIndexes.clear()
        checkedIndexes.addAll(checkedIndexesTemp)
        onItemSelected()
        // The dismiss callback runs only if the sheet really ended hidden; a cancelled hide leaves
        // it visible and skips the callback.
        coroutineScope.launch { hideSheet(sheetState) }.invokeOnCompletion {
            if (!sheetState.isVisible) {
                onDismissRequestCallBack()
            }
        }
    }
}
