/*
 * Callback that closes the monitor info sheet by setting its shared MutableState flag to false
 * through InsightDetailsFragment.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.runtime.MutableState

private class CloseMonitorInfoSheetAction (
    private val showMonitorInfoSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        InsightDetailsFragment.setShowMonitorInfoSheet(showMonitorInfoSheet, false)
    }

}
