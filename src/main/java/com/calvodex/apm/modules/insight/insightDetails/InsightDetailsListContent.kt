/*
 * Builds the rows of the insight details LazyColumn, to be run inside its content block. A summary
 * item and a status item always come first. The status item shares the shouldSkipFurtherItems
 * state, and while that state is true nothing else is emitted. Otherwise the list goes on with
 * three row items, the G1 graph section, a pinned date header, the G2 transaction chart, the G3
 * line graph and five bar-graph slots. The toggle states and chart lists are only read here and
 * passed on, and every chart needs the fragment to be attached so it can get a Context.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calvodex.apm.modules.insight.charts.CreateHorizontalBarGraphs
import com.calvodex.apm.modules.insight.charts.CustomAndroidViewForLineGraphs
import com.calvodex.apm.modules.insight.charts.CustomAndroidViewForTransactionList
import com.calvodex.apm.modules.insight.insightDetails.model.InsightDetailsModel
import com.calvodex.apm.modules.insight.insightDetails.model.InsightResourceUsageDataModel
import com.calvodex.apm.modules.insight.model.HorizontalBarChartDataModel
import com.calvodex.apm.modules.insight.model.LineGraphDataModel
import com.calvodex.apm.utils.APMColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements the function type (LazyListScope) -> Unit, so an instance can be passed where a
 * LazyColumn content lambda is expected. The list calls it to rebuild its items.
 */
internal class InsightDetailsListContent(
    private val shouldSkipFurtherItems: MutableState<Boolean>,
    private val insightList: List<InsightDetailsModel>,
    private val resourceUsage: List<InsightResourceUsageDataModel>,
    private val fragment: InsightDetailsFragment,
    private val isMonitorAvailable: String,
    private val onRefresh: () -> Unit,
    private val chartDataState: List<LineGraphDataModel>,
    private val timePeriod: String,
    private val showHBarGraph: MutableState<Boolean>,
    private val showLineGraph: MutableState<Boolean>,
    private val showStickyHeader: State<Boolean>,
    private val chartsSubList: List<LineGraphDataModel>,
    private val barchartDataState: List<HorizontalBarChartDataModel>
) : (LazyListScope) -> Unit {
    /**
     * stickyHeader is an experimental foundation API, so the opt-in is needed for it to compile
     * without an error.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(lazyColumn: LazyListScope) = with(lazyColumn) {
        // Emitted before the skip check, so the summary stays visible even when the rest of the
        // list is suppressed.
        item { with(InsightDetailsListItemContent(insightList, resourceUsage, fragment)) { Content() } }
        item {
            with(InsightDetailsListStatusItem(
                isMonitorAvailable,
                insightList,
                shouldSkipFurtherItems,
                fragment,
                onRefresh
            )) { invoke() }
        }

        // The flag is a non-null Boolean, so this equals !value. When it is true the list ends
        // after the first two items.
        if (shouldSkipFurtherItems.value == false) {

            // Always exactly three rows, indexes 0 to 2, and each one builds its own
            // InsightDetailsListRowItems.
            items(3) { index -> with(InsightDetailsListRowItems(insightList, fragment)) { invoke(index) } }

            // Each key in a LazyColumn must be unique, because Compose throws on duplicates. Any
            // new item needs a key other than G1, G2 and G3.
            item(
                "G1",
                content = {
                InsightDetailsItemContent(
                    insightList,
                    fragment,
                    chartDataState,
                    timePeriod,
                    showHBarGraph,
                    showLineGraph
                ).invoke(this)
                }
            )
            // The header slot is always emitted and pins to the top while the charts below it
            // scroll. When showStickyHeader is false it draws nothing.
            stickyHeader {
                if (showStickyHeader.value) {

                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopStart
                    ) {

                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 5.dp, top = 3.dp, end = 5.dp),
                            shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                            colors = CardDefaults.cardColors(containerColor = Color.White)
                        ) {
                            // The timestamp is read from the clock each time this recomposes, so
                            // it shows when the header was last drawn.
                            DateItemGraphComposable()
                        }
                    }
                }
            }

            // requireContext throws IllegalStateException if the fragment is detached when this
            // item composes.
            item(
                "G2",
                content = {
                    val context = fragment.requireContext()
                    CustomAndroidViewForTransactionList(
                        0,
                        context,
                        modifier = Modifier.fillMaxWidth(),
                        chartsSubList
                    )
                })

            item("G3") {
                val context = fragment.requireContext()
                // chartDataState[6] needs at least seven entries in the list, or an
                // IndexOutOfBoundsException is thrown. The index 6 passed in matches that element,
                // and the trailing lambda is an empty callback.
                CustomAndroidViewForLineGraphs(
                    6,
                    context,
                    modifier = Modifier.fillMaxWidth(),
                    chartDataState[6],
                    {}
                )
            }

            // Five slots are always emitted. If barchartDataState is empty, each slot composes
            // nothing. If it is non-empty, indexes 0 to 4 are read, so a list of three entries
            // fails at index 3.
            items(5) { index ->
                if (barchartDataState.isNotEmpty() == true) {
                    val context = fragment.requireContext()
                    CreateHorizontalBarGraphs(
                        context,
                        modifier = Modifier.fillMaxWidth(),
                        barchartDataState[index],
                        index
                    )
                }
            }
        }
    }

}

/**
 * Header pinned over the charts once the list is scrolled: the date and time the charts were
 * drawn at.
 */
@Composable
internal fun DateItemGraphComposable() {
    // The pattern uses the default locale's day and month names and a 12-hour clock with an AM/PM
    // marker.
    Text(
        text = SimpleDateFormat("EEE, dd MMM yyyy hh:mm a", Locale.getDefault()).format(Date()),
        modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
        style = TextStyle(color = APMColors.radioButtonUnselectedText, fontSize = 13.sp)
    )
}
