/*
 * Closes the confirmation dialog first, then invokes the stored pending action if one exists. When
 * none is stored, it stops after closing the dialog.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.runtime.MutableState

internal class BottomSheetPendingActionRun(
    private val showAlertDialog: MutableState<Boolean>,
    private val pendingAction: MutableState<(() -> Unit)?>
) : () -> Unit {
    override fun invoke() {
        MonitorGroupDetailsFragment.setBottomSheetAlertDialog(showAlertDialog, false)
        MonitorGroupDetailsFragment.getBottomSheetPendingAction(pendingAction)?.invoke()
    }
}
