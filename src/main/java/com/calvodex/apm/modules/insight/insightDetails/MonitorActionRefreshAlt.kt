/*
 * Invoking this sends a monitor action using the first insight's managed state and the fragment's
 * resource ID and application flag. It runs onRefresh only when handleAPIResult returns true.
 */
package com.calvodex.apm.modules.insight.insightDetails

import com.calvodex.apm.modules.insight.insightDetails.model.InsightDetailsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class MonitorActionRefreshAlt(
    private val fragment: InsightDetailsFragment,
    private val insightList: List<InsightDetailsModel>,
    private val onRefresh: () -> Unit
) : () -> Unit {
    override operator fun invoke() {
        CoroutineScope(Dispatchers.Main).launch {
            // Element 0 is read, so an empty insightList throws here.
            val resultCode = fragment.insightDetailsViewModel.monitorAction(
                insightList[0].managed_state,
                fragment.monitorResourceID,
                fragment.isApplication
            )

            if (fragment.handleAPIResult(resultCode)) onRefresh()
        }
    }
}
