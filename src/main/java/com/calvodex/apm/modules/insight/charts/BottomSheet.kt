/*
 * Shows modal bottom sheets for insight screens: time or option choosers, a checkbox picker, a
 * resource-usage limits panel, and monitor and instance detail views. Each sheet function
 * remembers its own SheetState before it checks showBottomSheet, and it composes a
 * ModalBottomSheet only while that flag is true. Its dismiss request and close action both call
 * onDismissRequestCallBack and launch a hide on the caller's CoroutineScope. The resource sheet
 * draws one ResourceUsageRow per resource and uses checkIfStringPresentInLimitExceededSet to
 * decide whether that resource is over its limit. The monitor and instance sheets unpack a Pair of
 * ApiResult and list into label/value rows built from keyValuePair, keyValuePairVertical and
 * HorizontalDividers, and the monitor sheet filters InstanceSplitUpView rows by a remembered
 * search query.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calvodex.apm.utils.APMColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import android.util.Pair
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.union
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.groups.models.AllUsers
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SheetState
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.calvodex.apm.R
import com.calvodex.apm.modules.insight.insightDetails.model.InsightResourceUsageDataModel
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import com.calvodex.apm.modules.insight.insightDetails.model.InsightApplicationMonitorInfoDataModel
import com.calvodex.apm.modules.insight.insightDetails.model.InsightDetailsModel
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.platform.LocalConfiguration
import com.calvodex.apm.modules.insight.insightDetails.model.InsightInstanceMonitorInfoDataModel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.draw.clip
import androidx.compose.material3.TextField
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import com.calvodex.apm.modules.insight.getAppTextInputColors

// Modal bottom sheet with an optional time-filter radio group and a button that hides it.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetforAppsOrHost(
    showBottomSheet: Boolean = true,
    coroutineScope: CoroutineScope,
    isTimeFilter: Boolean = true,
    onDismissRequestCallBack: () -> Unit,
    onItemSelectedCallBack: (position: Int, timeFilter: String) -> Unit
) {
    // The state is remembered before the showBottomSheet check, so it keeps its value while the
    // flag flips. skipPartiallyExpanded = true makes the sheet open fully expanded instead of
    // stopping at a half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The ModalBottomSheet is part of composition only while showBottomSheet is true; with false
    // nothing is drawn.
    if (showBottomSheet) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // onDismissRequest runs when the user taps the scrim or drags the sheet away. It tells
            // the caller first, then launches hide() on the caller's scope, because hide() is a
            // suspend function and cannot run directly inside this non-suspending callback.
            ModalBottomSheet(
                onDismissRequest = {
                    onDismissRequestCallBack()
                    coroutineScope.launch { sheetState.hide() }
                },
                sheetState = sheetState,
                shape = BottomSheetDefaults.ExpandedShape,
                tonalElevation = 0.dp,
                dragHandle = { BottomSheetDefaults.DragHandle() },
                content = {
                    Column(

                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The radio group appears only for time filters; with isTimeFilter false
                        // the sheet holds just the hide button. It always gets
                        // APMColors.timeFilterStrings with selectedIndex 0, so the first entry is
                        // preselected every time, and each pick goes straight to
                        // onItemSelectedCallBack.
                        if (isTimeFilter) {
                            CommonRadioGroup(
                                true,
                                isTimeFilter,
                                APMColors.timeFilterStrings,
                                onCloseClicked = {
                                    onDismissRequestCallBack()
                                    coroutineScope.launch { sheetState.hide() }
                                },
                                selectedIndex = 0,
                                onItemSelected = onItemSelectedCallBack,
                                title = "Choose  time"
                            )
                        }
                        // The button takes the same two steps as a dismiss request: notify the
                        // caller, then animate the sheet away on the given scope.
                        Button(onClick = {
                            onDismissRequestCallBack()
                            coroutineScope.launch { sheetState.hide() }
                        }, modifier = Modifier.padding(16.dp)) {
                            Text("Hide bottom sheet")
                        }
                    }
                }
            )
        }

    }
}

// Presents the option chooser inside a modal bottom sheet.
@Composable
fun BottomSheetContent(
    showBottomSheet: Boolean = true,
    coroutineScope: CoroutineScope,
    options: List<String> = emptyList(),
    selectedIndex: Int = 0,
    title: String = "",
    isTimeFilter: Boolean = true,
    isHostFilter: Boolean = false,
    showLast30DaysInChooser: Boolean = false,
    onDismissRequestCallBack: () -> Unit,
    onItemSelectedCallBack: (index: Int, selected: String) -> Unit
) {
    // This state is also remembered outside the visibility check and opens fully expanded; it is
    // created once, when this composable first enters composition.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    if (showBottomSheet) {

        // The outer Box is white with 12dp corners on all sides, while the sheet itself uses a
        // shape rounded only at the top.
        Box(modifier = Modifier.background(Color.White, RoundedCornerShape(12.dp))) {
            ModalBottomSheet(
                onDismissRequest = {
                    onDismissRequestCallBack()
                    coroutineScope.launch { sheetState.hide(); }
                },
                sheetState = sheetState,
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                tonalElevation = 0.dp,
                dragHandle = { BottomSheetDefaults.DragHandle() }
            ) {
                Box(modifier = Modifier.background(Color.White, RoundedCornerShape(12.dp))) {
                    Column(
                        modifier = Modifier.padding(bottom = 30.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // Unlike the app-or-host sheet, this call forwards the caller's options
                        // and selectedIndex, and showLast30DaysInChooser is passed positionally as
                        // the fourth argument. The title depends on isTimeFilter: with title
                        // "Hosts" and isTimeFilter true the chooser still shows "Choose Time",
                        // while with isTimeFilter false it shows "Hosts".
                        CommonRadioGroup(
                            true,
                            isTimeFilter,
                            options,
                            showLast30DaysInChooser,
                            onCloseClicked = {
                                onDismissRequestCallBack()
                                coroutineScope.launch { sheetState.hide() }
                            },
                            selectedIndex = selectedIndex,
                            onItemSelected = onItemSelectedCallBack,
                            title = if (isTimeFilter) "Choose Time" else title
                        )

                        // Adds 20dp below the chooser, on top of the column's 30dp bottom padding.
                        Spacer(modifier = Modifier.height(20.dp))
                    }

                }
            }
        }
    }
}

/**
 * Modal bottom sheet that lists [result] as a checkbox selection; it is shown
 * only while [showBottomSheet] is true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetContentWithCheckBox(
    showBottomSheet: Boolean = true,
    coroutineScope: CoroutineScope,
    previousSelection: List<String>,
    result: Pair<ApiResult, List<AllUsers>>,
    title: String = "Choose",
    onDismissRequestCallBack: () -> Unit,
    onItemSelectedCallBack: (List<String>) -> Unit
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    if (showBottomSheet) {
        // isImeVisible is remembered inside the showBottomSheet branch, so it is dropped when the
        // sheet leaves composition and starts as false each time the sheet is shown again. Its
        // value selects which window insets the sheet content uses.
        var isImeVisible by remember { mutableStateOf(false) }
        Box(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(12.dp))
        ) {
            // With isImeVisible true, contentWindowInsets pads the content for the keyboard plus
            // the top safe-drawing area only. Otherwise it uses the keyboard insets minus the
            // safe-drawing insets, side by side.
            ModalBottomSheet(
                sheetState = sheetState,
                onDismissRequest = {
                    onDismissRequestCallBack()
                    coroutineScope.launch {
                        // sheetHideBlock only suspends on sheetState.hide(), so this path behaves
                        // the same as the direct hide() calls in the other sheets.
                        sheetHideBlock(sheetState)
                    }
                },
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                tonalElevation = 0.dp,
                dragHandle = {
                    BottomSheetDefaults.DragHandle()
                },
                contentWindowInsets = {
                    if (isImeVisible)
                        WindowInsets.ime.union(WindowInsets.safeDrawing.only(WindowInsetsSides.Top))
                    else
                        WindowInsets.ime.exclude(
                            WindowInsets.safeDrawing
                        )
                },
            ) {
                // Both this inner Box and the outer one paint white with 12dp corners behind the
                // checkbox list.
                Box(
                    modifier = Modifier
                        .background(Color.White, RoundedCornerShape(12.dp))
                ) {
                    
                    Column(
                        modifier = Modifier.padding(bottom = 30.dp)
                    ) {
                        // The close action launches the hide before it calls
                        // onDismissRequestCallBack, the reverse of the other sheets. Because
                        // launch returns at once, in either order the callback runs while the hide
                        // animation is still in progress. previousSelection seeds the checked
                        // entries, and result carries the request status together with the users
                        // list.
                        CommonCheckBox(
                            result = result,
                            onCloseClicked = {
                                coroutineScope.launch {
                                    sheetHideBlock(sheetState)
                                }
                                onDismissRequestCallBack()
                            },
                            selectedIndex = previousSelection,
                            onItemSelected = { data ->

                                onItemSelectedCallBack(data)
                            },
                            title = title
                        )
                    }
                }

            }
        }
    }
}

// Bottom sheet listing the resource usage counts against their data collection limits.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetContentForResourceUsage(showBottomSheet: Boolean = true, coroutineScope: CoroutineScope, insightResourceUsageDataModel: InsightResourceUsageDataModel,title: String = "",onDismissRequestCallBack: () -> Unit){
    // This state is remembered outside the visibility check, like in the other sheets, and opens
    // fully expanded.
    val state : SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    if (showBottomSheet) {
        Box(modifier = Modifier,
            contentAlignment = Alignment.TopStart) {
            ModalBottomSheet(
                onDismissRequest = {
                    onDismissRequestCallBack()
                    coroutineScope.launch {
                    state.hide()
                } },
                sheetState = state,
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                tonalElevation = 0.dp,
                dragHandle = { Box{} })
            {
                // The left and right text actions are empty lambdas here. Only the close action is
                // wired, and it does the same notify-then-hide as onDismissRequest.
                TitleLayout(
                    title = title,
                    showTitle = true,
                    onLeftTextClicked = { },
                    onRightTextClicked = { },
                    onCloseClicked = {
                        onDismissRequestCallBack()
                        coroutineScope.launch {
                            state.hide()
                        }
                    }
                )

                // showLimitExceededWarning is a nullable Boolean, so this check acts like == true.
                // Both null and false skip the warning banner; only true draws it.
                if(insightResourceUsageDataModel.showLimitExceededWarning!=null && insightResourceUsageDataModel.showLimitExceededWarning==true)
                    // The border and the pale fill use the same 4dp rounded shape, so the outline
                    // hugs the filled area.
                    Box(
                        Modifier
                            .padding(horizontal = 15.dp)
                            .border(1.dp, Color(0xFFFC5C58), RoundedCornerShape(4.dp))
                            .fillMaxWidth()
                            .height(IntrinsicSize.Min)
                            .defaultMinSize(minHeight = 60.dp)
                            .background(Color(0xFFFFF1F0), RoundedCornerShape(4.dp)),
                        contentAlignment = Alignment.TopStart,
                    ) {

                        Row(
                            modifier = Modifier
                                .padding(10.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_apm_error_info),
                                contentDescription = "image description", // can be left null
                                contentScale = ContentScale.None
                            )
                            Text(
                                text = "Data Collection Limit Reached. Please change the configuration in the Product", style = TextStyle(
                                    color = Color.Black,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(400),
                                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    lineHeight = 20.sp,
                                ),
                              modifier = Modifier.padding(start = 5.dp, end = 10.dp)
                            )
                        }
                    }

                // The outer box pads 15dp at the sides and 30dp at the bottom before it paints
                // toolbarColor, so that colour covers only the inset area. Each ResourceUsageRow
                // then paints its own white background over it.
                Box(
                    Modifier.fillMaxWidth()
                        .padding(start = 15.dp, end = 15.dp, bottom = 30.dp)
                        .background(APMColors.toolbarColor),
                    contentAlignment = Alignment.TopStart,

                    ) {
                    Column(
                        modifier = Modifier
                            .background(APMColors.toolbarColor),
                         verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {

                        // Each row pairs a display label with a separate lookup key for
                        // limitExceededResources. For example, the label "Web Transaction Count"
                        // is checked against "Web Transactions", so the key, not the label, has to
                        // match an entry in that list. Only this first row passes shouldAddPadding
                        // = false, which gives it 10dp of top padding instead of 20dp.
                        ResourceUsageRow(resourceName = "Web Transaction Count", usedCount = insightResourceUsageDataModel.webTxnUsedCount, limit = insightResourceUsageDataModel.webTxnLimit
                            , checkIfStringPresentInLimitExceededSet(insightResourceUsageDataModel.limitExceededResources,"Web Transactions"), shouldAddPadding = false)

                        ResourceUsageRow(resourceName = "Background Transaction Count", usedCount = insightResourceUsageDataModel.bgtTxnUsedCount, limit = insightResourceUsageDataModel.bgtTxnLimit,
                            checkIfStringPresentInLimitExceededSet(insightResourceUsageDataModel.limitExceededResources,"Background Transactions"))

                        ResourceUsageRow(resourceName = "Database Operations Count", usedCount = insightResourceUsageDataModel.dboUsedCount, limit = insightResourceUsageDataModel.dboLimit,
                            checkIfStringPresentInLimitExceededSet(insightResourceUsageDataModel.limitExceededResources,"Database Operations"))

                        ResourceUsageRow(resourceName = "Exception Count", usedCount = insightResourceUsageDataModel.excUsedCount, limit = insightResourceUsageDataModel.excLimit
                            , checkIfStringPresentInLimitExceededSet(insightResourceUsageDataModel.limitExceededResources,"Exceptions"))

                        // For the Components and App Parameters rows, the lookup keys are
                        // "Components Count" and "App Parameters Count" rather than a plural
                        // resource name.
                        ResourceUsageRow(resourceName = "Components Count", usedCount = insightResourceUsageDataModel.compUsedCount, limit = insightResourceUsageDataModel.compLimit, checkIfStringPresentInLimitExceededSet(insightResourceUsageDataModel.limitExceededResources,"Components Count"))

                        ResourceUsageRow(resourceName = "App Parameters Count", usedCount = insightResourceUsageDataModel.appParamsUsedCount, limit = insightResourceUsageDataModel.appParamsLimit, checkIfStringPresentInLimitExceededSet(insightResourceUsageDataModel.limitExceededResources,"App Parameters Count"))

                    }
                }
            }
        }
    }
}

// Shows a resource name with its "used / limit" count and a usage bar below it;
// when the limit is exceeded the bar is drawn fully in the exceeded colours.
@Composable
fun ResourceUsageRow(resourceName: String, usedCount: Int?, limit: Int?, limitExceeded: Boolean, shouldAddPadding: Boolean = true) {
    // The row has two states: a solid exceeded bar, or a gray track with a proportional fill drawn
    // from the used and limit values.
    Column(modifier = Modifier.background(color = APMColors.colorWhite), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .padding(top = if (shouldAddPadding) 20.dp else 10.dp)
                .background(color = APMColors.colorWhite), horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = resourceName,
                style = TextStyle(
                    color = Color(0xFF000000),
                    fontSize = 15.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular))
                )
            )
            // The weighted Spacer takes all leftover width, which pushes the count text to the
            // right edge of the row.
            Spacer(modifier = Modifier.weight(1f))
            // A Kotlin string template writes a null Int as the text "null", so a missing count or
            // limit shows up that way in the label, while the bar below treats the same null as 0.
            Text(
                text = "$usedCount / $limit",
                style = TextStyle(
                    color = Color(0xFF000000),
                    fontSize = 15.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    textAlign = TextAlign.Right
                )
            )
        }
        // When limitExceeded is true, the bar is one full-width box in the exceeded border and
        // fill colours, and usedCount and limit take no part in drawing it.
        if(limitExceeded) {
                Box(
                    modifier = Modifier
                        .padding(top = 7.dp)
                        .border(
                            width = 1.dp,
                            color = APMColors.resourceUsageLimitExceedBorderColor,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(
                            color = APMColors.resourceUsageLimitExceedBGColor,
                            shape = RoundedCornerShape(6.dp)
                        )
                )
        } else {
            // A null count or limit becomes 0.0, so the ratio below can be computed without null
            // checks.
            val safeAmount = usedCount?.toDouble() ?: 0.00
            val maxAmount = limit?.toDouble() ?: 0.00
            // Filled fraction of the usage bar
            val percentage = if (safeAmount.isNaN() || safeAmount <= 0.00) {
                // A zero or negative used count gives an empty bar. Otherwise the fill fraction is
                // used divided by limit: used 250 with limit 1000 gives 0.25, so the coloured part
                // covers a quarter of the track.
                0f
            } else {
                (safeAmount / maxAmount).toFloat()
            }
            // The track and the fill are stacked in one 10dp-high box aligned TopStart, so both
            // start at the left edge and the later child draws over the earlier one.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 7.dp)
                    .height(10.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The gray track spans the full width and sits under the fill.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(fraction = 1f)
                        .border(
                            width = 1.dp,
                            color = APMColors.resourceUsageGrayColor,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .background(
                            color = APMColors.resourceUsageGrayColor,
                            shape = RoundedCornerShape(6.dp)
                        )
                )
                // fillMaxWidth(percentage) sizes the fill to that fraction of the track's width.
                // It is declared last, so it is drawn on top of the gray track.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(percentage)
                        .border(
                            width = 1.dp,
                            color = APMColors.resourceUsageBorderColor,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .background(
                            color = APMColors.resourceUsageBGColor,
                            shape = RoundedCornerShape(6.dp)
                        )
                )
            }
        }
    }
}

// Returns true when searchString matches, ignoring case and surrounding spaces,
// one of the entries in the comma-separated longString.
fun checkIfStringPresentInLimitExceededSet(longString: String?,searchString: String) : Boolean {
    // The flag starts false and is only ever set to true, so once any entry matches, the result
    // stays true.
    var isSearchStringPresent = false
    // A null, empty or whitespace-only list means no resource is marked as exceeded.
    if (longString.isNullOrBlank()) return false;
    // Entries are split on commas and trimmed, then each whole entry is compared with
    // searchString, ignoring case. For "Exceptions, web transactions" and "Web Transactions", the
    // second entry trims to "web transactions" and matches, giving true. "Web Transactions Extra"
    // would not match, because the whole entry must equal the search string.
    longString.split(",").forEach {
        if (it.trim().equals(searchString,true)) {
            isSearchStringPresent = true
            // return@forEach only ends the current lambda call. forEach still visits the remaining
            // entries, but they cannot change the result.
            return@forEach
        }
    }
    return isSearchStringPresent
}

// Bottom sheet that lists monitor instances, with a search box, a loading state
// and per-instance details.
@Composable
fun BottomSheetContentForMonitorInfo(
    showBottomSheet: Boolean = true,
    coroutineScope: CoroutineScope,
    appDataModel: List<InsightDetailsModel>,
    instanceSplitUp: Pair<ApiResult, List<InsightApplicationMonitorInfoDataModel>>,
    title: String = "",
    lastCommunicatedTime: String,
    onDismissRequestCallBack: () -> Unit,
    onItemSelected: (String) -> Unit
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // searchQuery is remembered outside the showBottomSheet check, so its value is kept while the
    // sheet is hidden and shown again, as long as this composable stays in composition.
    val searchQuery = remember { mutableStateOf("") }
    val instanceSplitUpLiveData =
        instanceSplitUp
    // status decides what the sheet shows: LOADING shows a spinner, and SUCCESS with a non-empty
    // list shows the details. Any other status, or SUCCESS with an empty list, leaves only the
    // title.
    val status = instanceSplitUpLiveData.first
    val data = instanceSplitUpLiveData.second
    // The filter reruns on every recomposition and reads searchQuery.value, so a new query
    // recomposes this function and narrows the list. For example, "web" keeps names containing
    // "web", "WEB" or "Web", and an empty query keeps every instance. The filter runs even while
    // the sheet is hidden, and each instanceName must be non-null, or !! throws.
    val filteredData = data.filter {
        val query = searchQuery.value
        it.instanceName!!.contains(query, ignoreCase = true)
    }

    if (showBottomSheet) {
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            ModalBottomSheet(
                onDismissRequest = {
                    onDismissRequestCallBack()
                    coroutineScope.launch { sheetState.hide() }
                },
                sheetState = sheetState,
                shape = RoundedCornerShape(
                    topStart = 12.dp, topEnd = 12.dp
                ),
                tonalElevation = 0.dp,
                dragHandle = {
                    BottomSheetDefaults.DragHandle(
                        color = Color.Unspecified
                    )
                }) {
                Box(modifier = Modifier.background(Color.White, RoundedCornerShape(12.dp)), contentAlignment = Alignment.TopStart) {
                    Column(
                        modifier = Modifier.padding(bottom = 30.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                    ) {
                        // TitleLayout's trailing lambda is its close action, doing the same
                        // notify-then-hide as onDismissRequest.
                        TitleLayout(title = title, onLeftTextClicked = {}, onRightTextClicked = {}) {
                            onDismissRequestCallBack()
                            coroutineScope.launch { sheetState.hide() }
                        }

                        // The spinner sits centred in a fixed 100dp-high box under the title while
                        // the request is loading.
                        if (status == ApiResult.LOADING) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(100.dp), contentAlignment = Alignment.TopStart
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.align(Alignment.Center), color = colorResource(R.color.Lt_color_blue), strokeWidth = 3.dp, strokeCap = StrokeCap.Round
                                )
                            }
                        }

                        // The detail rows read appDataModel[0] whenever the split-up list is
                        // non-empty, so appDataModel must hold at least one entry at that point,
                        // or the index throws.
                        if (status == ApiResult.SUCCESS && data.isNotEmpty()) {
                            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                                keyValuePair(
                                    "Instance(s)", appDataModel[0].no_of_instances
                                )
                                HorizontalDividers()
                                keyValuePair(
                                    "Display Name", appDataModel[0].display_name
                                )
                                HorizontalDividers()
                                keyValuePair(
                                    "Agent Type", appDataModel[0].agentType
                                )
                                HorizontalDividers()
                                keyValuePair(
                                    "Host(s)", appDataModel[0].no_of_host
                                )
                                HorizontalDividers()
                                keyValuePair(
                                    "Agent Last communicated", lastCommunicatedTime
                                )

                                TitleWithoutCloseButton(
                                    "Instance Split Up"
                                )

                                // The query callback is remembered once, so SearchBox receives the
                                // same lambda instance on each recomposition. It only writes
                                // searchQuery, which drives the filter above.
                                val onQueryChange = remember { { query: String -> searchQuery.value = query } }

                                // SearchBox is called by its fully qualified name, with
                                // addFilterBadgeAndSortChip and enableSearchActionBtn set to false
                                // and a no-op setFiltersAsBadges.
                                com.calvodex.apm.modules.insight.SearchBox(
                                    addFilterBadgeAndSortChip = false, modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 15.dp), enableSearchActionBtn = false, onQueryChange = onQueryChange, setFiltersAsBadges = {}
                                )

                                filteredData.forEachIndexed { index, item ->
                                    // The divider check compares against the unfiltered instance count
                                    if (index + 1 < data.size) {
                                        // The click lambda is remembered per item and
                                        // onItemSelected, so InstanceSplitUpView gets a stable
                                        // lambda. It sends the instance's instanceId, which must
                                        // be non-null when the row is tapped. The two branches
                                        // differ only in showDivider. With no query, every
                                        // instance except the last gets a divider: three instances
                                        // give dividers after the first two.
                                        val onClick = remember(item, onItemSelected) { { onItemSelected(item.instanceId!!) } }
                                        InstanceSplitUpView(item, true, onClick)
                                    } else {
                                        val onClick = remember(item, onItemSelected) { { onItemSelected(item.instanceId!!) } }
                                        InstanceSplitUpView(item, false, onClick)
                                    }
                                }
                            }

                            // Adds 20dp below the details, after the column's content and before
                            // its 30dp bottom padding.
                            Spacer(modifier = Modifier.height(20.dp))
                        }
                    }
                }
            }
        }
    }
}

// Shows the details of the first monitor instance in a modal bottom sheet once the info request succeeded.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetContentForInstanceInfo(
    showBottomSheet: Boolean = true,
    coroutineScope: CoroutineScope,
    infoResponse: Pair<ApiResult, List<InsightInstanceMonitorInfoDataModel>>,
    title: String = "",
    onDismissRequestCallBack: () -> Unit
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val apiResult = infoResponse.first
    val instanceInfo = infoResponse.second
    // The systemBars insets are read outside the sheet, and only their top padding is used below
    // to cap the content height.
    val systemBarsPadding = WindowInsets.systemBars.asPaddingValues()
    // The whole sheet is composed only when the request has succeeded and showBottomSheet is true.
    // Loading or failed responses draw nothing here.
    if (apiResult == ApiResult.SUCCESS && showBottomSheet) {
        val customShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)

        Box {
            // The empty dragHandle lambda draws no handle. The content box is capped at the screen
            // height in dp minus the top system-bar padding: an 800dp screen with a 24dp status
            // bar gives 776dp. The inner column scrolls when the rows are taller than that cap.
            ModalBottomSheet(
                onDismissRequest = {
                    onDismissRequestCallBack()
                    coroutineScope.launch {
                        sheetState.hide()
                    }
                },
                sheetState = sheetState,
                shape = customShape,
                tonalElevation = 0.dp,
                dragHandle = {

                }, content = {
                    val screenHeight = LocalConfiguration.current.screenHeightDp.dp - systemBarsPadding.calculateTopPadding()
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = screenHeight)
                            .background(Color.White, RoundedCornerShape(12.dp))
                    ) {
                        Column(
                            modifier = Modifier.padding(bottom = 30.dp)
                        ) {
                            TitleLayout(
                                title = title,
                                showTitle = true,
                                onLeftTextClicked = {},
                                onRightTextClicked = {},
                                onCloseClicked = {
                                    onDismissRequestCallBack()
                                    coroutineScope.launch {
                                        sheetState.hide()
                                    }
                                },
                            )
                            if (apiResult == ApiResult.LOADING) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(100.dp)
                                ) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.align(Alignment.Center),
                                        color = colorResource(id = R.color.Lt_color_blue),
                                        strokeWidth = 3.dp,
                                        strokeCap = StrokeCap.Round
                                    )
                                }
                            }
                            // Only instanceInfo[0] is shown; any further entries are ignored, and
                            // an empty list leaves just the title. Every field passed to
                            // keyValuePair or keyValuePairVertical must be non-null, since both
                            // use !! on the value.
                            if (apiResult == ApiResult.SUCCESS && instanceInfo.isNotEmpty()) {
                                Column(
                                    modifier = Modifier.verticalScroll(rememberScrollState())
                                ) {
                                    keyValuePair("Agent Type", instanceInfo[0].agentType)
                                    HorizontalDividers()
                                    keyValuePair("Display Name", instanceInfo[0].displayName)
                                    HorizontalDividers()
                                    keyValuePair(
                                        "Monitor Creation Time",
                                        instanceInfo[0].monitorCreationTime
                                    )
                                    HorizontalDividers()
                                    keyValuePair("IP Address", instanceInfo[0].ipAddress)
                                    HorizontalDividers()
                                    keyValuePair("Operating System Version", instanceInfo[0].osVersion)
                                    HorizontalDividers()
                                    keyValuePair("Host", instanceInfo[0].host)
                                    HorizontalDividers()
                                    keyValuePair("Agent Version", instanceInfo[0].agentVersion)
                                    HorizontalDividers()
                                    keyValuePair("Operating System", instanceInfo[0].os)
                                    HorizontalDividers()
                                    keyValuePair("Java Version", instanceInfo[0].javaVersion)
                                    HorizontalDividers()
                                    keyValuePair("Operating System Architecture", instanceInfo[0].osArch)
                                    HorizontalDividers()
                                    keyValuePair("Agent last communicated", instanceInfo[0].lastCommunicationTime)
                                    HorizontalDividers()
                                    keyValuePair("Port", instanceInfo[0].port)
                                    HorizontalDividers()
                                    keyValuePair("Machine Name", instanceInfo[0].host)
                                    HorizontalDividers()
                                    // The install path uses the stacked layout, so a long path
                                    // gets the full row width instead of half of it.
                                    keyValuePairVertical("Agent Installation Path", instanceInfo[0].agentInstallPath)
                                }
                                // Adds 20dp below the scroll column, on top of the outer column's
                                // 30dp bottom padding.
                                Spacer(modifier = Modifier.height(20.dp))
                            }
                        }
                    }
                }
            )
        }
    }
}

// Draws an instance's split-up row: a coloured dot, the instance name and an agent
// summary line, followed by an optional divider.
@Composable
fun InstanceSplitUpView(
    model: InsightApplicationMonitorInfoDataModel,
    showDivider: Boolean,
    onItemClick: () -> Unit
) {
    // Padding comes before clickable in the chain, so the tap target is the content inside the
    // 15dp padding, not the padded margin around it.
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 15.dp)
            .clickable { onItemClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A 10dp square clipped with a 10dp corner radius, which is more than half its side,
            // so it renders as a circle.
            Box(
                modifier = Modifier
                    .padding(1.dp)
                    .width(10.dp)
                    .height(10.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFF4789FF))
            ) {
            }

            // instanceName must be non-null, or the !! throws during composition.
            Text(
                text = model.instanceName!!,
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.roboto_medium)),
                    fontWeight = FontWeight(500),
                )
            )
        }

        // The summary joins agentAgent, ipAddress and agentVersion with bullets. A null field
        // appears as the text "null", because that is how a string template writes it.
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = "${model.agentAgent}  •  ${model.ipAddress}  •  Agent version:${model.agentVersion}",
            style = TextStyle(
                color = Color(0xFF555555),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                fontWeight = FontWeight(400),
            )
        )
    }
    // The divider is emitted after the Column, in the caller's layout, so it sits outside the
    // padded and clickable area of the row.
    if (showDivider) {
        HorizontalDividers()
    }
}

/**
 * The divider is indented 15dp on the start side only, matching the 15dp horizontal padding of the
 * rows it separates, and it runs to the end edge.
 */
