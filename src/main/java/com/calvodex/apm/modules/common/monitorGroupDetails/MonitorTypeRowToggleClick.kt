/*
 * Flips a row's local checked state and reports the resulting value to the caller's
 * onCheckedChange callback.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.runtime.MutableState

class MonitorTypeRowToggleClick(
    private val onCheckedChange: (Boolean) -> Unit,
    private val isCheckedLocal: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        MonitorGroupDetailsFragment.setIsCheckedLocal(
            isCheckedLocal,
            !MonitorGroupDetailsFragment.isCheckedLocal(isCheckedLocal)
        )
        // The state is read again after the write, so the callback receives the flipped value. For
        // example, false becomes true and true is passed on.
        onCheckedChange(MonitorGroupDetailsFragment.isCheckedLocal(isCheckedLocal))
    }
}
