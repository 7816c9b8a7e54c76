/*
 * Reads the current chart list from a Compose State via InsightDetailsFragment.getChartDataList
 * and walks its entries only when the list is non-empty.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.runtime.State
import com.calvodex.apm.modules.insight.model.LineGraphDataModel

private fun checkChartDataList(
    chartDataList: State<List<LineGraphDataModel>>,
) {
    if (InsightDetailsFragment.getChartDataList(chartDataList).isNotEmpty()) {
        for (lineGraphDataModel in InsightDetailsFragment.getChartDataList(chartDataList)) {
        }
    }
}
