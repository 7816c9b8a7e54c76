/*
 * Logs the modified-filter apply event, then passes false to
 * InsightFiltersFragment.setShowConfirmationDialog; it changes no filter state and does not
 * navigate.
 */
package com.calvodex.apm.modules.insight.filters

import androidx.compose.runtime.MutableState
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

internal class ScreenContentApplyAction(
    private val showConfirmationDialog: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.filterModifiedApply)
    InsightFiltersFragment.setShowConfirmationDialog(showConfirmationDialog, false)
  }
}
