package com.calvodex.apm.modules.insight.charts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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
    // Created before the showBottomSheet check so the same state survives while the flag toggles;
    // skipPartiallyExpanded makes the sheet open straight to full height with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    if (showBottomSheet) {

        Box(modifier = Modifier.background(Color.White, RoundedCornerShape(12.dp))) {
            // Dismissal runs the caller's callback first and then animates the sheet closed, so
            // the caller sees the close before the hide animation ends.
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

                        // Confirming an option closes the sheet the same way a dismissal does, so
                        // both paths report to onDismissRequestCallBack once. The title argument
                        // is ignored for time filters, which always show "Choose Time";
                        // isHostFilter is never passed on.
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

                        // Extra space below the chooser, on top of the column's 30dp bottom
                        // padding.
                        Spacer(modifier = Modifier.height(20.dp))
                    }

                }
            }
        }
    }
}
