/*
 * Shows a round floating button that takes the insight list back to its top, only while the
 * caller's visibility state is true. A tap logs the go-to-top analytics event and animates the
 * list to item 0 in the caller's scope.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import com.calvodex.apm.utils.APMColors
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun InsightFabContent(
    isFabVisible: State<Boolean>,
    scope: CoroutineScope,
    listState: LazyListState
) {
    // Reading the State here makes the button appear and disappear on recomposition as the flag
    // changes.
    if (isFabVisible.value) {
        FloatingActionButton(
            onClick = {
                AppticsEvents.addEvent(ZAEvents.APMINSIGHT.listGotoTopClicked)
                scope.launch { listState.animateScrollToItem(0) }
            },
            shape = CircleShape,
            containerColor = APMColors.toolbarColor,
            contentColor = APMColors.colorWhite,
            elevation = FloatingActionButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp)
        ) {
            insightFabIcon()
        }
    }
}
