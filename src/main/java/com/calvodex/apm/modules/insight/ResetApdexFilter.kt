/*
 * Hides the Apdex chip through its shared flag. Then it passes resetFilterData the integer 0 and a
 * FilterData holding Pair("0","1"), the range ApdexFilterChip treats as default.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState
import com.calvodex.apm.modules.insight.model.FilterData

internal class ResetApdexFilter( private val fragment: InsightListFragment,private val isApdexVisible: MutableState<Boolean>):()->Unit{
    override fun invoke() {
        InfrastructureListContent.setApdexVisible(isApdexVisible,false)
        fragment.apmInsightViewModel.resetFilterData(0, FilterData(apdexFilterValue = Pair("0","1")))
    }
}
