package com.calvodex.apm.modules.insight.charts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calvodex.apm.R
import com.calvodex.apm.modules.insight.insightDetails.model.InsightResourceUsageDataModel
import com.calvodex.apm.utils.APMColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Bottom sheet listing the resource usage counts against their data collection limits.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetContentForResourceUsage(showBottomSheet: Boolean = true, coroutineScope: CoroutineScope, insightResourceUsageDataModel: InsightResourceUsageDataModel,title: String? = "",onDismissRequestCallBack: () -> Unit){
    // The sheet state is remembered outside the if, so it lives as long as this composable stays
    // in composition, not just while the sheet is shown. Skipping the partially expanded state
    // makes the sheet open fully in one step.
    val state : SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    if (showBottomSheet) {
        Box(modifier = Modifier,
            contentAlignment = Alignment.TopStart) {
            ModalBottomSheet(
                onDismissRequest = {
                    onDismissRequestCallBack()
                    coroutineScope.launch {
                    // The dismiss callback runs first, and then the hide animation is started.
                    // hide() is a suspend function, so it needs the caller's scope to run in. If
                    // that scope is cancelled, the animation stops, but the callback has already
                    // fired.
                    state.hide()
                } },
                sheetState = state,
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                tonalElevation = 0.dp,
                dragHandle = { Box{} })
            {
                TitleLayout(
                    title = title,
                    isPopUpVisible = true,
                    title2 = { },
                    title3 = { },
                    dispatchCallback = {
                        onDismissRequestCallBack()
                        coroutineScope.launch {
                            // The title's close action follows the same path as a swipe or scrim
                            // dismiss, so both ways of closing notify the caller the same way.
                            state.hide()
                        }
                    }
                )

                // The flag is a nullable Boolean. Both null and false hide the warning; only an
                // explicit true shows it.
                if(insightResourceUsageDataModel.showLimitExceededWarning!=null && insightResourceUsageDataModel.showLimitExceededWarning==true)
                    // The banner's height follows its content through the intrinsic minimum, with
                    // 60dp as the floor. A one-line message still gets a uniform banner, and a
                    // wrapped message can grow past 60dp. The border and the background use the
                    // same 4dp corner shape so their edges line up.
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
                            // With ContentScale.None the icon is drawn at its own intrinsic size
                            // instead of being scaled to fit the row.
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

                // The 30dp bottom padding keeps the last row clear of the sheet's bottom edge.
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

                        // Each exceeded flag is a lookup of a fixed key in limitExceededResources,
                        // so these keys must match the set's entries exactly. Note that the last
                        // two keys keep the " Count" suffix and the first four do not. A key that
                        // does not match never marks its row as exceeded.
                        ResourceUsageRow(title = "Web Transaction Count", used = insightResourceUsageDataModel.webTxnUsedCount, limit = insightResourceUsageDataModel.webTxnLimit
                            , checkIfStringPresentInLimitExceededSet(insightResourceUsageDataModel.limitExceededResources,"Web Transactions"), compact = false)

                        ResourceUsageRow(title = "Background Transaction Count", used = insightResourceUsageDataModel.bgtTxnUsedCount, limit = insightResourceUsageDataModel.bgtTxnLimit,
                            checkIfStringPresentInLimitExceededSet(insightResourceUsageDataModel.limitExceededResources,"Background Transactions"))

                        ResourceUsageRow(title = "Database Operations Count", used = insightResourceUsageDataModel.dboUsedCount, limit = insightResourceUsageDataModel.dboLimit,
                            checkIfStringPresentInLimitExceededSet(insightResourceUsageDataModel.limitExceededResources,"Database Operations"))

                        ResourceUsageRow(title = "Exception Count", used = insightResourceUsageDataModel.excUsedCount, limit = insightResourceUsageDataModel.excLimit
                            , checkIfStringPresentInLimitExceededSet(insightResourceUsageDataModel.limitExceededResources,"Exceptions"))

                        ResourceUsageRow(title = "Components Count", used = insightResourceUsageDataModel.compUsedCount, limit = insightResourceUsageDataModel.compLimit, checkIfStringPresentInLimitExceededSet(insightResourceUsageDataModel.limitExceededResources,"Components Count"))

                        ResourceUsageRow(title = "App Parameters Count", used = insightResourceUsageDataModel.appParamsUsedCount, limit = insightResourceUsageDataModel.appParamsLimit, checkIfStringPresentInLimitExceededSet(insightResourceUsageDataModel.limitExceededResources,"App Parameters Count"))

                    }
                }
            }
        }
    }
}
