/*
 * Passes false to InsightFiltersFragment.setShowConfirmationDialog and nothing else; unlike
 * ScreenContentApplyAction it logs no event.
 */
package com.calvodex.apm.modules.insight.filters

import androidx.compose.runtime.MutableState

internal class ScreenContentDismissAction(
    private val showConfirmationDialog: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    InsightFiltersFragment.setShowConfirmationDialog(showConfirmationDialog, false)
  }
}
