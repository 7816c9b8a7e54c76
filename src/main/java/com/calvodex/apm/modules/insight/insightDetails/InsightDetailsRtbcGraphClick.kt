/*
 * Handles a click on the other graph option. It logs its analytics event and asks the view model
 * to load chart data for the fragment's monitor and the given period. Then it hides the horizontal
 * bar graph and shows the line graph, mirroring InsightDetailsRespTimeGraphClick.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.runtime.MutableState

import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

/**
 * This takes the bar flag before the line flag, the reverse of InsightDetailsRespTimeGraphClick.
 */
internal class InsightDetailsRtbcGraphClick(
    private val fragment: InsightDetailsFragment,
    private val timePeriod: String,
    private val showHBarGraph: MutableState<Boolean>,
    private val showLineGraph: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsRTBCGraphWebClicked)
        fragment.insightDetailsViewModel.fetchChartDataForPosition(
            fragment.isApplication,
            fragment.monitorResourceID,
            0,
            timePeriod,
            true, false
        )
        showHBarGraph.value = false
        showLineGraph.value = true
    }
}
