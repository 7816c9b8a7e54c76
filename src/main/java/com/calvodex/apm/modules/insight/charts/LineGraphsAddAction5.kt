/*
 * Clears a shared snapshot list of Booleans, refills it from a passed list, then sets a shared
 * Boolean state to false.
 */
package com.calvodex.apm.modules.insight.charts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class LineGraphsAddAction5(
    private val selectedIndexes: SnapshotStateList<Boolean>,
    private val changeLegendView: MutableState<Boolean>
) : Function1<List<Boolean>, Unit> {

    override fun invoke(`list`: List<Boolean>) {
        selectedIndexes.removeAll(LineGraphsClearPredicate5)
        selectedIndexes.addAll(`list`)
        changeLegendView.value = false
    }
}