@Composable
fun HorizontalDividers() {
    HorizontalDivider(
        modifier = Modifier.padding(start = 15.dp), color = Color(0xFFDDE4EC),
        thickness = 0.5.dp
    )
}

@Composable
fun SearchBoxForInstance(
    queryEntered: () -> Unit
) {
    // The typed text lives only in this remembered state. queryEntered is told that the text
    // changed but is not given the text itself.
    val state = remember {
        mutableStateOf("")
    }

    val focusManager = LocalFocusManager.current
    // The outline and the white fill share the same 8dp rounded shape.
    Box(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .border(1.dp, Color(0xFFBFC8D3), RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .defaultMinSize(minHeight = 38.dp)
            .background(
                color = Color(0xFFFFFFFF),
                shape = RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {

        Row(
            modifier = Modifier
                .padding(vertical = 5.dp, horizontal = 5.dp)
                // Tapping the row moves focus on to the text field
                .clickable(onClick = {
                    focusManager.moveFocus(FocusDirection.Down)
                }),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The search icon is drawn at 24dp with ContentScale.None, so the drawable is not
            // scaled to fit.
            Image(
                painter = painterResource(id = R.drawable.search_black_24dp), contentDescription = "image description",
                modifier = Modifier
                    .padding(0.dp)
                    .width(24.dp)
                    .height(24.dp),
                contentScale = ContentScale.None
            )



            Spacer(modifier = Modifier.width(5.dp))

            // onValueChange stores the new text before it calls queryEntered, so the field shows
            // each keystroke. The placeholder is an empty lambda, so nothing is drawn while the
            // field is empty.
            TextField(
                value = state.value,
                onValueChange = {
                    state.value = it
                    queryEntered()
                },
                modifier = Modifier.fillMaxWidth(),
                readOnly = false,
                textStyle = TextStyle(
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                ),
                placeholder = {

                },
                colors = getAppTextInputColors()
            )
        }
    }
}

/**
 * A section heading with no close button, padded 15dp at the sides, 20dp above and 10dp below.
 */
@Composable
fun TitleWithoutCloseButton(title: String) {
    Text(
        text = title,
        style = TextStyle(
            color = Color(0xFF000000),
            fontSize = 16.sp,
            fontWeight = FontWeight(500),
            fontFamily = FontFamily(Font(R.font.roboto_medium)),
        ), modifier = Modifier
            .padding(start = 15.dp, top = 20.dp , end = 15.dp, bottom = 10.dp)

    )
}

// Label and value shown side by side, each taking half of the row.
@Composable
private fun keyValuePair(
    key: String,
    value: String?
) {
    // Both Texts take weight 1f, so the split stays even however long the key or value is, and
    // long text wraps within its half.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        Text(
            modifier = Modifier
                .weight(1f),
            text = key,
            style = TextStyle(
                color = Color(0xFF555555),
                fontSize = 15.sp,
                fontWeight = FontWeight.W400,
                fontFamily = FontFamily(
                    Font(resId = R.font.roboto_regular)
                )
            )
        )

        // value!! makes a non-null value a precondition; a null value throws NullPointerException
        // while the row is composed.
        Text(
            modifier = Modifier
                .weight(1f),
            text = value!!,
            style = TextStyle(
                color = Color(0xFF000000),
                fontSize = 15.sp,
                fontWeight = FontWeight.W400,
                fontFamily = FontFamily(
                    Font(resId = R.font.roboto_regular)
                )
            )
        )
    }
}

// Label with its value stacked below it.
@Composable
private fun keyValuePairVertical(
    key: String,
    value: String?,
) {
    // The value sits under its key, with 10dp between them, and uses the full row width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 13.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = key,
            style = TextStyle(
                color = Color(0xFF555555),
                fontSize = 15.sp,
                fontWeight = FontWeight.W400,
                fontFamily = FontFamily(
                    Font(resId = R.font.roboto_regular)
                )
            )
        )
        // As in keyValuePair, a null value here throws NullPointerException during composition.
        Text(
            modifier = Modifier.padding(top = 10.dp),
            text = value!!,
            style = TextStyle(
                color = Color(0xFF000000),
                fontSize = 15.sp,
                fontWeight = FontWeight.W400,
                fontFamily = FontFamily(
                    Font(resId = R.font.roboto_regular)
                )
            )
        )
    }
}

/** Hides a bottom sheet; returns once its hide animation has ended. */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun sheetHideBlock(sheetState: SheetState) = sheetState.hide()
