package com.calvodex.apm.modules.insight.charts

import android.util.Pair
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.insight.insightDetails.model.InsightInstanceMonitorInfoDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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
    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping at a
    // half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val apiResult = infoResponse.first
    val instanceInfo = infoResponse.second
    val systemBarsPadding = WindowInsets.systemBars.asPaddingValues()
    // The sheet is composed only on a successful result with the flag set; any other result or a
    // false flag composes nothing, not even a loading state.
    if (apiResult == ApiResult.SUCCESS && showBottomSheet) {
        val customShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)

        Box {
            // An empty drag handle lambda removes the default handle bar, so the title bar is the
            // top edge of the sheet.
            ModalBottomSheet(
                onDismissRequest = {
                    onDismissRequestCallBack()
                    coroutineScope.launch {
                        // The caller's callback runs first, then the hide animation is launched in
                        // the caller's scope, since hide is a suspending call and cannot run
                        // inside the plain callback.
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
                        // The bottom padding keeps the last row clear of the sheet's lower edge.
                        Column(
                            modifier = Modifier.padding(bottom = 30.dp)
                        ) {
                            TitleLayout(
                                title = title,
                                leadingAction = true,
                                onLeadingAction = {},
                                onTrailingAction = {},
                                callBackFunction = {
                                    onDismissRequestCallBack()
                                    coroutineScope.launch {
                                        // The close action in the title bar follows the same order
                                        // as a swipe or outside tap: notify the caller, then
                                        // animate the sheet away.
                                        sheetState.hide()
                                    }
                                },
                            )
                            // This branch never shows: the sheet is composed only when the outer
                            // check found SUCCESS, so a LOADING result never reaches here.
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
                            // The list may be empty even on success; without this check the index
                            // into element 0 would throw, so an empty result shows only the title
                            // bar.
                            if (apiResult == ApiResult.SUCCESS && instanceInfo.isNotEmpty()) {
                                // Only the rows scroll; the title bar stays fixed above them, and
                                // the height cap on the outer box limits how tall the sheet can
                                // grow.
                                Column(
                                    modifier = Modifier.verticalScroll(rememberScrollState())
                                ) {
                                    // Only the first instance in the list is shown; any further
                                    // entries are ignored.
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
                                    // This row reads the same host field as the Host row above, so
                                    // both rows always show the same value.
                                    keyValuePair("Machine Name", instanceInfo[0].host)
                                    HorizontalDividers()
                                    // The install path uses the vertical layout, placing the value
                                    // below its label, and has no divider after it as the final
                                    // row.
                                    keyValuePairVertical("Agent Installation Path", instanceInfo[0].agentInstallPath)
                                }
                                // Space after the rows is added only when rows were drawn.
                                Spacer(modifier = Modifier.height(20.dp))
                            }
                        }
                    }
                }
            )
        }
    }
}
