/*
 * Hides the response-time chip through its shared flag. Then it passes resetFilterData the integer
 * 1 and a blank pair, and ResponseTimeFilterChip needs both parts non-blank to show.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState
import com.calvodex.apm.modules.insight.model.FilterData

internal class ResetResponseTimeFilter( private val fragment: InsightListFragment,private val isRTVisible: MutableState<Boolean>):()->Unit{
    override fun invoke() {
        InfrastructureListContent.setResponseTimeVisible(isRTVisible,false)
        fragment.apmInsightViewModel.resetFilterData(1, FilterData(RTAppliedFilterValue =Pair("","")))
    }
}
