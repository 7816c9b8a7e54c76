/*
 * Records a chosen group type by storing its display text and the value at the same position in
 * values.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.runtime.MutableState

class GroupTypeSelected(
    private val values: List<String>,
    private val selectedGroupTypeText: MutableState<String>,
    private val selectedGroupTypeValue: MutableState<String>
) {
    operator fun invoke(index: Int, text: String) {
        selectedGroupTypeText.value = text
        // The index must lie within values; an out-of-range index throws here, after the text
        // state has already been written.
        selectedGroupTypeValue.value = values[index]
    }
}
