/*
 * Acts as the per-index click callback for the agent-type filter: it logs an analytics event, sets
 * both filter-modified flags, flips one entry's isSelected flag and then recomputes the fragment's
 * selected set.
 */
package com.calvodex.apm.modules.insight.filters

import androidx.compose.runtime.MutableState

import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

// Toggles the agent type at the given index and refreshes the selected agent types.
class AgentTypeToggle(
    private val isFilterModified: MutableState<Boolean>,
    private val fragment: InsightFiltersFragment,
    private val filterModified: MutableState<Boolean>
) : (Int) -> Unit {
    override operator fun invoke(index: Int) {
        AppticsEvents.addEvent(ZAEvents.APMINSIGHT.filterAgentTypes)
        filterModified.value = true
        isFilterModified.value = true
        fragment.agentTypeData[index].isSelected = !fragment.agentTypeData[index].isSelected
        // Rebuilt from the whole list on each toggle, so entries that share a displayName collapse
        // into one element of the set.
        fragment.selectedAgentType = fragment.agentTypeData.filter { it.isSelected }.map { it.displayName }.toSet()
    }
}
