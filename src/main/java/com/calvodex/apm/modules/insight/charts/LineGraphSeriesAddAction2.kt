/*
 * Overwrites a shared Compose snapshot list of Booleans with the contents of a passed list.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class LineGraphSeriesAddAction2(
    private val selectedIndexes: SnapshotStateList<Boolean>
) : Function1<List<Boolean>, Unit> {

    override fun invoke(`list`: List<Boolean>) {
        // The predicate accepts every element, so this empties the list.
        selectedIndexes.removeAll(LineGraphSeriesClearPredicate2)
        selectedIndexes.addAll(`list`)
    }
}
