/*
 * Holds the add-monitor-group screen's entry composable and a set of small factories that turn
 * shared states into the callbacks, effects and list rows the screen's body uses.
 * AddNewMonitorGroupScreenContent keeps the form's own flags with remember and wraps the user and
 * location lists with rememberUpdatedState. It passes all of these, together with states handed in
 * by the fragment, to AddNewMonitorGroupScreenBody, whose returned content it invokes at once.
 * Most factories below forward their states to one helper and return that helper, or a reference
 * to its invoke, as a function value. The row, the sheet and the action therefore read and write
 * the same MutableState instances.
 */
package com.calvodex.apm.modules.groups

import android.util.Pair
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.groups.models.AllLocations
import com.calvodex.apm.modules.groups.models.AllUsers
import kotlinx.coroutines.CoroutineScope

/**
 * The add-group form with its sheets, or the loader or error view when the network is missing;
 * the form's own flags (web-app group, create button, open sheets, submit loader) live here.
 */
@Composable
fun AddNewMonitorGroupScreenContent(
    isNetworkAvailable: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    retryTriggered: MutableState<Boolean>,
    checkBoxList: SnapshotStateList<Boolean>,
    context: AddMonitorGroupFragment,
    selectedUsers: SnapshotStateList<AddMonitorGroupFragment.SelectedUser>,
    selectedLocation: MutableState<AddMonitorGroupFragment.SelectedLocation>,
    isCheckboxEnabledForSubGroup: MutableState<Boolean>,
    error1: MutableState<Boolean>,
    groupName: MutableState<String>,
    groupDescription: MutableState<String>,
    isDescriptionEnabled: MutableState<Boolean>,
    invalidNameErrorMsg: MutableState<Boolean>,
    isSubGroupEnabled: MutableState<Boolean>,
    selectedGroupTypeText: String,
    error2: MutableState<Boolean>,
    selectedGroupTypeValue: String,
    userList: Pair<ApiResult, List<AllUsers>>,
    locationList: Pair<ApiResult, List<AllLocations>>,
) {
    // These flags start false on the first composition and live only while this composable stays
    // in composition. Unlike the two group-type states below, they are not saved across a
    // configuration change.
    val isWebappGroup = remember { mutableStateOf(false) }
    val enableCreateButton = remember { mutableStateOf(false) }
    val showOwnerBottomSheet = remember { mutableStateOf(false) }
    val showLocationBottomSheet = remember { mutableStateOf(false) }
    val showGroupTypeBottomSheet = remember { mutableStateOf(false) }
    val showButtonLoader = remember { mutableStateOf(false) }
    // rememberSaveable keeps the chosen group type's text and value through a configuration
    // change; their first values come from the two default providers.
    val selectedGroupTypeTextState = rememberSaveable { SelectedGroupTypeTextDefault() }
    val selectedGroupTypeValueState = rememberSaveable { SelectedGroupTypeValueDefault() }
    // rememberUpdatedState gives long-lived callbacks and effects a State that always holds the
    // latest user and location pairs, even after this composable recomposes with new ones.
    val userDataState = rememberUpdatedState(userList)
    val locationInfoState = rememberUpdatedState(locationList)

    // The body comes back as content that takes PaddingValues, and it is invoked here with zero
    // padding.
    AddNewMonitorGroupScreenBody(
        isNetworkAvailable, isLoading, retryTriggered, checkBoxList, context, selectedUsers,
        selectedLocation, isWebappGroup, enableCreateButton, groupName, groupDescription,
        showOwnerBottomSheet, showLocationBottomSheet, showGroupTypeBottomSheet,
        selectedGroupTypeTextState, showButtonLoader, selectedGroupTypeValueState, userDataState,
        locationInfoState
    ).invoke(PaddingValues())
}

/** The form's rows, in screen order. */
internal fun groupListContent(
    fragment: AddMonitorGroupFragment,
    isWebappGroup: MutableState<Boolean>,
    enableCreateButton: MutableState<Boolean>,
    groupName: MutableState<String>,
    descriptionText: MutableState<String>,
    selectedUsers: SnapshotStateList<AddMonitorGroupFragment.SelectedUser>,
    showOwnerBottomSheet: MutableState<Boolean>,
    showLocationBottomSheet: MutableState<Boolean>,
    showGroupTypeBottomSheet: MutableState<Boolean>,
    selectedGroupTypeText: MutableState<String>,
    selectedLocation: MutableState<AddMonitorGroupFragment.SelectedLocation>,
    checkboxStates: SnapshotStateList<Boolean>,
): LazyListScope.() -> Unit = AddNewMonitorGroupLazyColumn(
    fragment, isWebappGroup, enableCreateButton, groupName, descriptionText, selectedUsers,
    showOwnerBottomSheet, showLocationBottomSheet, showGroupTypeBottomSheet, selectedGroupTypeText,
    selectedLocation, checkboxStates
)

/**
 * Returns a suspend block that runs with a CoroutineScope receiver; each run builds a fresh
 * AddMonitorGroupCoroutine and hands it that scope.
 */
internal fun checkboxesEffect(): suspend CoroutineScope.() -> Unit = { AddMonitorGroupCoroutine().invoke(this) }

/**
 * The submit handler receives the MutableState holders rather than their values, so what it reads
 * through them is whatever they hold when it runs, not what they held when it was built.
 */
