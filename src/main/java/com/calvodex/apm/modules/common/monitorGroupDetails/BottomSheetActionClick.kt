/*
 * Handles the bottom sheet's action button. For subgroup deletion it raises a confirmation dialog
 * and stores a BottomSheetDeleteConfirm as the pending action. For any other action it applies the
 * selection at once. Applying the selection means copying either the associated or the dissociated
 * selection into checkedIndexes and reporting it through onItemSelected. The sheet is then hidden,
 * and the dismiss callback runs after hiding finishes.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BottomSheetActionClick(
    private val actionType: MonitorGroupActionType,
    private val checkedIndexes: MutableList<String>,
    private val isAssociateAction: Boolean,
    private val checkedIndexesAssociated: SnapshotStateList<String>,
    private val checkedIndexesDissociated: SnapshotStateList<String>,
    private val onItemSelected: (List<String>) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val showAlertDialog: MutableState<Boolean>,
    private val sheetState: SheetState,
    private val onDismissRequestCallBack: () -> Unit,
    private val pendingAction: MutableState<(() -> Unit)?>
) : () -> Unit {
    override fun invoke() {
        if (actionType == MonitorGroupActionType.DELETESUBGROUP) {
            // Deleting subgroups needs confirmation; the selection is applied once the dialog is confirmed
            MonitorGroupDetailsFragment.setBottomSheetAlertDialog(showAlertDialog, true)
            MonitorGroupDetailsFragment.setBottomSheetPendingAction(
                pendingAction,
                BottomSheetDeleteConfirm(
                    checkedIndexes,
                    isAssociateAction,
                    checkedIndexesAssociated,
                    checkedIndexesDissociated,
                    onItemSelected,
                    coroutineScope,
                    sheetState,
                    onDismissRequestCallBack
                )
            )
        } else {
            // Clearing first makes this a replacement, not a merge. For example, if checkedIndexes
            // holds ["x"] and the associated list holds ["a","b"], checkedIndexes ends as
            // ["a","b"].
            checkedIndexes.clear()
            if (isAssociateAction) {
                checkedIndexes.addAll(checkedIndexesAssociated)
            } else {
                checkedIndexes.addAll(checkedIndexesDissociated)
            }
            // The checkedIndexes list itself is handed over, and the selection is reported before
            // the hide coroutine is even launched.
            onItemSelected(checkedIndexes)
            // The dismiss callback is attached to the hide job's completion rather than called
            // here. This means it waits until hide() returns or the job ends.
            coroutineScope.launch(block = BottomSheetHideCoroutine(sheetState))
                .invokeOnCompletion(
                    BottomSheetHideCompletion(
                        sheetState,
                        onDismissRequestCallBack
                    )
                )
        }
    }
}
