/*
 * Renders the delete dialog's confirm button. Its click runs BottomSheetPendingActionRun with the
 * dialog flag and the pending action, under a delete label built from the fragment.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class DeleteSubgroupConfirmButton(
    private val showAlertDialog: MutableState<Boolean>,
    private val pendingAction: MutableState<(() -> Unit)?>,
    private val fragment: MonitorGroupDetailsFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Both MutableState holders are passed by reference, so the click reads their values when
        // it fires, not when this composes.
        TextButton(
            onClick = remember { BottomSheetPendingActionRun(showAlertDialog, pendingAction) },
            content = BottomSheetDeleteText(fragment)
        )
    }
}
