/*
 * Draws the sort pill when a sort field is set and the pill's visibility state is true.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class SortAppliedFilterItem(
    private val sort: Pair<String, String>,
    private val isSortingVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val fragment: InsightListFragment
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // A blank field name means no sort. For "Name" the label is " Sort by  Name", with two
        // spaces before the field.
        if (sort.first.isNotBlank()) {
            val sortText = " Sort by  ${sort.first}"
            if (InfrastructureListState.readSortingVisible(isSortingVisible)) {
                // Closing hides this pill and resets the sort through the view model.
                CommonAppliedFilterUI(
                    onClose = ErrorFilterCloseAction(
                        fragment,
                        isSortingVisible
                    ), filterName = sortText
                )
            }
        }
    }
}
