/*
 * Builds the line graph model for one chart position by passing every argument unchanged to
 * fetchAllLineGraphData.
 */
package com.calvodex.apm.modules.insight.insightDetails

import com.calvodex.apm.modules.insight.model.LineGraphDataModel

/**
 * Not a suspend function, unlike its bar graph counterpart.
 */
fun fetchChartDataForPositionLineGraph(
    viewModel: InsightDetailsViewModel,
    isApplications: Boolean,
    resourceID: String,
    isBackGround: Boolean,
    timeperiod: String,
    index: Int,
): LineGraphDataModel {
    return viewModel.fetchAllLineGraphData(
        isApplications,
        resourceID,
        isBackGround,
        timeperiod,
        index
    )
}
