/*
 * Click handler that passes the showAlertDialog state and false to the fragment companion's
 * setShowAlertDialog.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.runtime.MutableState

class DismissAlertDialogClick(
    private val showAlertDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        MonitorGroupDetailsFragment.setShowAlertDialog(
            showAlertDialog,
            false
        )
    }
}
