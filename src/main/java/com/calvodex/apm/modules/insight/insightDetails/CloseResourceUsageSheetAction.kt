/*
 * Callback that closes the resource usage sheet by writing false to the flag that
 * OpenResourceUsageSheetAction sets to true.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.runtime.MutableState

private class CloseResourceUsageSheetAction(
    private val showResourceUsageSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        InsightDetailsFragment.setShowResourceUsageSheet(showResourceUsageSheet, false)
    }
}
