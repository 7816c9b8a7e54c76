/*
 * Renders the response-time cell of the insight details list in Compose. The first model's
 * agentType picks the layout. JAVA and DOTNET agents get a combined line-graph view whose two
 * callbacks refetch chart data through the view model. Other agents get a titled card with a row
 * of boxes, whose two click actions flip the caller-owned MutableState flags showHBarGraph and
 * showLineGraph. On recomposition those flags decide whether a line graph or a stacked bar chart
 * fed by the view model's horizontalBarChartRTGB flow is drawn below the card.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.insight.RowOfBoxes
import com.calvodex.apm.modules.insight.StackedBarChartForRespTime
import com.calvodex.apm.modules.insight.charts.CustomAndroidViewForLineGraph
import com.calvodex.apm.modules.insight.charts.CustomAndroidViewForLineGraphs
import com.calvodex.apm.modules.insight.charts.MaterialCardView
import com.calvodex.apm.modules.insight.charts.calculatePercentages
import com.calvodex.apm.modules.insight.insightDetails.model.InsightDetailsModel
import com.calvodex.apm.modules.insight.model.LineGraphDataModel
import com.calvodex.apm.utils.APMColors
import com.calvodex.apm.utils.Constants

import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

import kotlinx.coroutines.delay

/**
 * Click action that switches the RecyclerviewCell to the Insight Horizontal barChart Graph
 */
private class HBarGraphClickAction(
    private val fragment: InsightDetailsFragment,
    private val time: String,
    private val showHBarGraph: MutableState<Boolean>,
    private val showLineGraph: MutableState<Boolean>
) : () -> Unit{

    /**
     * Logs the tab event and sets the fragment's companion toggle to RESPONSE_TIME_BG. It zeroes
     * numTransactions before requesting bar data for the current resource and period, then leaves
     * showLineGraph false and showHBarGraph true. Each guarded negation only writes when the flag
     * is not already in its target state.
     */
    override fun invoke() {
        AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsResponseSplitupTabClicked)
        InsightDetailsFragment.showHBarGraph.value = HBarToggleButtonValues.RESPONSE_TIME_BG
        fragment.numTransactions = 0f
        fragment.getDataForHBarGraph(fragment.monitorResourceID, time)
        if (showLineGraph.value)
            showLineGraph.value = !showLineGraph.value//making this false to show only Recyclerview Boxes
        if (!showHBarGraph.value)
            showHBarGraph.value = !showHBarGraph.value//making this true to view Horizontal Bar Graph data
    }
}
/**
 * Click action that switches the RecyclerviewCell to the Insight line Graph
 */
private class LineGraphClickAction(
    private val fragment: InsightDetailsFragment,
    private val time: String,
    private val showLineGraph: MutableState<Boolean>,
    private val showHBarGraph: MutableState<Boolean>
) : () -> Unit{

    /**
     * Mirror of the bar action: it sets the companion toggle to AVG_RESPONSE_TIME and leaves
     * showHBarGraph false and showLineGraph true. Only then does it ask the fragment for chart
     * data with trailing flags true and false.
     */
    override fun invoke() {
        AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsResponseLineGraphTabClicked)
        InsightDetailsFragment.showHBarGraph.value = HBarToggleButtonValues.AVG_RESPONSE_TIME
        if (showHBarGraph.value)
            showHBarGraph.value = !showHBarGraph.value//making this false to show only recyclerview boxes
        if (!showLineGraph.value)
            showLineGraph.value = !showLineGraph.value //making this true to view Line Graph data
         fragment.getChartData(fragment.isApplication, fragment.monitorResourceID, time, true, false)

    }
}
/**
 * composeUI of RecyclerviewCell of Insight Graph and Horizontal Bar Graph
 */
