/*
 * Binds one monitor info item to a selection callback and forwards the item's instance id each
 * time it is invoked.
 */
package com.calvodex.apm.modules.insight.charts

import com.calvodex.apm.modules.insight.insightDetails.model.InsightApplicationMonitorInfoDataModel

internal class MonitorInfoItemSelectAction(
    private val monitorInfo: InsightApplicationMonitorInfoDataModel,
    private val onItemSelected: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // A null instance id makes the call a no-op.
        monitorInfo.instanceId?.let { onItemSelected(it) }
    }
}
