/*
 * Renders the group-type field as one lazy-list item: a 20dp gap, then a bordered, filled text box
 * labelled with the group-type string that shows the current selection. A tap opens the group-type
 * sheet and closes the owner and location sheets. The three sheet flags and the selected text are
 * MutableState objects owned by the caller.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calvodex.apm.R
import com.calvodex.apm.modules.insight.model.TextBoxToOpenBottomSheet

class GroupTypeItemContent(
    private val fragment: AddMonitorGroupFragment,
    private val selectedGroupTypeText: MutableState<String>,
    private val showOwnerBottomSheet: MutableState<Boolean>,
    private val showLocationBottomSheet: MutableState<Boolean>,
    private val showGroupTypeBottomSheet: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            // The click handler only touches the sheet states, so it is kept across recompositions
            val onGroupTypeClick = remember {
                {
                    // All three flags are written so that, after a tap, only the group-type sheet
                    // flag is true, whatever was open before.
                    showOwnerBottomSheet.value = false
                    showLocationBottomSheet.value = false
                    showGroupTypeBottomSheet.value = true
                }
            }
            // Reading selectedGroupTypeText.value here subscribes this item to that state, so a
            // new selection recomposes the box with the new text.
            TextBoxToOpenBottomSheet(
                showBorder = true,
                showBackground = true,
                showLabelText = true,
                labelText = fragment.getString(R.string.group_type_text),
                selectedText = selectedGroupTypeText.value,
                onClick = onGroupTypeClick,
            )
        }
    }
}