internal fun submitAction(
    showButtonLoader: MutableState<Boolean>,
    selectedUsers: SnapshotStateList<AddMonitorGroupFragment.SelectedUser>,
    selectedLocation: MutableState<AddMonitorGroupFragment.SelectedLocation>,
    fragment: AddMonitorGroupFragment,
    checkboxStates: SnapshotStateList<Boolean>,
    groupName: MutableState<String>,
    isWebappGroup: MutableState<Boolean>,
    descriptionText: MutableState<String>,
    selectedGroupTypeValue: MutableState<String>,
): () -> Unit = SubmitGroupClick(
    showButtonLoader, selectedUsers, selectedLocation, fragment, checkboxStates, groupName,
    isWebappGroup, descriptionText, selectedGroupTypeValue
)::invoke

internal fun dismissGroupTypeSheet(showGroupTypeBottomSheet: MutableState<Boolean>): () -> Unit =
    CloseGroupTypeSheet(showGroupTypeBottomSheet)::invoke

/**
 * The returned callback takes an index and a string and is given the options list together with
 * both group-type states.
 */
internal fun onGroupTypeSelected(
    options: List<String>,
    selectedGroupTypeText: MutableState<String>,
    selectedGroupTypeValue: MutableState<String>,
): (Int, String) -> Unit = GroupTypeSelected(options, selectedGroupTypeText, selectedGroupTypeValue)::invoke

/**
 * Separate helper classes back the owner sheet's select callback and its dismiss callback; each is
 * given only the sheet's visibility flag.
 */
internal fun ownerSelectAction(showOwnerBottomSheet: MutableState<Boolean>): () -> Unit =
    DismissOwnerSheetA(showOwnerBottomSheet)::invoke

internal fun ownerSheetDismissAction(showOwnerBottomSheet: MutableState<Boolean>): () -> Unit =
    DismissOwnerSheetB(showOwnerBottomSheet)::invoke

internal fun locationSelectAction(showLocationBottomSheet: MutableState<Boolean>): () -> Unit =
    DismissLocationSheetA(showLocationBottomSheet)::invoke

internal fun locationSheetDismissAction(showLocationBottomSheet: MutableState<Boolean>): () -> Unit =
    DismissLocationSheetB(showLocationBottomSheet)::invoke

/**
 * RetryTriggeredAction is returned directly as the () -> Unit, so it must implement that function
 * type itself.
 */
internal fun retryAction(retryTriggered: MutableState<Boolean>): () -> Unit = RetryTriggeredAction(retryTriggered)

/**
 * Wraps EmptyPointerInputBlock in a PointerInputEventHandler so it can be passed to pointerInput;
 * the block runs with the pointer input scope as its receiver.
 */
internal fun pointerTapHandler(): PointerInputEventHandler =
    PointerInputEventHandler { EmptyPointerInputBlock().invoke(this) }

/**
 * Takes all three sheet flags, not only the location one, and returns the OpenLocationSheetAction
 * object itself as the () -> Unit.
 */
internal fun LocationSheetOpener(
    showOwnerBottomSheet: MutableState<Boolean>,
    showLocationBottomSheet: MutableState<Boolean>,
    showGroupTypeBottomSheet: MutableState<Boolean>,
): () -> Unit = OpenLocationSheetAction(showOwnerBottomSheet, showLocationBottomSheet, showGroupTypeBottomSheet)

/**
 * Each row composable below is an extension on LazyItemScope, so it can only be called from an
 * item block of a lazy list, and it builds its helper and invokes it on every composition.
 */
@Composable
internal fun LazyItemScope.WebappGroupToggleItem(fragment: AddMonitorGroupFragment, isWebappGroup: MutableState<Boolean>) =
    with(WebappGroupRowItem(fragment, isWebappGroup)) { invoke() }

/**
 * The row built here is MonitorGroupNameInput, which receives enableCreateButton along with
 * groupName.
 */
@Composable
internal fun LazyItemScope.CreateButtonItem(
    fragment: AddMonitorGroupFragment,
    enableCreateButton: MutableState<Boolean>,
    groupName: MutableState<String>,
) = with(MonitorGroupNameInput(fragment, enableCreateButton, groupName)) { invoke() }

@Composable
internal fun LazyItemScope.DescriptionItem(fragment: AddMonitorGroupFragment, descriptionText: MutableState<String>) =
    with(DescriptionInput(fragment, descriptionText)) { invoke() }

/**
 * The owner row and the group-type row get all three sheet flags, and they receive the
 * LazyItemScope as the argument of invoke rather than as a receiver.
 */
@Composable
internal fun LazyItemScope.UserSelectionItem(
    fragment: AddMonitorGroupFragment,
    selectedUsers: SnapshotStateList<AddMonitorGroupFragment.SelectedUser>,
    showOwnerSheet: MutableState<Boolean>,
    showLocationSheet: MutableState<Boolean>,
    showGroupTypeSheet: MutableState<Boolean>,
) = OwnerItemContent(fragment, selectedUsers, showOwnerSheet, showLocationSheet, showGroupTypeSheet).invoke(this)

@Composable
internal fun LazyItemScope.GroupTypeItem(
    fragment: AddMonitorGroupFragment,
    selectedGroupTypeText: MutableState<String>,
    showOwnerBottomSheet: MutableState<Boolean>,
    showLocationBottomSheet: MutableState<Boolean>,
    showGroupTypeBottomSheet: MutableState<Boolean>,
) = GroupTypeItemContent(
    fragment, selectedGroupTypeText, showOwnerBottomSheet, showLocationBottomSheet, showGroupTypeBottomSheet
).invoke(this)
