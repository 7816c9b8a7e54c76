/*
 * Logs each search and stores the query in shared state. Every call, including an empty or
 * repeated query, overwrites the previous one.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

internal class InfrastructureListSearchAction(
    private val searchQuery: MutableState<String>
) : (String) -> Unit {
    override fun invoke(query: String) {
        AppticsEvents.addEvent(ZAEvents.APMINSIGHT.listSearch)
        searchQuery.value = query
    }
}
