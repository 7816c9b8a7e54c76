/*
 * Confirms a bottom-sheet selection. It fills the shared result list with either the associated or
 * the dissociated IDs, depending on the action, and hands that list to the selection callback. It
 * then hides the sheet and reports dismissal once hiding finishes.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.material3.SheetState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BottomSheetSelectAction(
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
        // Clearing first leaves only the current action's IDs in the list, with nothing kept from
        // an earlier confirm.
        checkedIndexes.clear()
        if (isAssociateAction) {
            checkedIndexes.addAll(checkedIndexesAssociated)
        } else {
            checkedIndexes.addAll(checkedIndexesDissociated)
        }
        // The callback gets this same mutable list object, so a later confirm changes the contents
        // it holds.
        onItemSelected(checkedIndexes)
        // Hide the sheet, then report dismissal once it is no longer visible
        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
            if (!sheetState.isVisible) {
                onDismissRequestCallBack()
            }
        }
    }

}
