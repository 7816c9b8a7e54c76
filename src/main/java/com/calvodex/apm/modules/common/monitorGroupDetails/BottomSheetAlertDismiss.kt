/*
 * Closes the confirmation dialog by passing false to setBottomSheetAlertDialog, and never touches
 * the pending action.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.runtime.MutableState

internal class BottomSheetAlertDismiss(
    private val showAlertDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        MonitorGroupDetailsFragment.setBottomSheetAlertDialog(showAlertDialog, false)
    }
}
