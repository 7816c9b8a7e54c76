/*
 * Draws one list item by passing the first insight, the first resource-usage entry and a fixed
 * label string to the fragment's monitor details window.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calvodex.apm.modules.insight.insightDetails.model.InsightDetailsModel
import com.calvodex.apm.modules.insight.insightDetails.model.InsightResourceUsageDataModel

class InsightDetailsListItemContent(
    private val insightList: List<InsightDetailsModel>,
    private val resourceUsage: List<InsightResourceUsageDataModel>,
    private val fragment: InsightDetailsFragment
) {

    @Composable
    fun LazyItemScope.Content() {
        // This check guards the index-0 reads below. If either list is empty, nothing is drawn.
        if (insightList.isNotEmpty() && resourceUsage.isNotEmpty()) {
            fragment.MonitorDetailsWindow(
                insightList[0],
                resourceUsage[0],
                "hH"
            )
        }
    }
}
