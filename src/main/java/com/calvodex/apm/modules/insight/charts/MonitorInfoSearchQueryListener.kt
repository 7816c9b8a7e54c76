/*
 * String callback that writes each received query into a Compose mutable state, so readers of that
 * state recompose.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.runtime.MutableState

internal class MonitorInfoSearchQueryListener(
    private val searchQuery: MutableState<String>
) : (String) -> Unit
{
    override fun invoke(query: String) {
        searchQuery.value = query
    }
}
