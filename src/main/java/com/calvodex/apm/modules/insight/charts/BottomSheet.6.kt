package com.calvodex.apm.modules.insight.charts

import android.util.Pair
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.insight.insightDetails.model.InsightApplicationMonitorInfoDataModel
import com.calvodex.apm.modules.insight.insightDetails.model.InsightDetailsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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
    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The query survives recompositions but resets to empty when this composable leaves the
    // composition.
    val searchQuery = remember { mutableStateOf("") }
    val instanceSplitUpLiveData =
        instanceSplitUp
    val status = instanceSplitUpLiveData.first
    val data = instanceSplitUpLiveData.second
    val filteredData = data.filter {
        val query = searchQuery.value
        // The filter runs on every recomposition and reads searchQuery, so each keystroke
        // re-filters. An instance whose instanceName is null throws a NullPointerException here.
        it.instanceName!!.contains(query, ignoreCase = true)
    }

    // With showBottomSheet false, nothing is composed, but sheetState and searchQuery above are
    // still remembered.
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
                        // The close button mirrors onDismissRequest. The caller is notified first,
                        // then the hide animation runs in coroutineScope.
                        TitleLayout(title = title, addCloseButton = true) {
                            onDismissRequestCallBack()
                            coroutineScope.launch { sheetState.hide() }
                        }

                        // The spinner shows only while LOADING. Any other status, or SUCCESS with
                        // an empty list, leaves just the title row.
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

                        // The search box lives inside this block, so it disappears whenever data
                        // is empty or the status is not SUCCESS.
                        if (status == ApiResult.SUCCESS && data.isNotEmpty()) {
                            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                                // The header rows read appDataModel[0], so appDataModel must be
                                // non-empty whenever status is SUCCESS and data is non-empty. The
                                // check above only looks at data.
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

                                // Remembering the lambda keeps its identity the same across
                                // recompositions, so SearchBox is not handed a new callback each
                                // time the query changes.
                                val onQueryChange = remember { { query: String -> searchQuery.value = query } }

                                com.calvodex.apm.modules.insight.SearchBox(
                                    addFilterBadgeAndSortChip = false, modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 15.dp), enableSearchActionBtn = false, onQueryChange = onQueryChange, setFiltersAsBadges = {}
                                )

                                filteredData.forEachIndexed { index, item ->
                                    // The divider check compares against the unfiltered instance count
                                    if (index + 1 < data.size) {
                                        // The click lambda is keyed on both item and
                                        // onItemSelected, so it rebinds when either one changes
                                        // instead of keeping a stale instance name.
                                        val onClick = remember(item, onItemSelected) { { onItemSelected(item.instanceName!!) } }
                                        InstanceSplitUpView(item, true, onClick)
                                    } else {
                                        val onClick = remember(item, onItemSelected) { { onItemSelected(item.instanceName!!) } }
                                        InstanceSplitUpView(item, false, onClick)
                                    }
                                }
                            }

                            Spacer(modifier = Modifier.height(20.dp))
                        }
                    }
                }
            }
        }
    }
}
