/*
 * Collects lists of visible items and sets the row flag true only while the first visible item has
 * index 0; for example, the flag turns false once index 3 leads.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

private class ToolbarRowCollector(private val showRowOfBoxes: MutableState<Boolean>) : FlowCollector<List<LazyListItemInfo>> {
            override suspend fun emit(value: List<LazyListItemInfo>) {
                val firstItem = value.firstOrNull()
                // An empty list counts as being at the top
                val shouldShowRowOfBoxes = (firstItem?.index ?: 0) == 0
                // Every emission overwrites the flag, so it tracks the latest scroll position.
                showRowOfBoxes.value = shouldShowRowOfBoxes
            }
        }
