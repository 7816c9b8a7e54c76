/*
 * Draws the rows of the monitor group sheet: one checkable row per item, the line that explains
 * the current action, and the count of search results. Items arrive as Any and are read through
 * the serverId and rowName extensions, which know AssociatedMonitorsDetails and
 * MonitorGroupListItem. A row is checked when its serverId is in the shared SnapshotStateList. The
 * caller changes that list in onItemSelected, and Compose then redraws the rows that read it.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calvodex.apm.R
import com.calvodex.apm.modules.common.monitorGroupDetails.models.MonitorGroupListItem
import com.calvodex.apm.modules.infrastructure.models.AssociatedMonitorsDetails
import com.calvodex.apm.utils.APMColors

/** The resource id of a sheet row: a monitor to associate, or one of the group's monitors or sub-groups. */
internal val Any.serverId: String
    get() = when (this) {
        is AssociatedMonitorsDetails -> resource_id
        is MonitorGroupListItem -> resourceID
        else -> ""
    }

/**
 * The text shown on a row is display_name for a monitor to associate and name for a group entry;
 * any other type shows an empty string.
 */
private val Any.rowName: String
    get() = when (this) {
        is AssociatedMonitorsDetails -> display_name
        is MonitorGroupListItem -> name
        else -> ""
    }

/**
 * One checkable row of the sheet's list; it is checked while [checkedIndexes] holds the item's id,
 * and a tap hands the change to [onItemSelected]. Rows alternate their background.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SingleSelectionList(
    itemNames: List<Any>,
    isSingleSelection: Boolean,
    item: Any,
    checkedIndexes: SnapshotStateList<String>,
    onItemSelected: () -> Unit,
    onExpandSelection: () -> Unit,
    onLongPress: () -> Unit,
    isCustomWidth: Boolean,
) {
    // Reading the snapshot list here makes the row recompose when the caller adds or removes this
    // item's id.
    val isChecked = checkedIndexes.contains(item.serverId)
    // The colour alternates by the item's position in itemNames: indexes 0, 2 and 4 are white, and
    // 1, 3 and 5 take the alternate colour. An item missing from the list gives index -1, and -1 %
    // 2 is -1, so it takes the alternate colour.
    val backgroundColor = if (itemNames.indexOf(item) % 2 == 0) APMColors.colorWhite else APMColors.filterAlternateRowColor
    // The row fills the parent's width with isCustomWidth and is otherwise capped at 400 dp. A tap
    // calls onItemSelected and a long press calls onLongPress.
    Row(
        modifier = (if (isCustomWidth) Modifier.fillMaxWidth() else Modifier.widthIn(max = 400.dp))
            .background(backgroundColor)
            .combinedClickable(onClick = onItemSelected, onLongClick = onLongPress),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox ignores the value it is handed and calls onItemSelected, so the tick
        // changes only when the caller updates checkedIndexes.
        Checkbox(
            checked = isChecked,
            onCheckedChange = { onItemSelected() },
            colors = CheckboxDefaults.colors(
                checkedColor = APMColors.selectedTextFieldBorder,
                uncheckedColor = APMColors.colorSuspended,
                checkmarkColor = APMColors.colorWhite
            )
        )
        // A checked row switches the name to the selected colour, weight 500 and the medium font;
        // a long name is cut to one line with an ellipsis.
        Text(
            text = item.rowName,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp, end = 10.dp, bottom = 15.dp),
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(
                color = if (isChecked) APMColors.radioButtonSelectedText else APMColors.titleTextColor,
                fontSize = 15.sp,
                fontWeight = if (isChecked) FontWeight(500) else FontWeight(400),
                fontFamily = FontFamily(Font(if (isChecked) R.font.roboto_medium else R.font.roboto_regular))
            )
        )
    }
}

/** The line above the sheet's list that says what a tick does for this action. */
@Composable
fun bottomSheetTypeInfoHeader(actionType: MonitorGroupActionType, fragment: MonitorGroupDetailsFragment) {
    Text(
        text = fragment.getString(
            when (actionType) {
                // The when is used as a value without an else, so it must cover every
                // MonitorGroupActionType, and a new action type needs its own string here.
                MonitorGroupActionType.ASSOCIATE -> R.string.group_sheet_associate_info
                MonitorGroupActionType.DISSOCIATE -> R.string.group_sheet_dissociate_info
                MonitorGroupActionType.ADDSUBGROUP -> R.string.add_subgroup
                MonitorGroupActionType.DELETESUBGROUP -> R.string.group_sheet_delete_info
            }
        ),
        modifier = Modifier.padding(start = 15.dp, end = 15.dp, bottom = 10.dp),
        style = TextStyle(color = APMColors.radioButtonUnselectedText, fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.roboto_regular)))
    )
}

/** The count of rows that match the search text. */
@Composable
fun bottomSheetSearchResults(filteredList: List<Any>) {
    // The count is the size of the list the caller has already filtered; nothing is filtered here.
    Text(
        text = "${filteredList.size} results",
        modifier = Modifier.padding(start = 15.dp, end = 15.dp, bottom = 5.dp),
        style = TextStyle(color = APMColors.radioButtonUnselectedText, fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.roboto_regular)))
    )
}
