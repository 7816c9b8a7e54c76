/*
 * Composes the add-group form's pickers: an owners sheet with check boxes, a single-choice
 * location sheet, a check-box list of web-app components, and the tappable box that shows the
 * current choice. Each sheet is drawn only while its showBottomSheet flag is true. It picks a list
 * view or a titled error message from the ApiResult in its Pair. Choices go back through
 * caller-owned snapshot state (the SelectedUser list, the SelectedLocation state, the Boolean
 * list), so anything reading that state, such as TextBoxToOpenBottomSheet, recomposes with the new
 * values.
 */
package com.calvodex.apm.modules.insight.model

import android.content.Context
import android.util.Pair
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.groups.AddMonitorGroupFragment
import com.calvodex.apm.modules.groups.models.AllLocations
import com.calvodex.apm.modules.groups.models.AllUsers
import com.calvodex.apm.modules.insight.ShowLoader
import com.calvodex.apm.modules.insight.charts.CommonCheckBox
import com.calvodex.apm.modules.insight.charts.CommonRadioGroup
import com.calvodex.apm.utils.APMColors
import com.calvodex.apm.utils.application.AppDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared by every text style in these composables so all labels use the same Roboto regular face.
 */
private val regular = FontFamily(Font(R.font.roboto_regular))

/**
 * The owners sheet of the add-group form: the server's users with check boxes; Done makes the
 * ticked users the group's owners and calls onOwnerClick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetContentForTypeInfo(
    containingView: View,
    requireContext: Context,
    showBottomSheet: Boolean,
    coroutineScope: CoroutineScope,
    enterpriseAllUsersData: Pair<ApiResult, List<AllUsers>>,
    enterpriseAllUsersErrorCode: String,
    chooseOwnerText: String,
    selectedUser: SnapshotStateList<AddMonitorGroupFragment.SelectedUser>,
    onOwnerClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height instead of
    // stopping at a half-expanded step.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The sheet state is remembered outside the flag check, so it lives on while the sheet is
    // hidden and shown again.
    if (showBottomSheet) {
        ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState, containerColor = Color.White) {
            // LOADING is passed to CommonCheckBox along with SUCCESS, so the list widget gets the
            // whole Pair and shows the waiting state itself; every other result falls through to
            // the error message.
            if (enterpriseAllUsersData.first == ApiResult.LOADING || enterpriseAllUsersData.first == ApiResult.SUCCESS) {
                // Ticked ids are strings matched against each user's userId, and an id with no
                // matching user is dropped; for example ids "7" and "9" with only user "7" in the
                // list give one SelectedUser(7, that name). The close action runs onDismiss only
                // after the hideSheet coroutine completes.
                CommonCheckBox(
                    result = enterpriseAllUsersData,
                    onCloseClicked = { coroutineScope.launch { hideSheet(sheetState) }.invokeOnCompletion { onDismiss() } },
                    selectedIndex = selectedUser.map { it.userId.toString() },
                    onItemSelected = { ids ->
                        val users = enterpriseAllUsersData.second.orEmpty()
                        val checked = mutableStateListOf<AddMonitorGroupFragment.SelectedUser>()
                        ids.forEach { id ->
                            users.firstOrNull { it.userId == id }?.let { checked.add(AddMonitorGroupFragment.SelectedUser(id.toInt(), it.userName)) }
                        }
                        ConfirmSelectionAction(selectedUser, checked, onOwnerClick, coroutineScope, sheetState, onDismiss).invoke()
                    },
                    title = chooseOwnerText
                )
            } else {
                // Used for any result other than LOADING or SUCCESS, with the error code as the
                // body under the sheet title.
                SheetMessage(chooseOwnerText, enterpriseAllUsersErrorCode)
            }
        }
    }
}

/** The location sheet of the add-group form: one location is chosen with a radio button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetContentWithRadioButtons(
    containingView: View,
    requireContext: Context,
    enterpriseLocationsErrorCode: String,
    showBottomSheet: Boolean,
    coroutineScope: CoroutineScope,
    enterpriseAllLocations: Pair<ApiResult, List<AllLocations>>,
    locationListOptions: List<String>,
    chooseLocationText: String,
    selectedLocation: MutableState<AddMonitorGroupFragment.SelectedLocation>,
    onLocationClick: () -> Unit,
    onLocationDismiss: () -> Unit,
) {
    // Same full-height sheet setup as the owners sheet, remembered outside the visibility check.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // pendingLocation starts from the current selection and survives recomposition; it and
    // showAlertDialog are handed to DismissSheetAction for the close button.
    val pendingLocation = remember { mutableStateOf(selectedLocation.value) }
    val showAlertDialog = remember { mutableStateOf(false) }
    if (showBottomSheet) {
        ModalBottomSheet(onDismissRequest = onLocationDismiss, sheetState = sheetState, containerColor = Color.White) {
            // orEmpty turns a null list into an empty one, so the option mapping and index lookup
            // below work with no locations.
            val locations = enterpriseAllLocations.second.orEmpty()
            when (enterpriseAllLocations.first) {
                ApiResult.LOADING -> ShowLoader()
                ApiResult.SUCCESS -> Column(modifier = Modifier.padding(bottom = 30.dp)) {
                    // selectedIndex comes out as -1 when no location has the current locationId,
                    // for example before anything is chosen.
                    CommonRadioGroup(
                        isSinglechoice = true,
                        isTimeFilter = false,
                        optionsToDisplay = locations.map { it.locationName },
                        onCloseClicked = DismissSheetAction(selectedLocation, pendingLocation, coroutineScope, showAlertDialog, sheetState, onLocationClick),
                        selectedIndex = locations.indexOfFirst { it.id == selectedLocation.value.locationId },
                        onItemSelected = { _, name ->
                            locations.firstOrNull { it.locationName == name }?.let {
                                // The tapped name is matched back to a location by name, so with
                                // duplicate names the first one in the list wins; both states get
                                // the same value, so the choice takes effect at once.
                                pendingLocation.value = AddMonitorGroupFragment.SelectedLocation(it.id, it.locationName)
                                selectedLocation.value = pendingLocation.value
                            }
                        },
                        title = chooseLocationText
                    )
                }
                else -> SheetMessage(chooseLocationText, enterpriseLocationsErrorCode)
            }
        }
    }
}

/**
 * Titled message that either sheet shows in place of its list when the data is not loading or
 * loaded.
 */
