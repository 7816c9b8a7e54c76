/*
 * Requests horizontal bar chart data through fetchHBARGraphDataForRTGB, always with period "W" and
 * 0 as the last argument, so callers choose neither.
 */
package com.calvodex.apm.modules.insight.insightDetails

import com.calvodex.apm.modules.insight.model.HorizontalBarChartDataModel

suspend fun fetchHBarRespTimeDeferredResult(
    viewModel: InsightDetailsViewModel, isApplications: Boolean, resourceID: String,
    isBackGround: Boolean
): HorizontalBarChartDataModel {
    return viewModel.fetchHBARGraphDataForRTGB(
        isApplications, resourceID,
        isBackGround, "W", 0
    )
}
