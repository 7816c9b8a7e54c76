/*
 * Invoked from a coroutine, it suspends while the wrapped sheet state runs its hide call.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
private class MonitorInfoHideSheet(private val sheetState: SheetState) {

    suspend operator fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }

}
