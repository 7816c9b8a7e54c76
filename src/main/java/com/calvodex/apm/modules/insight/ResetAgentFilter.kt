/*
 * Hides the agent chip through its shared flag. Then it passes resetFilterData the integer 3 and a
 * FilterData with an empty agent set, which AgentFilterChip does not display.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState
import com.calvodex.apm.modules.insight.model.FilterData

internal class ResetAgentFilter( private val fragment: InsightListFragment,private val isAgentsVisible: MutableState<Boolean>):()->Unit{
    override fun invoke() {
        InfrastructureListContent.setAgentsVisible(isAgentsVisible,false)
        fragment.apmInsightViewModel.resetFilterData(3, FilterData(selectedAgentType = setOf()))
    }
}
