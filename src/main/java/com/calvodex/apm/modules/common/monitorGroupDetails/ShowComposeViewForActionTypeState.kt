package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.runtime.MutableState

/**
 * Setters of the states remembered by MonitorGroupDetailsFragment's sheets (which tab is chosen,
 * whether retry was tapped, whether the action sheet shows), used by the click handlers built for
 * them.
 */
object ShowComposeViewForActionTypeState {
    /**
     * Each setter writes through the holder it is given, so every composable reading that state
     * recomposes with the new value.
     */
    fun setDissociateClicked(dissociateClicked: MutableState<Boolean>, value: Boolean) {
        dissociateClicked.value = value
    }

    fun setRetryClicked(retryClicked: MutableState<Boolean>, value: Boolean) {
        retryClicked.value = value
    }

    fun setShowActionSheet(showActionSheet: MutableState<Boolean>, value: Boolean) {
        showActionSheet.value = value
    }
}
