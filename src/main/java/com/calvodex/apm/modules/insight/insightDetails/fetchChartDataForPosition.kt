/*
 * Fetches one line graph model through the view model, stores it as the first list entry, then
 * publishes the whole list through lineChartsData.
 */
package com.calvodex.apm.modules.insight.insightDetails

import com.calvodex.apm.modules.insight.model.LineGraphDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun fetchChartDataForPosition(
    scope: CoroutineScope,
    updatedList: MutableList<LineGraphDataModel>,
    viewModel: InsightDetailsViewModel,
    isApplications: Boolean,
    resourceID: String,
    isBackGround: Boolean,
    timeperiod: String
) {

    // An empty list is left alone and nothing is fetched, since set(0) on it would throw.
    if (updatedList.size > 0) {
        val deferredListOfDataModels = scope.async {
            viewModel.fetchChartDataForPositionDeferred(
                isApplications,
                resourceID,
                isBackGround,
                timeperiod
            )
        }
        val model = deferredListOfDataModels.await()
        updatedList.set(0, model)
        viewModel.lineChartsData.value = updatedList
    }

}
