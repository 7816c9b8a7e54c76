/*
 * Stores each new query string unchanged in the shared search state, acting as a one-argument
 * callback.
 */
package com.calvodex.apm.modules.insight.model

import androidx.compose.runtime.MutableState

internal class SearchQueryChangeHandler(
    private val searchQuery: MutableState<String>,
) : Function1<String, Unit> {
    override operator fun invoke(query: String) {
        searchQuery.value = query
    }
}