class InsightDetailsItemContent(
    private val insightList: List<InsightDetailsModel>,
    private val fragment: InsightDetailsFragment,
    private val chartDataState: List<LineGraphDataModel>,
    private val timePeriod: String,
    private val showHBarGraph: MutableState<Boolean>,
    private val showLineGraph: MutableState<Boolean>
) {
    /**
     * Reading showLineGraph.value and showHBarGraph.value during composition subscribes this call
     * to both flags, so the click actions' writes make the cell recompose with the other graph.
     */
    @Composable
    fun invoke(lazyScopeItem: LazyItemScope) {
        // Only index 0 is read here and in chartDataState below, so both lists must hold at least
        // one element or composition throws.
        val agentTypeInInsight = insightList[0].agentType
        // Any agent type other than these two exact strings falls through to the box-row layout.
        if (agentTypeInInsight == "JAVA" || agentTypeInInsight == "DOTNET") {
            CustomAndroidViewForLineGraphs(
                0,
                fragment.requireContext(),
                Modifier.fillMaxWidth(),
                chartDataState[0], {
                    // The two callbacks both log an event and refetch position 0 for the current
                    // period. They differ only in the event logged and the last argument, false
                    // for this one and true for the second.
                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsRTBCGraphWebClicked)
                    fragment.insightDetailsViewModel.fetchChartDataForPosition(
                        fragment.isApplication, fragment.monitorResourceID, 0, timePeriod, true, false
                    )
                }, {
                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsRTBCGraphBGClicked)
                    fragment.insightDetailsViewModel.fetchChartDataForPosition(
                        fragment.isApplication, fragment.monitorResourceID, 0, timePeriod, true, true
                    )
                })
        } else {
            /**
             * Material card for response time RecyclerviewCell
             */
            MaterialCardView {
                // Start-aligned column so the title and the box row sit flush left inside the
                // card.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalAlignment = Alignment.Start

                ) {
                    // The title has its own 15dp padding on all sides, so the card itself adds
                    // none around it.
                    Text(
                        text = "Response Time(ms)",
                        modifier = Modifier.padding(horizontal = 15.dp, vertical = 15.dp),
                        style = TextStyle(
                            color = APMColors.titleTextColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight(500),
                            fontFamily = FontFamily(Font(R.font.roboto_medium))
                        )
                    )

                    /**
                     * This composable holds Composable UI of Recyclerview Boxes in RecyclerviewCell of insight Details Screen
                     * @param hBarGraphClickAction set the click event for horizontal bar graph
                     * @param lineGraphClickAction set the click event for line graph.
                     */
                    RowOfBoxes(
                        hBarGraphClickAction = HBarGraphClickAction(
                            fragment,
                            timePeriod,
                            showHBarGraph,
                            showLineGraph
                        ),
                        lineGraphClickAction = LineGraphClickAction(
                            fragment,
                            timePeriod,
                            showLineGraph,
                            showHBarGraph
                        )
                    )


                }//end of column
            }//end of MaterialCardCard

            // The click actions keep the two flags exclusive, but the initial values come from the
            // caller, so both graphs can appear at once if both start true.
            if (showLineGraph.value) {
               LaunchedEffect(key1 = showLineGraph.value) {
                    delay(2 * 1000L)
                }

                // Draws the same first chart model that the JAVA and DOTNET branch passes to its
                // combined view.
                CustomAndroidViewForLineGraph(
                    position = 0,
                    context = fragment.requireContext(),
                    modifier = Modifier.fillMaxWidth(),
                    chartData = chartDataState[0]
                )
            }

            if (showHBarGraph.value) {
                // Because the collection sits inside this branch, the subscription exists only
                // while the bar view is shown and is dropped once the flag turns false.
                val value =
                    fragment.insightDetailsViewModel.horizontalBarChartRTGB.collectAsState()
                // Any status other than SUCCESS, including a failed call, leaves the spinner card
                // in place.
                if (value.value.dataStatus == ApiResult.SUCCESS) {
                    // Segment shares come from valueLabels via calculatePercentages. The colour
                    // array is requested for the same label count, so each segment has one colour.
                    // data1 passes the whole model through.
                    StackedBarChartForRespTime(
                        data = calculatePercentages(value.value.valueLabels),
                        color = Constants.getColorsArrayForExceptionSplitUp(
                            value.value.valueLabels.size,
                            ""
                        ),
                        data1 = value.value
                    )

                } else {
                    // Keeps the bar-chart slot occupied with a spinner until the flow reports
                    // success.
                    MaterialCardView(0.dp) {
                        AndroidZohoProgressBar()
                    }
                }
            }

        }
    }
}

/** The spinner a chart card shows while its data loads. */
@Composable
fun AndroidZohoProgressBar() {
    // The fixed 100dp full-width box gives the placeholder a set size whatever chart later
    // replaces it, with the spinner centred in it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = APMColors.radioButtonSelectedText, strokeWidth = 3.dp)
    }
}
