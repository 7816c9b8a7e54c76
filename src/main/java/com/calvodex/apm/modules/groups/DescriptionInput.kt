/*
 * Renders the description text box inside a lazy list item. The shared descriptionText state is
 * updated only through the box's button callback, and text-change events are ignored.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import com.calvodex.apm.modules.insight.TextInputWithFloatingLabel

class DescriptionInput(
    private val fragment: AddMonitorGroupFragment,
    private val descriptionText: MutableState<String>
) {
    @Composable
    fun LazyItemScope.invoke() {
        // requireContext throws if the fragment is not attached, so this item must only compose
        // while it is.
        val context = fragment.requireContext()
        TextInputWithFloatingLabel(
            context = context,
            descriptionBox = true,
            paddingLeft = 15.dp,
            onButtonClick = {
                AddMonitorGroupFragment.setDescriptionText(descriptionText, it)
                },
            onTextChange = { _, _ -> }
        )
    }
}
