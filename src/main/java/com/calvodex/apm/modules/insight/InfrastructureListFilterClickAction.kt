/*
 * Handles the filter button. It logs the tap, then asks the fragment to open the filter screens,
 * passing the current isFilterApplied value and the isApplications flag fixed at construction.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

internal class InfrastructureListFilterClickAction(
    private val fragment: InsightListFragment,
    private val isApplications: Boolean,
    private val isFilterApplied: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        AppticsEvents.addEvent(ZAEvents.APMINSIGHT.listFilterClicked)
        fragment.openFilterScreens(isFilterApplied.value, isApplications)
    }
}
