/*
 * Builds the lazy list shown in a selection bottom sheet. It adds a header row, adds a
 * search-results row only while a query is typed, and then adds one checkbox row per filtered
 * item. Items are either associated monitor details or monitor group entries, and each kind keeps
 * its own selection list of resource IDs. A shared temporary list decides whether a tap adds or
 * removes an ID. Because these lists are snapshot state, changing them recomposes the rows with
 * updated check marks.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.calvodex.apm.modules.common.monitorGroupDetails.models.MonitorGroupListItem
import com.calvodex.apm.modules.infrastructure.models.AssociatedMonitorsDetails
import com.calvodex.apm.utils.APMColors

class BottomSheetLazyColumnContent(
    private val filteredList: List<Any>,
    private val checkedIndexesAssociated: SnapshotStateList<String>,
    private val checkedIndexesDissociated: SnapshotStateList<String>,
    private val fragment: MonitorGroupDetailsFragment,
    private val checkedIndexesTemp: SnapshotStateList<String>,
    private val actionType: MonitorGroupActionType,
    private val searchQuery: MutableState<String>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            bottomSheetTypeInfoHeader(actionType, fragment)
        }

        // The results row appears only for a non-empty query, so with no query the item rows sit
        // directly under the header.
        if (searchQuery.value.isNotEmpty()) {
            lazyColumn.item {
                bottomSheetSearchResults(filteredList)
            }
        }

        // Rows are indexed over the filtered list, so the index passed to each row is its position
        // in the current search results, not in the full data.
        lazyColumn.items(
            count = filteredList.size,
        ) { index ->
            val item = filteredList[index]
            val isChecked: Boolean
            val text: String
            // The check mark is read from the type-specific list rather than the temporary one, so
            // the two must stay in step for taps and display to agree.
            when (item) {
                is AssociatedMonitorsDetails -> {
                    isChecked = checkedIndexesAssociated.contains(item.resource_id)
                    text = item.display_name
                }

                is MonitorGroupListItem -> {
                    isChecked = checkedIndexesDissociated.contains(item.resourceID)
                    text = item.name
                }

                else -> {
                    // An item of any other type is drawn as an unchecked row with empty text.
                    isChecked = false
                    text = ""
                }
            }

            fragment.MonitorTypeRow(
                index = index,
                textToDisplay = text,
                isChecked = isChecked,
                backgroundColor = APMColors.colorWhite
            ) {
                // Toggle selection based on the temporary selection list
                when (item) {
                    is AssociatedMonitorsDetails -> {
                        // The tap toggles based on the temporary list. An ID absent there is added
                        // to both lists, and an ID present is removed from both. For example, the
                        // first tap on ID "a" adds it and the second tap removes it.
                        if (!checkedIndexesTemp.contains(item.resource_id)) {
                            checkedIndexesAssociated.add(item.resource_id)
                            checkedIndexesTemp.add(item.resource_id)
                        } else {
                            checkedIndexesAssociated.remove(item.resource_id)
                            checkedIndexesTemp.remove(item.resource_id)
                        }
                    }

                    is MonitorGroupListItem -> {
                        // This branch does the same toggle for monitor group entries, keyed by
                        // resourceID, and taps on items of any other type change nothing.
                        if (!checkedIndexesTemp.contains(item.resourceID)) {
                            checkedIndexesDissociated.add(item.resourceID)
                            checkedIndexesTemp.add(item.resourceID)
                        } else {
                            checkedIndexesDissociated.remove(item.resourceID)
                            checkedIndexesTemp.remove(item.resourceID)
                        }
                    }
                }
            }
        }
    }

}
