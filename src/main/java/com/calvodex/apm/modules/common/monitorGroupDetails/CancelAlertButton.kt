/*
 * Renders the alert dialog's cancel text button, whose click hands the shared showAlertDialog
 * state to DismissAlertDialogClick.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class CancelAlertButton(
    private val showAlertDialog: MutableState<Boolean>,
    private val fragment: MonitorGroupDetailsFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // remember keeps one click handler across recompositions, and that handler holds the same
        // state object.
        TextButton(
            onClick = remember { DismissAlertDialogClick(showAlertDialog) },
            content = DeleteSubgroupCancelLabel(fragment)
        )
    }
}
