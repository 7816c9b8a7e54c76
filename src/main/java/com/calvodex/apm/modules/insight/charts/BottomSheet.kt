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
    // skipPartiallyExpanded = true makes the sheet open straight to full height, so hide() goes
    // from expanded to hidden with no half-open stop in between.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The sheet is composed only while showBottomSheet is true; the caller must set it false in
    // onDismissRequestCallBack, or the sheet would stay in composition after hiding.
    if (showBottomSheet) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Every close path (swipe or scrim tap, radio item click, button) runs the same pair:
            // notify the caller first, then animate hide() in the supplied scope, because hide()
            // suspends and cannot run in a click handler.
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
                        if (isTimeFilter) {
                            // The selected position and label go straight to
                            // onItemSelectedCallBack through onRadioSelectCallback, while the item
                            // click closes the sheet like a dismiss.
                            CommonRadioGroup(
                                true,
                                isTimeFilter,
                                APMColors.timeFilterStrings,
                                onItemClickCallback = {
                                    onDismissRequestCallBack()
                                    coroutineScope.launch { sheetState.hide() }
                                },
                                xcordinates = 0,
                                onRadioSelectCallback = onItemSelectedCallBack,
                                headerText = "Choose  time"
                            )
                        }
                        // This button stays even when isTimeFilter is false, so a sheet with no
                        // radio group can still be closed without swiping.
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
