/*
 * Creates either a sub-group or a top-level monitor group through the fragment's groupsViewModel,
 * and returns the String from that call. Form fields are read from their state holders when invoke
 * runs, while the location and user id strings are fixed at construction. Empty location, user and
 * description strings are sent as null.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend action for creating a monitor group or subgroup.
 * Calls the appropriate API based on whether this is a sub-group.
 */
internal class CreateMonitorGroupResult(
    private val fragment: AddMonitorGroupFragment,
    private val locationIdString: String,
    private val userIdsString: String,
    private val checkboxStates: SnapshotStateList<Boolean>,
    private val groupNameState: MutableState<String>,
    private val isWebappGroupState: MutableState<Boolean>,
    private val descriptionTextState: MutableState<String>,
    private val selectedGroupTypeValueState: MutableState<String>
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        return if (fragment.isSubGroup) {
            // This path sends resID as haID and the selected group type value, but not the web app
            // flag or the checkboxes. For example, a locationIdString of "" becomes locationId =
            // null.
            fragment.groupsViewModel.addNewSubGroup(
                context = fragment.requireContext(),
                name = groupNameState.value,
                haID = fragment.resID,
                groupType = selectedGroupTypeValueState.value,
                locationId = locationIdString.ifEmpty { null },
                userId = userIdsString.ifEmpty { null },
                description = descriptionTextState.value.ifEmpty { null }
            )
        } else {
            // This path sends the web app flag and a toList copy of checkboxStates, so later
            // checkbox changes do not alter what was sent. No group type is sent.
            fragment.groupsViewModel.addNewMonitorGroup(
                context = fragment.requireContext(),
                name = groupNameState.value,
                isWebAppGroup = isWebappGroupState.value,
                locationId = locationIdString.ifEmpty { null },
                userId = userIdsString.ifEmpty { null },
                description = descriptionTextState.value.ifEmpty { null },
                checkedStates = checkboxStates.toList()
            )
        }
    }
}
