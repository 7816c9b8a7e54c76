/*
 * Callback that opens the resource usage sheet and marks a second shared flag recording that it
 * has been shown, both set true via InsightDetailsFragment.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.runtime.MutableState

private class OpenResourceUsageSheetAction(
    private val showResourceUsageSheet: MutableState<Boolean>,
    private val resourceUsageShownAlready: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        InsightDetailsFragment.setShowResourceUsageSheet(showResourceUsageSheet, true)
        InsightDetailsFragment.setResourceUsageShownAlready(resourceUsageShownAlready, true)
    }
}
