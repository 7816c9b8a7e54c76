/*
 * Callback that, when invoked, sets the shared retryTriggered flag to true.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.runtime.MutableState

class RetryTriggeredAction(
    private val retryTriggered: MutableState<Boolean>
) : Function0<Unit> {


    override fun invoke() {
        retryTriggered.value = true
    }
}
