/*
 * Clears the host visibility flag through InfrastructureListContent. Then it passes
 * resetFilterData the integer 7 and a FilterData whose selected host index is -1.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState
import com.calvodex.apm.modules.insight.model.FilterData

internal class ResetHostFilter( private val fragment: InsightListFragment,
                               private val isHostVisible: MutableState<Boolean>
):()->Unit{
    override fun invoke() {
        InfrastructureListContent.setHostVisible(isHostVisible,false)
        fragment.apmInsightViewModel.resetFilterData(7, FilterData(selectedHostNameIndex = -1))
    }
}
