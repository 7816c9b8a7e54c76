/*
 * Handles a click on the response-time graph option. It logs an analytics event and asks the view
 * model to load horizontal bar response-time data for the fragment's monitor and the given period.
 * Then it switches the visible chart from the line graph to the bar graph.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.runtime.MutableState

import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

/**
 * This takes the line flag before the bar flag, the reverse of InsightDetailsRtbcGraphClick, so
 * positional callers must match.
 */
internal class InsightDetailsRespTimeGraphClick(
    private val fragment: InsightDetailsFragment,
    private val timePeriod: String,
    private val showLineGraph: MutableState<Boolean>,
    private val showHBarGraph: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsRTBCGraphRespTimeClicked)
        fragment.insightDetailsViewModel.fetchHBarRespTime(
            fragment.isApplication,
            fragment.monitorResourceID,
            0,
            timePeriod,
            true,false
        )
        showLineGraph.value = false
        showHBarGraph.value = true
    }
}
