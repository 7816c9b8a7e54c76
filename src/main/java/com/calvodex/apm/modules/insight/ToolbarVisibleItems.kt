/*
 * Each call reads the visible items from the list state's current layout info, so results follow
 * the latest layout pass.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

private class ToolbarVisibleItems(private val lazyListState: LazyListState) : () -> List<LazyListItemInfo> {
        override fun invoke(): List<LazyListItemInfo> {
            return lazyListState.layoutInfo.visibleItemsInfo
        }
    }
