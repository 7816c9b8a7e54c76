/*
 * Shows an applied-filter chip counting the selected agent types when the set is non-empty and the
 * shared visibility flag is set. Dismissing it runs ResetAgentFilter with the same fragment and
 * flag.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class AgentFilterChip( private val agent: Set<String>,
      private val isAgentsVisible: MutableState<Boolean>,       private val fragment: InsightListFragment) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {

        if (agent.isNotEmpty()) {

            // The label is pluralised by count: a set of 2 gives "2 Agent Types", and a set of 1
            // gives "1 Agent Type".
            val  text = if(agent.size > 1 ) agent.size.toString() + " Agent Types" else agent.size.toString() + " Agent Type"
            if (InfrastructureListContent.isAgentsVisible(isAgentsVisible)) {
                CommonAppliedFilterUI(
                    swipeTheChip = false,
                    filterText = text,
                    onDismiss = ResetAgentFilter(  fragment,isAgentsVisible)
                )
            }
        }
    }
}
