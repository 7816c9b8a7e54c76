/*
 * Composes the Apdex range slider row. On each composition it clears the shared range on reset,
 * restores it from stored filter data, or keeps what the user set, then passes it with an
 * ApdexRangeChangeAction to RangeSliderExampleNew. Once the row's remembered flag or the
 * screen-wide isFilterModified is true, stored values no longer overwrite user input.
 */
package com.calvodex.apm.modules.insight.filters

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.calvodex.apm.modules.insight.RangeSliderExampleNew
import com.calvodex.apm.modules.insight.model.FilterData
import kotlin.jvm.internal.Ref
import kotlin.ranges.ClosedFloatingPointRange

internal class ScrollableItemsApdexItem(
    private val resetClicked: Boolean,
    private val appliedSliderValues: Ref.ObjectRef<MutableState<ClosedFloatingPointRange<Float>>>,
    private val fragment: InsightFiltersFragment,
    private val isFilterModified: MutableState<Boolean>,
    private val isFilterAppliedCallback: State<Boolean>,
    private val filterData: State<FilterData>,
) {

  @Composable
  fun LazyItemScope.Content() {

    // Held by remember, so it outlives recompositions; ApdexRangeChangeAction sets it on the first
    // change.
    val filterModified = remember { mutableStateOf(false) }
    if (resetClicked) {
      // While resetClicked is true, every composition sets the full range 0 to 1.
      appliedSliderValues.element.value = 0f..1f
    } else {
      // Only restores stored values while a filter is applied, no reset is pending and neither
      // this row nor any other part of the screen has been edited.
      if (InsightFiltersFragment.scrollableItemsFilterApplied(isFilterAppliedCallback) && !fragment.isResetClicked && !readFlag(filterModified) && !isFilterModified.value) {
        // Empty or unparsable stored ends fall back to the full range, so ("", "0.8") gives
        // 0f..0.8f.
        val startApdexValue =
            InsightFiltersFragment.scrollableItemsFilterData(filterData).apdexFilterValue.first.toFloatOrNull()
                ?: 0f
        val endApdexValue =
            InsightFiltersFragment.scrollableItemsFilterData(filterData).apdexFilterValue.second.toFloatOrNull()
                ?: 1f
        // A stored start of 0.1 is shown on the slider as 0.15.
        val startValue = if (startApdexValue == 0.1f) 0.15f else startApdexValue
        appliedSliderValues.element.value = startValue..endApdexValue
        // The fragment gets the stored strings, not the adjusted start, so ("0.1", "0.9") stays
        // "0.1" there.
        fragment.apdexFilterValue =
            InsightFiltersFragment.scrollableItemsFilterData(filterData).apdexFilterValue
      }
    }
    val onApdexRangeChange = ApdexRangeChangeAction(isFilterModified, fragment, filterModified)
    RangeSliderExampleNew(
        resetClicked, appliedSliderValues.element, onApdexRangeChange
    )
  }

  internal companion object {
    internal fun readFlag(filterModified: State<Boolean>): Boolean = filterModified.value

    internal fun writeFlag(filterModified: MutableState<Boolean>, value: Boolean) {
      filterModified.value = value
    }
  }
}
