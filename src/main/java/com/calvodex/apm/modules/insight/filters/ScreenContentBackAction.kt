/*
 * Chooses what a back press does: it passes true to setShowConfirmationDialog when edits are
 * pending, or when a reset was clicked while a filter is applied; otherwise it navigates up.
 */
package com.calvodex.apm.modules.insight.filters

import androidx.compose.runtime.MutableState
import androidx.navigation.fragment.findNavController
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import kotlin.jvm.internal.Ref

internal class ScreenContentBackAction(
    private val isFilterModified: Ref.ObjectRef<MutableState<Boolean>>,
    private val fragment: InsightFiltersFragment,
    private val showConfirmationDialog: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.filterBackPressed)
    // Read through the holder's element, so the state current at press time decides, not a state
    // captured at construction.
    if (isFilterModified.element.value) {
      InsightFiltersFragment.setShowConfirmationDialog(showConfirmationDialog, true)
    } else if (fragment.isResetClicked && fragment.apmInsightViewModel.isFilterAppliedCallback.value) {
      InsightFiltersFragment.setShowConfirmationDialog(showConfirmationDialog, true)
    } else {
      fragment.findNavController().navigateUp()
    }
  }
}
