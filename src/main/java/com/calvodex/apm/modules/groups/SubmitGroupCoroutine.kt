/*
 * Performs one group submission: it builds the owner id list and location id from form state,
 * calls the fragment's submit on the IO dispatcher, and passes the outcome to the fragment's
 * result handler. Any exception is reported to that same handler as the string "error", and the
 * loader flag is cleared in every case. Because withContext returns to the caller's dispatcher,
 * the result handler and loader reset run on Main when this is launched by SubmitGroupClick.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitGroupCoroutine(
    private val selectedUsers: SnapshotStateList<AddMonitorGroupFragment.SelectedUser>,
    private val selectedLocation: MutableState<AddMonitorGroupFragment.SelectedLocation>,
    private val fragment: AddMonitorGroupFragment,
    private val checkboxStates: SnapshotStateList<Boolean>,
    private val groupName: MutableState<String>,
    private val isWebappGroup: MutableState<Boolean>,
    private val descriptionText: MutableState<String>,
    private val selectedGroupTypeValue: MutableState<String>,
    private val showButtonLoader: MutableState<Boolean>
) {
    suspend fun run() {
        // Each selected user is mapped by UserIdFormatter and joined with commas; an empty
        // selection gives an empty string.
        val ownerIds = selectedUsers.joinToString(",", transform = UserIdFormatter)
        // A location id of -1 means no location is selected
        val locationId = selectedLocation.value.locationId.takeIf { it != -1 }?.toString() ?: ""

        try {
            // Both ids are computed before the switch, so state is read on the caller's thread and
            // only the submit call runs on IO.
            val result = withContext(Dispatchers.IO) {
                fragment.submitGroup(
                    locationId,
                    ownerIds,
                    checkboxStates,
                    groupName,
                    isWebappGroup,
                    descriptionText,
                    selectedGroupTypeValue
                )
            }
            fragment.handleAPIResult(result)
        } catch (e: Exception) {
            e.printStackTrace()
            println("inside exception $e")
            // Failures take the same path as normal results, with "error" in place of a result.
            fragment.handleAPIResult("error")
        } finally {
            // Runs after both success and failure, so the button leaves its loading state either
            // way.
            showButtonLoader.value = false
        }
    }
}
