/*
 * Hides the error chip through its shared flag. Then it passes resetFilterData the integer 2 and a
 * blank error pair, and ErrorFilterChip skips a pair whose key is blank.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState
import com.calvodex.apm.modules.insight.model.FilterData

internal class ResetErrorFilter( private val fragment: InsightListFragment, private val isErrorVisible: MutableState<Boolean>):()->Unit{
    override fun invoke() {
        InfrastructureListContent.setErrorVisible(isErrorVisible,false)
        fragment.apmInsightViewModel.resetFilterData(2, FilterData(errorAppliedFilterValue =Pair("","")))
    }
}
