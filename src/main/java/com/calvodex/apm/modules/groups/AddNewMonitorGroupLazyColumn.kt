/*
 * Adds the rows of the monitor-group form to a lazy list, as a function object applied to a
 * LazyListScope. Each row is given state holders from the constructor, so the rows and the caller
 * read and write the same values. The three bottom-sheet flags are shared by the user, group type
 * and location rows. The row set is decided when invoke runs: the group type row appears only for
 * sub-groups, and the web app components row only while the web app flag is true.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calvodex.apm.R
import com.calvodex.apm.modules.insight.model.ShowWebAppComponents
import com.calvodex.apm.modules.insight.model.TextBoxToOpenBottomSheet

/**
 * Lazy column builder for AddNewMonitorGroupScreen.
 * Builds the LazyListScope items for the form sections.
 */
internal class AddNewMonitorGroupLazyColumn(
    private val fragment: AddMonitorGroupFragment,
    private val isWebappGroupState: MutableState<Boolean>,
    private val enableCreateButtonState: MutableState<Boolean>,
    private val groupNameState: MutableState<String>,
    private val descriptionTextState: MutableState<String>,
    private val selectedUsers: SnapshotStateList<AddMonitorGroupFragment.SelectedUser>,
    private val showOwnerBottomSheetState: MutableState<Boolean>,
    private val showLocationBottomSheetState: MutableState<Boolean>,
    private val showGroupTypeBottomSheetState: MutableState<Boolean>,
    private val selectedGroupTypeTextState: MutableState<String>,
    private val selectedLocationState: MutableState<AddMonitorGroupFragment.SelectedLocation>,
    private val checkboxStates: SnapshotStateList<Boolean>
) : (LazyListScope) -> Unit {
    /**
     * Items are added in a fixed order: toggle, name, description, users, the optional group type,
     * location, then the optional web app components. isWebappGroupState.value is read here rather
     * than inside an item, so the toggle changes the row set only when this builder runs again.
     */
    override fun invoke(scope: LazyListScope) {
        // Webapp Group Toggle
        scope.item { WebappGroupToggleItem(fragment, isWebappGroupState) }

        // Group name
        scope.item {
            CreateButtonItem(
                fragment,
                enableCreateButtonState,
                groupNameState
            )
        }

        // Description
        scope.item {
            DescriptionItem(
                fragment,
                descriptionTextState
            )
        }

        // Users Selection
        scope.item {
            UserSelectionItem(
                fragment = fragment,
                selectedUsers = selectedUsers,
                showOwnerSheet = showOwnerBottomSheetState,
                showLocationSheet = showLocationBottomSheetState,
                showGroupTypeSheet = showGroupTypeBottomSheetState
            )
        }

        // The group type chosen in this row is sent only by the sub-group path of
        // CreateMonitorGroupResult.
        if (fragment.isSubGroup) {
            // Group type
            scope.item {
                GroupTypeItem(
                    fragment,
                    selectedGroupTypeTextState,
                    showOwnerBottomSheetState,
                    showLocationBottomSheetState,
                    showGroupTypeBottomSheetState
                )
            }
        }

        // Location
        scope.item {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Spacer(modifier = Modifier.height(20.dp))
                // remember keeps one click handler across recompositions of this item, built from
                // all three sheet flags.
                TextBoxToOpenBottomSheet(
                    showStar = true,
                    showInfo = true,
                    headingText = fragment.getString(R.string.location_text),
                    infoText = fragment.getString(R.string.choose_location),
                    selectedLocation = selectedLocationState,
                    onClick = remember { LocationSheetOpener(showOwnerBottomSheetState, showLocationBottomSheetState, showGroupTypeBottomSheetState) }
                )
                // This call is part of the item's composition, so it runs each time the location
                // item composes.
                fragment.groupsViewModel.fetchAllLocations()
                Spacer(modifier = Modifier.height(20.dp))
            }
        }

        // Web App Components toggle list
        if (isWebappGroupState.value) {
            // checkboxStates is the same list that CreateMonitorGroupResult copies into
            // checkedStates when it creates a top-level group.
            scope.item {
                // requireContext throws IllegalStateException if the fragment is not attached when
                // this item composes.
                val context = fragment.requireContext()
                ShowWebAppComponents(context, checkboxStates)
            }
        }
    }
}
