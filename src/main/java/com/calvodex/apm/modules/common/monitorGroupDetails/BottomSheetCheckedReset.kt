/*
 * Closes the bottom sheet without applying a selection. It launches the hide coroutine, and once
 * that job completes it runs the dismiss callback if the sheet is no longer visible. Neither
 * checked list is modified, so any earlier selection stays as it was.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.material3.SheetState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BottomSheetCheckedReset(
    private val checkedIndexes: MutableList<String>,
    private val checkedIndexesTemp: SnapshotStateList<String>,
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismissRequestCallBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        checkedIndexes.size
        checkedIndexesTemp.size

        coroutineScope
            .launch(block = BottomSheetHideCoroutine(sheetState))
            .invokeOnCompletion(
                BottomSheetHideCompletion(
                    sheetState,
                    onDismissRequestCallBack
                )
            )
    }
}
