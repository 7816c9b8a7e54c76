/*
 * Renders the owner field as one lazy-list item: a 20dp gap, then an unbordered text box without
 * background that always shows the choose-owner prompt as its text and is handed the shared
 * selectedUsers list. A tap starts a user fetch on the fragment's view model, then opens the owner
 * sheet and closes the location and group-type sheets.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calvodex.apm.R
import com.calvodex.apm.modules.insight.model.TextBoxToOpenBottomSheet

class OwnerItemContent(
    private val fragment: AddMonitorGroupFragment,
    private val selectedUsers: SnapshotStateList<AddMonitorGroupFragment.SelectedUser>,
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
            // Unlike the group-type box, selectedText is a fixed prompt, and the chosen owners
            // reach the box only through selectedUsers.
            TextBoxToOpenBottomSheet(
                showBackground = false,
                showLabelText = true,
                labelText = fragment.getString(R.string.owner_text),
                selectedText = fragment.getString(R.string.choose_owner),
                selectedUsers = selectedUsers,
                onClick = {
                    fragment.groupsViewModel.fetchAllUsers()
                    showOwnerBottomSheet.value = true
                    showLocationBottomSheet.value = false
                    showGroupTypeBottomSheet.value = false
                },
            )
        }
    }
}
