/*
 * Overwrites a shared snapshot list of Booleans with a passed list, first removing every existing
 * entry.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class LineGraphsAddAction4(
    private val selectedIndexes: SnapshotStateList<Boolean>
) : Function1<List<Boolean>, Unit> {

    override fun invoke(`list`: List<Boolean>) {
        selectedIndexes.removeAll(LineGraphsClearPredicate4)
        selectedIndexes.addAll(`list`)
    }
}
