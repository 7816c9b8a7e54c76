/*
 * Reacts to a new dissociate flag value by calling fetchAllMonitors(1) on the view model when the
 * value is false, then storing the value in the shared dissociateClicked state.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.runtime.MutableState

class DissociateResultHandler(
    private val fragment: MonitorGroupDetailsFragment,
    private val dissociateClicked: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // The refetch runs only for false, and it runs before the state write.
        if (!value) {
            fragment.monitorGroupDetailsViewModel.fetchAllMonitors(1)
        }
        ShowComposeViewForActionTypeState.setDissociateClicked(
            dissociateClicked,
            value
        )
    }
}
