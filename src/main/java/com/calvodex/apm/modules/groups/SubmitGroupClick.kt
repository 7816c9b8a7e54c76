/*
 * Handles the submit click by turning the button loader on and launching the group submission on a
 * main-dispatcher coroutine, so the click handler returns at once. All form state is passed on to
 * SubmitGroupCoroutine, which turns the loader off again when it finishes.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubmitGroupClick(
    private val showButtonLoader: MutableState<Boolean>,
    private val selectedUsers: SnapshotStateList<AddMonitorGroupFragment.SelectedUser>,
    private val selectedLocation: MutableState<AddMonitorGroupFragment.SelectedLocation>,
    private val fragment: AddMonitorGroupFragment,
    private val checkboxStates: SnapshotStateList<Boolean>,
    private val groupName: MutableState<String>,
    private val isWebappGroup: MutableState<Boolean>,
    private val descriptionText: MutableState<String>,
    private val selectedGroupTypeValue: MutableState<String>
) {
    operator fun invoke() {
        // Set before launching so the loader shows while the request is still pending;
        // SubmitGroupCoroutine clears it in its finally block.
        showButtonLoader.value = true
        println("apply clicked")
        // Each click builds its own scope, so repeated clicks start separate, independent
        // submissions.
        CoroutineScope(Dispatchers.Main).launch {
            SubmitGroupCoroutine(
                selectedUsers,
                selectedLocation,
                fragment,
                checkboxStates,
                groupName,
                isWebappGroup,
                descriptionText,
                selectedGroupTypeValue,
                showButtonLoader
            ).run()
        }
    }
}
