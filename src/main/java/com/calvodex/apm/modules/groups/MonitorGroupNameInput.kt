/*
 * Renders the group-name text box inside a lazy list item and mirrors its events into two shared
 * states: whether the create button is enabled and the current group name. The box's label flag
 * comes from the fragment's isSubGroup.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import com.calvodex.apm.modules.insight.TextInputWithFloatingLabel

class MonitorGroupNameInput(
    private val fragment: AddMonitorGroupFragment,
    private val enableCreateButton: MutableState<Boolean>,
    private val groupName: MutableState<String>
) {
    @Composable
    fun LazyItemScope.invoke() {
        val context = fragment.requireContext()
        TextInputWithFloatingLabel(
            context = context,
            label1 = fragment.isSubGroup,
            paddingLeft = 10.dp,
            onButtonClick = {},
            onTextChange = { areAllBoxesNonEmpty, text ->
                AddMonitorGroupFragment.setEnableCreateButton(
                    enableCreateButton,
                    areAllBoxesNonEmpty
                )
                if (AddMonitorGroupFragment.isEnableCreateButton(enableCreateButton)) {
                    // The name is stored only when isEnableCreateButton reports true; otherwise
                    // groupName keeps its previous value.
                    AddMonitorGroupFragment.setGroupName(groupName, text)
                }
            }
        )

    }
}
