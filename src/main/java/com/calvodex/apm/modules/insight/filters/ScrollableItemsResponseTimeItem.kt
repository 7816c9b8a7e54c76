/*
 * Composes the average response time filter row. It chooses the key and value pair
 * filterAvgResponseTime starts from and attaches a ResponseTimeChangeAction that records edits.
 * The pair is empty on reset; otherwise it is the stored filter data, but only while a filter is
 * applied and there has been no reset and no edit of this row.
 */
package com.calvodex.apm.modules.insight.filters

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.calvodex.apm.modules.insight.filterAvgResponseTime
import com.calvodex.apm.modules.insight.model.FilterData

internal class ScrollableItemsResponseTimeItem(
    private val resetClicked: Boolean,
    private val fragment: InsightFiltersFragment,
    private val isFilterAppliedCallback: State<Boolean>,
    private val filterData: State<FilterData>,
    private val isFilterModified: MutableState<Boolean>,
) {

  @Composable
  fun LazyItemScope.Content() {

    val filterModified = remember { mutableStateOf(false) }
    var appliedFilterValue = Pair("", "")
    if (resetClicked) {
      appliedFilterValue = Pair("", "")
    } else {
      // Edits to other rows only set isFilterModified, so they do not block this restore; only
      // this row's remembered flag does.
      if (InsightFiltersFragment.scrollableItemsFilterApplied(isFilterAppliedCallback) && !fragment.isResetClicked && !readFlag(filterModified)) {
        appliedFilterValue =
            InsightFiltersFragment.scrollableItemsFilterData(filterData).RTAppliedFilterValue
        // Copies the restored pair onto the fragment.
        fragment.RTAppliedFilterValue = appliedFilterValue
      }
    }
    val onResponseTimeChange = ResponseTimeChangeAction(isFilterModified, fragment, filterModified)

    filterAvgResponseTime(
        resetClicked, appliedFilterValue, onResponseTimeChange
    )
  }

  internal companion object {
    internal fun readFlag(filterModified: State<Boolean>): Boolean = filterModified.value

    internal fun writeFlag(filterModified: MutableState<Boolean>, value: Boolean) {
      filterModified.value = value
    }
  }
}
