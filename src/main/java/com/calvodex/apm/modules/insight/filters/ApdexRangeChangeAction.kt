/*
 * Handles an Apdex slider change by setting the row's own flag and the screen-wide modified flag,
 * logging an Apptics event, and saving both range ends on the fragment as strings, so 0.25f and
 * 0.9f become ("0.25", "0.9").
 */
package com.calvodex.apm.modules.insight.filters

import androidx.compose.runtime.MutableState
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

internal class ApdexRangeChangeAction(
    private val isFilterModified: MutableState<Boolean>,
    private val fragment: InsightFiltersFragment,
    private val filterModified: MutableState<Boolean>,
) : (Float, Float) -> Unit {
  override fun invoke(startValue: Float, endValue: Float) {
    ScrollableItemsApdexItem.writeFlag(filterModified, true)
    isFilterModified.value = true
    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.filterApdex)
    fragment.apdexFilterValue = Pair(startValue.toString(), endValue.toString())
  }
}