@Composable
private fun SheetMessage(title: String, message: String) {
    Column(modifier = Modifier.fillMaxWidth().padding(start = 15.dp, end = 15.dp, bottom = 40.dp)) {
        Text(title, style = TextStyle(color = APMColors.titleTextColor, fontSize = 20.sp, fontFamily = regular))
        Text(message, modifier = Modifier.padding(top = 20.dp), style = TextStyle(color = APMColors.radioButtonUnselectedText, fontSize = 15.sp, fontFamily = regular))
    }
}

/** The web-app components of a web-app group, one check box each, in the order of the app's options. */
@Composable
fun ShowWebAppComponents(context: Context, checkboxStates: SnapshotStateList<Boolean>) {
    // The column's bottom padding separates the component list from the form fields below it.
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp)) {
        Text(
            text = context.getString(R.string.group_form_web_app_components),
            modifier = Modifier.padding(bottom = 5.dp),
            style = TextStyle(color = APMColors.titleTextColor, fontSize = 15.sp, fontFamily = regular)
        )
        // Option keys are paired with checkboxStates by position, so both must be in the same
        // order; keys beyond the list's size are not drawn, so five options with three states show
        // only the first three.
        AppDelegate.getAppDelegateInstance().options.keys.forEachIndexed { index, name ->
            if (index < checkboxStates.size) {
                // Making the whole row clickable lets a tap on the label toggle the box as well.
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { checkboxStates[index] = !checkboxStates[index] },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // onCheckedChange writes the new value into the same slot the row toggles, so
                    // both paths keep one source of truth.
                    Checkbox(
                        checked = checkboxStates[index],
                        onCheckedChange = { checkboxStates[index] = it },
                        colors = CheckboxDefaults.colors(
                            checkedColor = APMColors.selectedTextFieldBorder,
                            uncheckedColor = APMColors.colorSuspended,
                            checkmarkColor = APMColors.colorWhite
                        )
                    )
                    // The key is trimmed only for display; the state index still follows the
                    // untrimmed key order.
                    Text(name.trim(), style = TextStyle(color = APMColors.titleTextColor, fontSize = 15.sp, fontFamily = regular))
                }
            }
        }
    }
}

/**
 * A labelled box that opens one of the form's sheets: it shows the chosen owners, the chosen
 * group type or the chosen location, or the hint while nothing is chosen.
 */
@Composable
fun TextBoxToOpenBottomSheet(
    showBorder: Boolean = true,
    showBackground: Boolean = true,
    showLabelText: Boolean = false,
    labelText: String = "",
    selectedText: String = "",
    selectedUsers: SnapshotStateList<AddMonitorGroupFragment.SelectedUser>? = null,
    showStar: Boolean = false,
    showInfo: Boolean = false,
    headingText: String = "",
    infoText: String = "",
    selectedLocation: MutableState<AddMonitorGroupFragment.SelectedLocation>? = null,
    onClick: () -> Unit,
) {
    // showLabelText chooses labelText over headingText as the heading.
    val heading = if (showLabelText) labelText else headingText
    // Owners take priority over a location, and a location over selectedText; two owners named
    // "alpha" and "beta" read as "alpha, beta".
    val chosen = when {
        selectedUsers != null -> selectedUsers.joinToString(", ") { it.userName }
        selectedLocation != null -> selectedLocation.value.locationName
        else -> selectedText
    }
    // With an owners list, selectedText acts as the hint rather than a choice; in every other case
    // infoText is the hint.
    val hint = if (selectedUsers != null) selectedText else infoText
    Column(modifier = Modifier.fillMaxWidth()) {
        // An empty heading leaves out the label row entirely; showStar appends " *" to mark a
        // required field.
        if (heading.isNotEmpty()) {
            Text(
                text = heading + if (showStar) " *" else "",
                modifier = Modifier.padding(bottom = 5.dp),
                style = TextStyle(color = APMColors.titleTextColor, fontSize = 15.sp, fontFamily = regular)
            )
        }
        // An empty choice shows the hint in the unselected colour. Border and background come
        // before clickable and padding, so the whole padded rounded box takes taps.
        Text(
            text = chosen.ifEmpty { hint },
            modifier = Modifier
                .fillMaxWidth()
                .then(if (showBorder) Modifier.border(1.dp, APMColors.dividerColor, RoundedCornerShape(6.dp)) else Modifier)
                .then(if (showBackground) Modifier.background(APMColors.subtitleBackgroundGrey, RoundedCornerShape(6.dp)) else Modifier)
                .clickable(onClick = onClick)
                .padding(12.dp),
            style = TextStyle(
                color = if (chosen.isEmpty()) APMColors.radioButtonUnselectedText else APMColors.titleTextColor,
                fontSize = 15.sp,
                fontFamily = regular
            )
        )
    }
}
