/*
 * BottomSheetActionClick stores this as the pending action for subgroup deletion, and
 * BottomSheetPendingActionRun invokes it later. Because the state lists are captured by reference,
 * their contents are read when this runs, not when the button was pressed.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.material3.SheetState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BottomSheetDeleteConfirm(
    private val checkedIndexes: MutableList<String>,
    private val isAssociateAction: Boolean,
    private val checkedIndexesAssociated: SnapshotStateList<String>,
    private val checkedIndexesDissociated: SnapshotStateList<String>,
    private val onItemSelected: (List<String>) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismissRequestCallBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // These are the same steps as the non-delete branch of BottomSheetActionClick. The chosen
        // list replaces checkedIndexes entirely and is passed to onItemSelected, and only then is
        // the sheet hidden.
        checkedIndexes.clear()
        if (isAssociateAction) {
            checkedIndexes.addAll(checkedIndexesAssociated)
        } else {
            checkedIndexes.addAll(checkedIndexesDissociated)
        }
        onItemSelected(checkedIndexes)
        coroutineScope.launch(block = BottomSheetHideCoroutine(sheetState))
            .invokeOnCompletion(
                BottomSheetHideCompletion(
                    sheetState,
                    onDismissRequestCallBack
                )
            )
    }
}
