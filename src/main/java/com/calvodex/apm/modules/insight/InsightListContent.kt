/*
 * Builds the main insight screen as a Compose layout. A constructor-injected class holds the
 * screen's shared mutable states and exposes a composable invoke. That call optionally shows a
 * time-filter bottom sheet, then draws a two-tab header and a summary line of host and instance
 * counts. Below these sits a two-page pager whose pages are built by InsightPagerPage from the
 * same states. The header's tabs drive the pager. The summary line reads the counts that invoke
 * itself copies from the first summary entry.
 */
package com.calvodex.apm.modules.insight

import android.util.Pair
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.insight.charts.BottomSheetContent
import com.calvodex.apm.modules.insight.model.InsightSummary
import com.calvodex.apm.utils.APMColors
import kotlinx.coroutines.CoroutineScope

/**
 * Owns no state of its own: every field is a state holder or object passed in, so changes made
 * here are seen by whoever created them. InsightPagerPage receives the same fragment, listState
 * and filter states.
 */
class InsightListContent(
    private val coroutineScope: CoroutineScope,
    private val selectedTimeText: MutableState<String>,
    private val selectedTimeFilter: MutableState<String>,
    private val showBottomSheet: MutableState<Boolean>,
    private val showLast30DaysInChooser: MutableState<Boolean>,
    private val summaryDataState: State<Pair<ApiResult, List<InsightSummary>>>,
    private val hosts: MutableIntState,
    private val instances: MutableIntState,
    private val fragment: InsightListFragment,
    private val listState: LazyListState,
    private val filterCriteria: MutableState<InsightListFragment.FilterCriteria>,
    private val searchQuery: MutableState<String>
) {
    /**
     * Re-runs whenever a read state changes. The padding is applied to the outer column, so
     * content stays inside the insets the caller measured.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The sheet is composed only while the flag is true; CloseBottomSheetAction receives the
        // same flag, so dismissing can remove it on the next recomposition.
        if (showBottomSheet.value) {
            // selectedIndex is -1 when selectedTimeText holds a string not present in
            // timeFilterStrings. The item callback is remembered keyed on both state objects, so
            // it is rebuilt only if different state holders are passed in.
            BottomSheetContent(
                showBottomSheet = showBottomSheet.value,
                coroutineScope = coroutineScope,
                options = APMColors.timeFilterStrings,
                selectedIndex = APMColors.timeFilterStrings.indexOf(selectedTimeText.value),
                showLast30DaysInChooser = showLast30DaysInChooser.value,
                onDismissRequestCallBack = remember { CloseBottomSheetAction(showBottomSheet) },
                onItemSelectedCallBack = remember(selectedTimeText, selectedTimeFilter) { TimeFilterSelectedAction(selectedTimeText, selectedTimeFilter) }
            )
        }

        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(Color.Red),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The page count lambda fixes the pager at two pages: page 0 for applications and page
            // 1 for instances.
            val pagerState = rememberPagerState(
                pageCount = { 2 }
            )
            // Shadows the constructor's coroutineScope inside this column. The tab actions get
            // this composition-bound scope, while the bottom sheet above gets the injected one.
            val coroutineScope = rememberCoroutineScope()

            val interactionSource = remember { MutableInteractionSource() }
            // The argument order is topStart, topEnd, bottomEnd, bottomStart. This one rounds all
            // corners, rightRoundShape rounds only the end side and leftRoundShape only the start
            // side.
            val leftPillShape = RoundedCornerShape(20.dp, 20.dp, 20.dp, 20.dp)
            val rightRoundShape = RoundedCornerShape(0.dp, 20.dp, 20.dp, 0.dp)
            val leftRoundShape = RoundedCornerShape(20.dp, 0.dp, 0.dp, 20.dp)

            // Only the Applications tab reads this. The Instances tab computes the opposite test
            // inline, so exactly one tab is selected at a time.
            val isSelected = pagerState.currentPage == 0

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.Lt_color_blue))
                    .padding(top = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The row's pill background in the unselected colour forms the track behind
                    // both tabs.
                    Row(
                        modifier = Modifier
                            .wrapContentSize()
                            .background(
                                APMColors.insightUnselectedTabBgColor,
                                leftPillShape
                            ),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top

                    ) {

                        // The selected tab takes the full pill shape and the other keeps only its
                        // outer rounding. On page 1, for example, this tab gets leftRoundShape
                        // while Instances gets leftPillShape.
                        ShapeBackgroundText(text = "Applications",
                            selectedDrawable = if (pagerState.currentPage == 0) leftPillShape else leftRoundShape,
                            isSelected = isSelected,
                            onClick = AppTabClickAction(coroutineScope, pagerState)
                        )

                        // Mirrors the Applications tab: on page 0 it shows rightRoundShape, its
                        // end-rounded outer edge.
                        ShapeBackgroundText(text = "Instances",
                            selectedDrawable = if (pagerState.currentPage == 0) rightRoundShape else leftPillShape,
                            isSelected = pagerState.currentPage != 0,
                            onClick = InsTabClickAction(coroutineScope, pagerState)
                        )

                    }
                    // Copies counts into the shared int states during composition. On failure or
                    // an empty list, the previous values stay and are shown unchanged.
                    if (summaryDataState.value.first == ApiResult.SUCCESS && summaryDataState.value.second.isNotEmpty()) {
                        hosts.intValue = summaryDataState.value.second[0].hosts
                        instances.intValue = summaryDataState.value.second[0].instances

                    }

                    // Assembles one styled line from five spans. Labels use the regular font and
                    // the numbers and separator use the medium font, all at weight 400. For
                    // example, hosts 3 and instances 12 give "Hosts  3  •  Instances  12".
                    val textColor = AnnotatedString.Builder().apply {
                        withStyle(
                            SpanStyle(
                                color = APMColors.no_of_host_textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(Font(R.font.roboto_regular))
                            )
                        ) {
                            append("Hosts  ")
                        }

                        withStyle(
                            SpanStyle(
                                color = APMColors.no_of_host_textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(Font(R.font.roboto_medium))
                            )
                        ) {
                            append(hosts.intValue.toString())
                        }
                        withStyle(
                            SpanStyle(
                                color = APMColors.no_of_host_textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(Font(R.font.roboto_medium))
                            )
                        ) {
                            // A bullet with two spaces on each side separates the host part from
                            // the instance part.
                            append("  \u2022  ")
                        }


                        withStyle(
                            SpanStyle(
                                color = APMColors.no_of_host_textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(Font(R.font.roboto_regular))
                            )
                        ) {
                            append("Instances  ")
                        }

                        withStyle(
                            SpanStyle(
                                color = APMColors.no_of_host_textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(Font(R.font.roboto_medium))
                            )
                        ) {
                            append(instances.intValue.toString())
                        }
                    }.toAnnotatedString()

                    // Centred horizontally within the header column, independent of the column's
                    // start alignment.
                    Text(
                        text = textColor,
                        color = Color(0xE5FFFFFF),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 10.dp, bottom = 10.dp)
                    )
                }
            }

            // Each page's loading flag, by page number.
            val scrollPositionMap = remember {
                // Created once per composition of this column and handed to every page, so all
                // pages share one map.
                mutableStateMapOf<Int, Boolean>()
            }
            // Swiping is disabled, so the page changes only through code holding pagerState, such
            // as the tab click actions. Each page builds a fresh InsightPagerPage and invokes it
            // with the pager scope and page index. Both pages receive the same listState and
            // filter states.
            HorizontalPager(
                state = pagerState,
                userScrollEnabled = false,
                pageContent = { page -> InsightPagerPage(
                    scrollPositionMap,
                    fragment,
                    listState,
                    selectedTimeFilter,
                    showLast30DaysInChooser,
                    filterCriteria,
                    searchQuery
                )(this, page) }
            )
        }
    }
}
