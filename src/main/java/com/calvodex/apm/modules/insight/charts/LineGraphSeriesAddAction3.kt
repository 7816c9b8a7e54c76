/*
 * Overwrites a shared snapshot list of Booleans with a passed list, then sets a shared Boolean
 * state to false.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class LineGraphSeriesAddAction3(
    private val selectedIndexes: SnapshotStateList<Boolean>,
    private val changeLegendView: MutableState<Boolean>
) : Function1<List<Boolean>, Unit> {

    override fun invoke(`list`: List<Boolean>) {
        selectedIndexes.removeAll(LineGraphSeriesClearPredicate3)
        selectedIndexes.addAll(`list`)
        // The reset happens even when the passed list is empty.
        changeLegendView.value = false
    }
}
