/*
 * Starts four view-model fetches in order: Apdex availability, details, resource usage, then chart
 * data; the first and last take fragment.isApplication, the middle two the isApplications
 * argument.
 */
package com.calvodex.apm.modules.insight.insightDetails

internal fun fetchInsightScreenData(
    viewModel: InsightDetailsViewModel,
    fragment: InsightDetailsFragment,
    selectedTimeFilter: String,
    isApplications: Boolean,
) {
    viewModel.fetchApdexAvailableResponse(
        fragment.isApplication,
        fragment.monitorResourceID,
        selectedTimeFilter
    )
    viewModel.fetchDetailsOfInsightAppOrInstance(
        isApplications,
        selectedTimeFilter,
        fragment.monitorResourceID,
    )
    viewModel.fetchResourceUsageOfInsightAppOrInstance(
        isApplications,
        fragment.monitorResourceID,
    )

    // Goes through the fragment's own insightDetailsViewModel rather than the viewModel argument,
    // and requests position 0 with the chosen time filter.
    fragment.insightDetailsViewModel.fetchChartDataForPosition(
        fragment.isApplication,
        fragment.monitorResourceID,
        0,
        selectedTimeFilter,
    )
}
