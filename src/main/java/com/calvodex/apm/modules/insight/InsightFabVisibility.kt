/*
 * Reports true once the list has scrolled past its first item, index 0.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.lazy.LazyListState

internal class InsightFabVisibility(
    private val listState: LazyListState
) : () -> Boolean {

    override fun invoke(): Boolean = listState.firstVisibleItemIndex > 0
}
