/*
 * Callback that hides the instance chooser by writing false into its shared MutableState flag via
 * InsightDetailsFragment.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.runtime.MutableState

private class CloseInstanceChooserAction(
    private val showInstanceChooser: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        InsightDetailsFragment.setShowInstanceChooser(showInstanceChooser, false)
    }
}
