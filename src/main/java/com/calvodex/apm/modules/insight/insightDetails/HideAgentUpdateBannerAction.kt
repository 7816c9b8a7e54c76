/*
 * Callback that hides the agent update banner by setting its shared visibility flag to false via
 * InsightDetailsFragment.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.runtime.MutableState

private class HideAgentUpdateBannerAction(
    private val isBannerVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        InsightDetailsFragment.setIsBannerVisible(isBannerVisible, false)
    }
}
