package com.calvodex.apm.modules.insight.charts

import android.util.Pair
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.groups.models.AllUsers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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
    // The state is remembered outside the visibility check, so it lives across hide and show.
    // skipPartiallyExpanded makes the sheet open fully or not at all, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    if (showBottomSheet) {
        // Nothing shown ever sets this flag, so the sheet always uses the keyboard-hidden insets.
        var isImeVisible by remember { mutableStateOf(false) }
        Box(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(12.dp))
        ) {
            // On dismissal the caller is told first and the hide animation then runs on the
            // caller's scope. The hide is a suspend call, so it cannot run directly inside the
            // callback.
            ModalBottomSheet(
                sheetState = sheetState,
                onDismissRequest = {
                    onDismissRequestCallBack()
                    coroutineScope.launch {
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
                Box(
                    modifier = Modifier
                        .background(Color.White, RoundedCornerShape(12.dp))
                ) {
                    
                    // The bottom padding keeps the last row and the Done control clear of the
                    // screen edge.
                    Column(
                        modifier = Modifier.padding(bottom = 30.dp)
                    ) {
                        CommonCheckBox(
                            result = result,
                            onDoneClick = {
                                coroutineScope.launch {
                                    sheetHideBlock(sheetState)
                                }
                                onDismissRequestCallBack()
                            },
                            previousSelection = previousSelection,
                            returnSelection = { data ->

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
