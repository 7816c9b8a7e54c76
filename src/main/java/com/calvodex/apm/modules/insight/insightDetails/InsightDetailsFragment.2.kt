package com.calvodex.apm.modules.insight.insightDetails

import android.util.Pair
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.insight.ErrorViewFullScreen
import com.calvodex.apm.modules.insight.ShowLoader
import com.calvodex.apm.modules.insight.insightDetails.model.InsightDetailsModel
import com.calvodex.apm.modules.insight.insightDetails.model.InsightResourceUsageDataModel
import com.calvodex.apm.modules.insight.model.HorizontalBarChartDataModel
import com.calvodex.apm.modules.insight.model.LineGraphDataModel
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

class InsightDetailsFragment : Fragment() {

    lateinit var insightDetailsViewModel: InsightDetailsViewModel

    private var agentType = "hH"
    private var displayName = "hH"

    /**
     * dataState passes the result and the data
     * resourceUsageState passes the result and the list whose first item decides whether the agent update banner is shown
     * onRefresh callback for pull to refresh and for retry in the error screen
     * timePeriod passed on to the list items
     * listState LazyColumn State from outside
     * chartDataState passes the line graph data of the items
     * barChartDataState passes the horizontal bar graph data of the items
     */
    @Composable
    fun InsightDetailsList(
        dataState: Pair<ApiResult, List<InsightDetailsModel>>,
        resourceUsageState: Pair<ApiResult, List<InsightResourceUsageDataModel>>,
        onRefresh: () -> Unit,
        timePeriod: String = "hH",
        listState: LazyListState,
        chartDataState: List<LineGraphDataModel>,
        barchartDataState: List<HorizontalBarChartDataModel>,
    ) {

        val agentUpdateState = remember { mutableStateOf(true) }

        val flagState = remember {
            mutableStateOf(false)
        }

        // rememberSaveable keeps the graph toggles across configuration changes, unlike the plain
        // remember states above.
        val showLineGraph = rememberSaveable { mutableStateOf(false) }
        val showHBarGraph = rememberSaveable { mutableStateOf(false) }

        val response = dataState.first
        val dataList = dataState.second

        val agentResponse = resourceUsageState.first
        val agentDataList = resourceUsageState.second

        // The loader is drawn only for LOADING; the branches below handle the other results
        // separately.
        if (response == ApiResult.LOADING) {
            ShowLoader(false)
        }

        // A successful response with an empty list matches no branch below, so nothing is drawn.
        if (response == ApiResult.SUCCESS && dataList.isNotEmpty()) {

            // Takes items at indices 1 through 5 only (subList end is exclusive), so
            // chartDataState must hold at least 6 entries or this throws
            // IndexOutOfBoundsException.
            val chartLineGraphDetailsExtractedDataModel =
                chartDataState.subList(1, 6)

            // Severity is read from the first item only; the non-empty check above guarantees that
            // item exists.
            val availSeverity =
                dataList.first().avail_severity

            val stickyHeaderState = remember { mutableStateOf(false) }

            // derivedStateOf limits recomposition to when the header condition flips, not on every
            // scroll change of the first visible index.
            val showStickyHeader = remember {
                derivedStateOf {
                    listState.firstVisibleItemIndex > 0
                }
            }

            val refreshingState = remember { mutableStateOf(false) }

            // The indicator state comes from refreshingState, which this composable only sets to
            // true; isRefreshing decides when it reads as finished.
            val refreshing = isRefreshing(refreshingState)

            val refreshingOffset = 120.dp

            // Keyed on onRefresh so a new callback from the caller replaces the remembered lambda;
            // the flag is set before the callback runs so the indicator appears immediately.
            val onRefreshRemember = remember(onRefresh) {
                {
                    refreshingState.value = true
                    onRefresh()
                }
            }

            val pullRefreshState = rememberPullRefreshState(refreshing, onRefreshRemember, refreshingOffset)

            Column {

                Box(
                    Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    if (isAgentUpdateVisible(agentUpdateState)) {
                        // The banner shows only when the first resource usage entry reports an
                        // agent version different from its compatible version; an empty list shows
                        // nothing.
                        if (agentDataList.size > 0 && agentDataList[0].agentVersion != agentDataList[0].compatibleAgentVersion) {
                            // The event is added during composition, so it is recorded again on
                            // every recomposition while the banner condition holds.
                            AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsAgentUpdatePopUp)
                            ShowAgentUpdateBanner(
                                agentType = agentDataList[0].agentType,
                                compatibleAgentVersion = agentDataList[0].compatibleAgentVersion
                            )
                        }
                    }
                }

                Box(Modifier.pullRefresh(pullRefreshState), contentAlignment = Alignment.Center) {

                    LazyColumn(

                        modifier = Modifier.fillMaxSize(),
                        state = listState

                    ) {
                        // onRefresh is passed unwrapped here, so refreshes started from list items
                        // do not set refreshingState or show the pull indicator.
                        insightDetailsItems(

                            stickyHeaderState,
                            dataList,
                            agentDataList,
                            context = this@InsightDetailsFragment,
                            availSeverity,
                            onRefresh,
                            chartDataState,
                            timePeriod,
                            showHBarGraph,
                            showLineGraph,
                            showStickyHeader,
                            chartLineGraphDetailsExtractedDataModel,
                            barchartDataState


                        )
                    }

                    // Drawn after the list inside the same Box so the indicator sits above the
                    // list content at the top centre.
                    PullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))

                }
            }


        } else if (response == ApiResult.NO_INTERNET) {

            Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                ErrorViewFullScreen(
                    agentType,
                    displayName,
                    getString(R.string.no_network),
                    Modifier.fillMaxSize(),
                    remember(onRefresh) { { onRefresh() } },
                )
            }

        } else if (response == ApiResult.NO_DATA || response == ApiResult.ERROR) {

            // A non-empty message from the view model is shown as the error text; otherwise the
            // error view falls back to its own default text.
            if (insightDetailsViewModel.exceptionMessage.isNotEmpty()) {

                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    ErrorViewFullScreen(
                        agentType,
                        displayName,
                        insightDetailsViewModel.exceptionMessage,
                        Modifier.fillMaxSize(),
                        remember(onRefresh) { { onRefresh() } },
                    )

                }

            } else {

                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    ErrorViewFullScreen(
                        agentType,
                        displayName,
                        modifier = Modifier.fillMaxSize(),
                    ) { onRefresh() }

                }
            }

        }

    }

}
