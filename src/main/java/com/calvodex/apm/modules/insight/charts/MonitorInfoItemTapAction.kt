/*
 * Ties a tapped monitor info item to the selection callback and passes on its instance id when the
 * tap fires.
 */
package com.calvodex.apm.modules.insight.charts

import com.calvodex.apm.modules.insight.insightDetails.model.InsightApplicationMonitorInfoDataModel

internal class MonitorInfoItemTapAction(
    private val monitorInfo: InsightApplicationMonitorInfoDataModel,
    private val onItemSelected: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Items without an instance id are ignored, and the callback is skipped.
        monitorInfo.instanceId?.let { onItemSelected(it) }
    }
}
