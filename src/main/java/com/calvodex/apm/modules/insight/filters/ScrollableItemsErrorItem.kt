/*
 * Composes the error filter row and passes the pair to show, with an ErrorChangeAction, to
 * SliderAdvancedExample. The pair is the stored error filter data while a filter is applied, no
 * reset is requested and this row is unedited; otherwise it is an empty pair.
 */
package com.calvodex.apm.modules.insight.filters

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.calvodex.apm.modules.insight.SliderAdvancedExample
import com.calvodex.apm.modules.insight.model.FilterData

internal class ScrollableItemsErrorItem(
    private val resetClicked: Boolean,
    private val fragment: InsightFiltersFragment,
    private val isFilterAppliedCallback: State<Boolean>,
    private val filterData: State<FilterData>,
    private val isFilterModified: MutableState<Boolean>,
) {

  @Composable
  fun LazyItemScope.Content() {

    val filterModified = remember { mutableStateOf(false) }
    var errorAppliedFilterValue = Pair("", "")
    if (resetClicked) {
      errorAppliedFilterValue = Pair("", "")
    }
    // This check reads neither fragment.isResetClicked nor the screen-wide isFilterModified, so
    // only this row's own flag or resetClicked stops the stored pair from being restored.
    if (InsightFiltersFragment.scrollableItemsFilterApplied(isFilterAppliedCallback) && !resetClicked && !readFlag(
            filterModified
        )
    ) {
      errorAppliedFilterValue =
          InsightFiltersFragment.scrollableItemsFilterData(filterData).errorAppliedFilterValue
      // Copies the restored pair to the fragment on each composition that restores it.
      fragment.errorAppliedFilterValue = errorAppliedFilterValue
    }
    val onErrorChange = ErrorChangeAction(isFilterModified, fragment, filterModified)

    SliderAdvancedExample(
        errorAppliedFilterValue, resetClicked, onErrorChange
    )
  }

  internal companion object {
    internal fun readFlag(filterModified: State<Boolean>): Boolean = filterModified.value

    internal fun writeFlag(filterModified: MutableState<Boolean>, value: Boolean) {
      filterModified.value = value
    }
  }
}
