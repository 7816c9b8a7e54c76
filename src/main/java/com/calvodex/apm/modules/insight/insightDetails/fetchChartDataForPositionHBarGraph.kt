/*
 * Turns a chart position into the view model's horizontal bar chart request, shifting the index by
 * seven.
 */
package com.calvodex.apm.modules.insight.insightDetails

import com.calvodex.apm.modules.insight.model.HorizontalBarChartDataModel

suspend fun fetchChartDataForPositionHBarGraph(
    viewModel: InsightDetailsViewModel,
    index: Int,
    isApplications: Boolean,
    resourceID: String,
    timeperiod: String
): HorizontalBarChartDataModel {
    // Position 0 is requested as 7, position 2 as 9.
    return viewModel.fetchAllHBarGraphData(
        index + 7,
        isApplications,
        resourceID,
        timeperiod
    )
}
