/*
 * Asks the fragment's view model to fetch all monitors again, passing 1.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

internal class FetchAllMonitorsClickA(
    private val fragment: MonitorGroupDetailsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.monitorGroupDetailsViewModel.fetchAllMonitors(1)
    }
}
