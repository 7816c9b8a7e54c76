/*
 * Hides the app chip through its shared flag. Then it passes resetFilterData the integer 6 and a
 * FilterData whose app index is -1, which AppFilterChip treats as no selection.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState
import com.calvodex.apm.modules.insight.model.FilterData

internal class ResetAppFilter( private val fragment: InsightListFragment, private val isAppVisible: MutableState<Boolean>):()->Unit{
    override fun invoke() {
        InfrastructureListContent.setAppVisible(isAppVisible,false)
        fragment.apmInsightViewModel.resetFilterData(6, FilterData(selectedAPPNameIndex = -1))
    }
}
