/*
 * Marks the fragment's filter applied, pushes applied filter data to the view model, then runs the
 * callback.
 */
package com.calvodex.apm.modules.insight.filters

class ApplyChangesAction(
    private val fragment: InsightFiltersFragment,
    private val applyChangesClicked: () -> Unit
) : () -> Unit {
    override fun invoke() {
        fragment.isFilterApplied = true
        fragment.updateAppliedFilterDataToViewmodel()
        applyChangesClicked.invoke()
    }
}
