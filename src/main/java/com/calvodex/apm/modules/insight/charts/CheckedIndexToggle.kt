/*
 * Checkbox change handler that adds the item's user id to the shared checked list when checked and
 * removes it when unchecked.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.calvodex.apm.modules.groups.models.AllUsers

internal class CheckedIndexToggle(
    private val checkedIndexesTemp: SnapshotStateList<String>,
    private val item: AllUsers
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        if (isChecked) {
            // Ids rather than row positions are stored, so a check stays with its user when
            // filtering moves rows.
            checkedIndexesTemp.add(item.userId)
        } else {
            checkedIndexesTemp.remove(item.userId)
        }
    }
}
