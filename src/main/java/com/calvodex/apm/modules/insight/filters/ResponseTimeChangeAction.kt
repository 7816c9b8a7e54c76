/*
 * Handles a response-time change by setting the row's own flag, which stops
 * ScrollableItemsResponseTimeItem from restoring stored values on later recompositions. It also
 * sets the screen-wide flag, logs an Apptics event and saves the key and value on the fragment.
 */
package com.calvodex.apm.modules.insight.filters

import androidx.compose.runtime.MutableState
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

internal class ResponseTimeChangeAction(
    private val isFilterModified: MutableState<Boolean>,
    private val fragment: InsightFiltersFragment,
    private val filterModified: MutableState<Boolean>,
) : (String, String) -> Unit {
  override fun invoke(responseTimeKey: String, responseTimeValue: String) {
    ScrollableItemsResponseTimeItem.writeFlag(filterModified, true)
    isFilterModified.value = true
    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.filterRespTime)
    fragment.RTAppliedFilterValue = Pair(responseTimeKey, responseTimeValue)
  }
}
