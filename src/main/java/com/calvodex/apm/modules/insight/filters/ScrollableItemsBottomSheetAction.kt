/*
 * Passes true to InsightFiltersFragment.setShowBottomSheetForApp each time it is invoked and does
 * nothing else.
 */
package com.calvodex.apm.modules.insight.filters

import androidx.compose.runtime.MutableState

internal class ScrollableItemsBottomSheetAction(
    private val showBottomSheetForApp: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    InsightFiltersFragment.setShowBottomSheetForApp(showBottomSheetForApp, true)
  }
}
