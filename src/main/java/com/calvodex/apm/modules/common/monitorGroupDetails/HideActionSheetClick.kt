/*
 * Click handler that passes the showActionSheet state and false to
 * ShowComposeViewForActionTypeState.setShowActionSheet.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.runtime.MutableState

class HideActionSheetClick(
    private val showActionSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        ShowComposeViewForActionTypeState.setShowActionSheet(
            showActionSheet,
            false
        )
    }
}
