/*
 * Writes each received query into the given mutable state, replacing its previous value.
 */
package com.calvodex.apm.modules.insight.model

import androidx.compose.runtime.MutableState

class SearchQueryUpdater(
    private val searchQuery: MutableState<String>
) : (String) -> Unit {
    override fun invoke(query: String) {
        searchQuery.value = query
    }
}
