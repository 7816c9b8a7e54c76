/*
 * Draws one row of a lazy, filtered user list as a checkbox row. The row's checked state is
 * whether the user's id is in the shared list, and toggling goes through CheckedIndexToggle, which
 * edits that same list so the row redraws with the new state.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.calvodex.apm.modules.groups.models.AllUsers
import com.calvodex.apm.utils.APMColors

internal class CommonCheckBoxItem(
    private val checkedIndexesTemp: SnapshotStateList<String>,
    private val filteredOptionsDelegate: State<List<AllUsers>>
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must fall within the current filtered list, and the filtered list is read
        // again each time the row is composed.
        val item = filteredOptionsDelegate.value[index]
        val isChecked = index.let {
            val userIndex = item.userId
            userIndex in checkedIndexesTemp
        }
        // Alternate row background colours
        val backgroundColor = if (index % 2 == 0) APMColors.colorWhite else APMColors.filterAlternateRowColor

        // The stripe follows position in the filtered list, so a user's row colour can change when
        // the filter changes.
        MonitorTypeRow(
            index = index,
            textToDisplay = item.userName,
            isChecked = isChecked,
            backgroundColor = backgroundColor,
            onCheckedChange = CheckedIndexToggle(checkedIndexesTemp, item)
        )
    }
}
