/*
 * Callback that shows the instance chooser by writing true to the flag that
 * CloseInstanceChooserAction resets to false.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.runtime.MutableState

private class OpenInstanceChooserAction(
    private val showInstanceChooser: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        InsightDetailsFragment.setShowInstanceChooser(showInstanceChooser, true)
    }
}
