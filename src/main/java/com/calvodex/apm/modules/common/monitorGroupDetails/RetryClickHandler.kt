/*
 * Callback that marks a retry as requested through
 * ShowComposeViewForActionTypeState.setRetryClicked.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.runtime.MutableState

class RetryClickHandler(
    private val retryClicked: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Always writes true; the value argument passed to invoke is not used.
        ShowComposeViewForActionTypeState.setRetryClicked(
            retryClicked,
            true
        )
    }
}
