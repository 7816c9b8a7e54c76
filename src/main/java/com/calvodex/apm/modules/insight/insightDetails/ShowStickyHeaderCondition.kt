/*
 * Predicate that is true while the list's first visible item index is 0 through 8, and false from
 * 9 onward.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.foundation.lazy.LazyListState

private class ShowStickyHeaderCondition(
    private val listState: LazyListState,
) : () -> Boolean {
    override fun invoke() = listState.firstVisibleItemIndex < 9
}
