/*
 * Builds the Compose body of the screen for creating a monitor group, choosing between the form, a
 * spinner and an error view from the network and loading flags. The form list, the create button
 * and three bottom sheets all read and write the same hoisted state objects passed to the
 * constructor, so a change made in one part appears in the others on the next recomposition. Each
 * sheet is shown according to its own flag, and that same flag is handed to the callbacks built
 * for that sheet. While the button loader flag is set, an extra full-size box is composed after
 * the main content.
 */
package com.calvodex.apm.modules.groups

import android.util.Pair
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Divider
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.groups.models.AllLocations
import com.calvodex.apm.modules.groups.models.AllUsers
import com.calvodex.apm.modules.insight.ApplyButtons
import com.calvodex.apm.modules.insight.CommonErrorView
import com.calvodex.apm.modules.insight.charts.BottomSheetContent
import com.calvodex.apm.modules.insight.model.BottomSheetContentForTypeInfo
import com.calvodex.apm.modules.insight.model.BottomSheetContentWithRadioButtons
import com.calvodex.apm.utils.APMColors
import com.calvodex.apm.utils.application.AppDelegate

/**
 * Holds no state of its own: every field is a state holder owned by the caller, so the caller
 * keeps the values across recompositions and can read the user's input when submitting.
 */
internal class AddNewMonitorGroupScreenBody(
    private val isNetworkAvailable: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val retryTriggered: MutableState<Boolean>,
    private val checkboxStates: SnapshotStateList<Boolean>,
    private val fragment: AddMonitorGroupFragment,
    private val selectedUsers: SnapshotStateList<AddMonitorGroupFragment.SelectedUser>,
    private val selectedLocation: MutableState<AddMonitorGroupFragment.SelectedLocation>,
    private val isWebappGroup: MutableState<Boolean>,
    private val enableCreateButton: MutableState<Boolean>,
    private val groupName: MutableState<String>,
    private val descriptionText: MutableState<String>,
    private val showOwnerBottomSheet: MutableState<Boolean>,
    private val showLocationBottomSheet: MutableState<Boolean>,
    private val showGroupTypeBottomSheet: MutableState<Boolean>,
    private val selectedGroupTypeText: MutableState<String>,
    private val showButtonLoader: MutableState<Boolean>,
    private val selectedGroupTypeValue: MutableState<String>,
    private val userDataState: State<Pair<ApiResult, List<AllUsers>>>,
    private val locationInfoState: State<Pair<ApiResult, List<AllLocations>>>,
) {
    /**
     * Declared as the invoke operator so an instance can be called like a composable function;
     * innerPadding is applied to whichever branch is shown so content clears the surrounding
     * scaffold bars.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The form is shown only with a network. Otherwise isLoading picks between a spinner
            // and the error view, so a true loading flag is never displayed while the network flag
            // is true.
            if (isNetworkAvailable.value) {

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(APMColors.colorWhite)
                        .padding(innerPadding)
                ) {

                    // The effect starts each time this branch enters composition and restarts if a
                    // different checkbox list instance is supplied. Because it sits inside the
                    // network branch, losing the network cancels it, and regaining the network
                    // launches it again.
                    LaunchedEffect(
                        checkboxStates,
                        isNetworkAvailable.value,
                        block = checkboxesEffect()
                    )

                    Box(
                        modifier = Modifier
                    ) {
                        // SpaceBetween together with the list's weight(1f) gives the list all
                        // leftover height, which keeps the divider and the create button pinned to
                        // the bottom edge.
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.SpaceBetween
                        ) {

                            // The same enableCreateButton state goes both to the list content and
                            // to the button's isActive, so any write to it from the list is picked
                            // up by the button when it next recomposes.
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                contentPadding = PaddingValues(
                                    horizontal = 15.dp,
                                    vertical = 5.dp,
                                ),
                                content = groupListContent(
                                    fragment,
                                    isWebappGroup,
                                    enableCreateButton,
                                    groupName,
                                    descriptionText,
                                    selectedUsers,
                                    showOwnerBottomSheet,
                                    showLocationBottomSheet,
                                    showGroupTypeBottomSheet,
                                    selectedGroupTypeText,
                                    selectedLocation,
                                    checkboxStates
                                )
                            )

                            Divider(
                                color = APMColors.dividerColor
                            )

                            // The click handler is rebuilt on every recomposition from the current
                            // state objects. showLoader and isActive are read here, so changes to
                            // those flags recompose this button.
                            ApplyButtons(
                                showLoader = showButtonLoader.value,
                                showOnlyPrimary = true,
                                primaryButtonText = fragment.getString(R.string.create_button_text),
                                isActive = enableCreateButton.value,
                                primaryFRQStateFlow = 20.dp,
                                primaryOnClick = submitAction(
                                    showButtonLoader,
                                    selectedUsers,
                                    selectedLocation,
                                    fragment,
                                    checkboxStates,
                                    groupName,
                                    isWebappGroup,
                                    descriptionText,
                                    selectedGroupTypeValue
                                )
                            )
                        }

                        // Unlike the owner and location sheets, this sheet is removed from
                        // composition entirely while its flag is false, rather than being composed
                        // with showBottomSheet set to false.
                        if (showGroupTypeBottomSheet.value) {
                            // items and options come from the keys and values of one map read
                            // once, so position i in items matches position i in options. The
                            // selection callback depends on this pairing to map a chosen label to
                            // its value.
                            val extendedOptions = AppDelegate.getAppDelegateInstance().extendedOptions
                            val items = extendedOptions.keys.toList()
                            val options = extendedOptions.values.toList()

                            // indexOf gives -1 when the current text is not one of the map keys.
                            // For example, with keys [A, B] and text B the selected index is 1,
                            // and with text C it is -1.
                            BottomSheetContent(
                                showBottomSheet = showGroupTypeBottomSheet.value,
                                coroutineScope = rememberCoroutineScope(),
                                options = items,
                                selectedIndex = items.indexOf(
                                    selectedGroupTypeText.value
                                ),
                                title = fragment.getString(R.string.choose_group_type),
                                isTimeFilter = false,
                                isHostFilter = false,
                                onDismissRequestCallBack = remember { dismissGroupTypeSheet(showGroupTypeBottomSheet) },
                                onItemSelectedCallBack = onGroupTypeSelected(
                                    options,
                                    selectedGroupTypeText,
                                    selectedGroupTypeValue
                                )
                            )
                        }

                        // requireView() and requireContext() throw IllegalStateException if the
                        // fragment has no view or is not attached, so this body must be composed
                        // only while the fragment's view exists.
                        BottomSheetContentForTypeInfo(
                            containingView = fragment.requireView(),
                            requireContext = fragment.requireContext(),
                            showBottomSheet = showOwnerBottomSheet.value,
                            coroutineScope = rememberCoroutineScope(),
                            enterpriseAllUsersData = userDataState.value,
                            enterpriseAllUsersErrorCode = fragment.groupsViewModel.exceptionMessageUserList,
                            chooseOwnerText = fragment.getString(R.string.choose_owner),
                            selectedUser = selectedUsers,
                            onOwnerClick = remember {
                                // remember has no keys, so this callback is built once and keeps
                                // the first showOwnerBottomSheet object it saw. This only works if
                                // the caller passes the same state instance for as long as this
                                // body stays composed.
                                ownerSelectAction(
                                    showOwnerBottomSheet
                                )
                            },
                            onDismiss = remember {
                                ownerSheetDismissAction(
                                    showOwnerBottomSheet
                                )
                            },
                        )

                        // The sheet gets the fetched location list and the option labels from the
                        // app-wide options map, so it can show both the server data and the fixed
                        // choices.
                        BottomSheetContentWithRadioButtons(
                            containingView = fragment.requireView(),
                            requireContext = fragment.requireContext(),
                            enterpriseLocationsErrorCode = fragment.groupsViewModel.exceptionMessageLocationList,
                            showBottomSheet = showLocationBottomSheet.value,
                            coroutineScope = rememberCoroutineScope(),
                            enterpriseAllLocations = locationInfoState.value,
                            locationListOptions = AppDelegate.getAppDelegateInstance().options.keys.toList(),
                            chooseLocationText = fragment.getString(R.string.choose_location),
                            selectedLocation = selectedLocation,
                            onLocationClick = remember {
                                // Like the owner callbacks, this is remembered without keys and
                                // stays bound to the first showLocationBottomSheet instance it was
                                // given.
                                locationSelectAction(
                                    showLocationBottomSheet
                                )
                            },
                            onLocationDismiss = remember {
                                locationSheetDismissAction(
                                    showLocationBottomSheet
                                )
                            },
                        )
                    }
                }
            } else {
                // This is reached only when there is no network. isLoading decides whether the
                // user sees a centred spinner or the retry view.
                if (isLoading.value) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(APMColors.colorWhite)
                            .padding(innerPadding),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            strokeWidth = 4.dp,
                            color = APMColors.radioButtonSelectedText
                        )
                    }
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(APMColors.colorWhite)
                            .padding(innerPadding)
                    ) {
                        // The retry callback is remembered once with the retryTriggered state, and
                        // the caller observes that state to start loading again.
                        CommonErrorView(
                            onRetryClick = remember { retryAction(retryTriggered) }
                        )
                    }
                }
            }
        }

        // Transparent overlay that swallows touches while the create request runs
        if (showButtonLoader.value) {
            // Keying pointerInput on Unit keeps the same handler running for as long as the
            // overlay exists rather than restarting it on recomposition. The overlay disappears as
            // soon as showButtonLoader turns false.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
                    .pointerInput(Unit, pointerTapHandler())
            )
        }
    }
}
