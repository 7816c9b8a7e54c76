/*
 * Renders the body of a bottom sheet for managing a monitor group. In associate mode it lists
 * fetched monitors that the group does not contain yet; otherwise it lists the group's own
 * monitors or sub-groups so they can be dissociated or deleted. All state belongs to the caller
 * and comes in through the constructor. The composable reads that state and writes back only
 * through the shared snapshot lists, mutable states and callbacks. Tapping the bottom button
 * passes a copy of the chosen ids to onItemSelected and then hides the sheet before the dismiss
 * callback runs, with dissociation first waiting on a confirmation dialog.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.common.monitorGroupDetails.models.MonitorGroupListItem
import com.calvodex.apm.modules.infrastructure.models.AssociatedMonitorsDetails
import com.calvodex.apm.modules.insight.ApplyButtons
import com.calvodex.apm.modules.insight.CommonErrorView
import com.calvodex.apm.modules.insight.SearchBox
import com.calvodex.apm.modules.insight.ShowLoader
import com.calvodex.apm.modules.insight.charts.TitleLayout
import com.calvodex.apm.utils.APMColors
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Takes everything the sheet body needs as constructor values, so the caller keeps the state and
 * can rebuild this object on each composition. The content writes only to the MutableState and
 * SnapshotStateList parameters, and each write recomposes wherever they are read.
 * isAssociateAction picks the data source and the checked list. actionType picks the labels, the
 * selection mode and whether a confirmation step is needed.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
class MonitorGroupDetailsBottomSheetContent(
    private val screenHeight: Dp,
    private val actionType: MonitorGroupActionType,
    private val isAssociateAction: Boolean,
    private val associatedList: List<MonitorGroupListItem>,
    private val title: String,
    private val onDissociateClicked: (Boolean) -> Unit,
    private val apiResult: ApiResult,
    private val associatedMonitorsDetails: List<AssociatedMonitorsDetails>,
    private val fragment: MonitorGroupDetailsFragment,
    private val checkedIndexes: List<String>,
    private val checkedIndexesTemp: SnapshotStateList<String>,
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismissRequestCallBack: () -> Unit,
    private val searchQuery: MutableState<String>,
    private val onRetryClicked: (Boolean) -> Unit,
    private val checkedIndexesAssociated: SnapshotStateList<String>,
    private val checkedIndexesDissociated: SnapshotStateList<String>,
    private val onItemSelected: (List<String>) -> Unit,
    private val showAlertDialog: MutableState<Boolean>,
    private val pendingAction: MutableState<(() -> Unit)?>,
) {

    /**
     * Declared as an operator extension on ColumnScope, so a column-based slot such as bottom
     * sheet content can call it as instance(). The box is capped at the screen height, padded
     * above the navigation bar and drawn white with rounded corners.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        val topPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

        val dynamicHeight =
            screenHeight - topPadding

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = screenHeight)
                .padding(
                    bottom = WindowInsets.navigationBars.asPaddingValues()
                        .calculateBottomPadding()
                )
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(12.dp)
                )
        ) {
            println("action type " + actionType)
            println("associatee " + isAssociateAction)
            println("associate length " + associatedList.size)

            // Decides whether the title bar offers only the left tab. When associating, a group
            // with no associated items has nothing to dissociate, so only Associate shows. Outside
            // associate mode, only the delete-sub-group flow hides the Dissociate tab.
            val showLeft = if (isAssociateAction) {
                associatedList.isEmpty()
            } else {
                actionType == MonitorGroupActionType.DELETESUBGROUP
            }

            println("show left $showLeft")
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The tab lambdas are remembered with onDissociateClicked as the key, so they are
                // rebuilt only when that callback changes. The left tab passes false and the right
                // tab passes true.
                TitleLayout(title = title,
                    showTitle = false,
                    leftText = "Associate",
                    rightText = "Dissociate",
                    onLeftTextClicked = remember(onDissociateClicked) {
                        { onDissociateClicked(false) }
                    },
                    onRightTextClicked = remember(onDissociateClicked) {
                        { onDissociateClicked(true) }
                    }, showOnlyLeftOption = showLeft,
                    setLeftSelected = isAssociateAction,
                    onCloseClicked = {
                        checkedIndexes.forEach { checkedIndexesTemp.add(it) }
                        coroutineScope.launch {
                            // Runs after every committed id in checkedIndexes has been appended to
                            // checkedIndexesTemp; add does not skip duplicates. hide suspends
                            // until the sheet is hidden, so the dismiss callback fires only after
                            // that.
                            sheetState.hide()
                            onDismissRequestCallBack()
                        }

                    }

                )

                // When associating with a successful, non-empty fetch, monitors are first matched
                // by display name against the trimmed query, ignoring case. Any whose resource_id
                // already appears among the group's resourceIDs are then dropped. For example, the
                // query " cpu " matches "CPU Host". An empty query matches every name, because
                // contains("") is true. Any other fetch state yields an empty list.
                val filteredList = if (isAssociateAction) {
                    if (apiResult == ApiResult.SUCCESS && !associatedMonitorsDetails.isEmpty()) {
                        associatedMonitorsDetails.filter {
                            it.display_name.contains(searchQuery.value.trim(), ignoreCase = true)
                        }.filter { item ->
                            associatedList.none { it.resourceID == item.resource_id } // Exclude based on id
                        }
                    } else {
                        listOf()
                    }
                } else {
                    // Outside associate mode, the group's own items are filtered by name in the
                    // same way, without a fetch step.
                    associatedList.filter { it.name.contains(searchQuery.value.trim(), true) }
                }
                val connectivityManager =
                    AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                // The branches are checked in order, and the first match wins. In associate mode
                // the fetch state decides between loader, error views and list. In the other mode
                // a missing network, then an empty group, replaces the list.
                if (isAssociateAction && apiResult == ApiResult.LOADING) {
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(300.dp)) {
                        ShowLoader()
                    }
                } else if (isAssociateAction && apiResult == ApiResult.NO_INTERNET) {
                    // Each retry handler is remembered without keys, so one instance built from
                    // the first composition's fragment is kept across recompositions.
                    CommonErrorView(
                        message = fragment.getString(R.string.no_network),
                        onRetryClick = remember { FetchAllMonitorsClickA(fragment) }
                    )
                } else if (isAssociateAction && apiResult == ApiResult.NO_DATA) {
                    CommonErrorView(
                        message = fragment.getString(R.string.no_data_available),
                        onRetryClick = remember { FetchAllMonitorsClickB(fragment) }
                    )
                } else if (isAssociateAction && apiResult == ApiResult.ERROR) {
                    CommonErrorView(
                        "Error Occurred",
                        onRetryClick = remember { FetchAllMonitorsClickC(fragment) }
                    )
                } else if (!isAssociateAction && !connectivityManager.isNetworkAvailable()) {
                    // Connectivity is checked on every recomposition through the application-level
                    // ConnectivityManager, not through an API result.
                    CommonErrorView(
                        message = fragment.getString(R.string.no_network),
                        onRetryClick = remember { RetryMonitorGroupClick(fragment, onRetryClicked) }
                    )
                } else if (!isAssociateAction && associatedList.isEmpty()) {
                    // The message follows actionType: an empty sub-group list reads as no
                    // sub-groups, and any other empty list reads as no associated monitors.
                    CommonErrorView(
                        message = if (actionType == MonitorGroupActionType.DELETESUBGROUP) fragment.getString(
                            R.string.no_sub_groups
                        ) else fragment.getString(R.string.no_associated_monitors),
                        onRetryClick = remember { RetryMonitorGroupTap(fragment, onRetryClicked) }
                    )
                } else if (actionType == MonitorGroupActionType.ASSOCIATE && apiResult == ApiResult.SUCCESS && filteredList.isEmpty() && searchQuery.value.isEmpty()) {

                    // Applies only when a successful fetch leaves nothing to add and no search
                    // text is typed. If a search merely matches nothing, the query is non-empty,
                    // so the search box and an empty list stay visible and the user can change the
                    // query.
                    CommonErrorView(
                        message = fragment.getString(R.string.no_data_available)
                    ) {
                    }
                } else {

                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Keyboard visibility state
                        val isKeyboardVisible = WindowInsets.isImeVisible
                        // Each entered text replaces searchQuery, which recomposes this content
                        // and recomputes filteredList from the new value.
                        SearchBox(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 15.dp,
                                    top = 0.dp,
                                    end = 15.dp,
                                    bottom = 10.dp
                                ),
                            isTimelineViewVisible = false,
                            onSearchEntered = remember { { searchText -> searchQuery.value = searchText } },
                            enableSearchBox = false
                        ) { }


                        // weight(1f) gives the list whatever height is left in the column, so the
                        // divider and buttons stay below it rather than being pushed off the
                        // sheet.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                        ) {
                            // Only associate actions allow several selections; the other actions
                            // are single-selection.
                            itemsIndexed(
                                items = filteredList
                            ) { index, item ->

                                SingleSelectionList(
                                    itemNames = filteredList,
                                    isSingleSelection =  actionType != MonitorGroupActionType.ASSOCIATE,
                                    item = item,
                                    checkedIndexes = if (actionType == MonitorGroupActionType.ASSOCIATE) checkedIndexesAssociated else checkedIndexesDissociated,
                                    onItemSelected = {
                                        // Monitors to associate go to their own list; the group's
                                        // monitors and sub-groups to the other one.
                                        val checkedList = if (isAssociateAction) checkedIndexesAssociated else checkedIndexesDissociated
                                        if (!checkedList.contains(item.serverId)) {
                                            // Toggles the id: a missing id is added to the mode's
                                            // checked list and to checkedIndexesTemp, and a
                                            // present id is removed from both. Tapping the same
                                            // row twice therefore leaves both lists as they were.
                                            checkedList.add(item.serverId)
                                            checkedIndexesTemp.add(item.serverId)
                                        } else {
                                            checkedList.remove(item.serverId)
                                            checkedIndexesTemp.remove(item.serverId)
                                        }

                                    },
                                    onExpandSelection = {}, onLongPress = {},
                                    isCustomWidth = true
                                )


                            }
                        }

                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(0.5.dp)
                                .background(
                                    APMColors.filterDividerColor
                                )
                        )

                        // Buttons are hidden while the on-screen keyboard is shown.
                        if (!isKeyboardVisible) {
                            // The button is enabled only while the checked list for the current
                            // mode holds at least one id. Its label comes from actionType, and any
                            // action other than associate or dissociate is labelled Delete.
                            ApplyButtons(
                                cancelAPMButtonText = if (actionType == MonitorGroupActionType.ASSOCIATE) "Associate " else if (actionType == MonitorGroupActionType.DISSOCIATE) "Dissociate" else "Delete",
                                isApplyEnabled = if(isAssociateAction)checkedIndexesAssociated.isNotEmpty() else checkedIndexesDissociated.isNotEmpty(),
                                onCancelAPMButtonClicked = {
                                   if(actionType == MonitorGroupActionType.DISSOCIATE){

                                       // Dissociation is deferred: the work is stored in
                                       // pendingAction and the dialog below is shown. Because
                                       // toList is called inside the stored lambda, the ids are
                                       // copied when the user confirms, not when the button is
                                       // tapped.
                                       showAlertDialog.value = true
                                       pendingAction.value = {
                                           onItemSelected(if(isAssociateAction)checkedIndexesAssociated.toList() else checkedIndexesDissociated.toList())
                                           coroutineScope.launch {
                                               sheetState.hide()
                                               onDismissRequestCallBack() // Callback when the sheet is hidden
                                           }
                                       }

                                   } else {
                                       // Other actions pass a copy of the checked ids at once,
                                       // then hide the sheet and call the dismiss callback in that
                                       // order within one coroutine.
                                       onItemSelected(if(isAssociateAction)checkedIndexesAssociated.toList() else checkedIndexesDissociated.toList())
                                       coroutineScope.launch {
                                           sheetState.hide()
                                           onDismissRequestCallBack() // Callback when the sheet is hidden
                                       }
                                   }
                                }
                            )
                        }


                    }

                }
            }



            // The dialog sits inside the box but outside the column, so it can appear over any
            // branch. Confirm runs the stored action and then closes the dialog. Cancel or an
            // outside tap only closes it and leaves pendingAction set until the next dissociate
            // tap replaces it.
            if (showAlertDialog.value) {
                AlertDialog(
                    onDismissRequest = { showAlertDialog.value = false },
                    text = {
                        Text(fragment.getString(R.string.are_you_sure_want_to_dissociate))
                    },
                    confirmButton = {
                        Button(onClick = {
                            pendingAction.value?.invoke()
                            showAlertDialog.value = false
                        }) {
                            Text(fragment.getString(R.string.confirm))
                        }
                    },
                    dismissButton = {
                        Button(onClick = { showAlertDialog.value = false }) {
                            Text(fragment.getString(R.string.cancel))
                        }
                    },
                    modifier = Modifier.padding(15.dp),
                    containerColor = APMColors.colorWhite
                )
            }



        }
    }
}
