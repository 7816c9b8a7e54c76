/*
 * Refetches the monitor group details through the fragment, then reports the retry by passing true
 * to onRetryClicked.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

internal class RetryMonitorGroupTap(
    private val fragment: MonitorGroupDetailsFragment,
    private val onRetryClicked: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        fragment.fetchMonitorGroupDetails()
        onRetryClicked(true)
    }
}
