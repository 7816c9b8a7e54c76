/*
 * Draws the alarm filter bar and, for whichever filter is open, a bottom sheet of radio options.
 * Every choice goes through applyFilter, which writes the selected* properties and then calls
 * updateFilterArgs, so the bar, the sheets and the alarm tabs read the same state;
 * alarmTimeFilters is shared with the tabs' time matching. The type and group sheets start a fetch
 * on opening and show their lists through FilterList, and the group sheet keeps a local path of
 * opened groups to walk nested groups.
 */
package com.calvodex.apm.modules.alarms

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.alarms.models.MonitorGroupItem
import com.calvodex.apm.utils.APMColors

/** Time filter choices and how far back each one reaches, in minutes. */
internal val alarmTimeFilters = linkedMapOf(
    "Last 1 Hour" to 60L,
    "Last 6 Hours" to 360L,
    "Last 24 Hours" to 1440L,
    "Last 7 Days" to 10080L,
    "Last 30 Days" to 43200L
)

/**
 * Which sheet AlarmFilterBar has open; null in openFilter means none.
 */
private enum class AlarmFilter { TIME, TYPE, GROUP }

/**
 * The filter row above the severity tabs: one button per filter, each opening its sheet, and a
 * reset once a filter is set. A choice is kept in the view model's selected* properties and
 * applied to every tab through updateFilterArgs.
 */
@Composable
fun AlarmFilterBar(alarmsViewModel: AlarmsViewModel) {
    // A null state is read as the default, all-empty filter.
    val filterArgs = alarmsViewModel.filterArgsState.collectAsState().value ?: AlarmFilterArgs()
    val monitorTypes by alarmsViewModel.monitorTypeList.collectAsState()
    var openFilter by remember { mutableStateOf<AlarmFilter?>(null) }

    // The stored type filter is a key; its label is the first display name any loaded type maps it
    // to, else the key itself, and "" while no type is set.
    val typeName = monitorTypes.second?.firstNotNullOfOrNull { it.displayName[filterArgs.typeFilter] }
        ?: filterArgs.typeFilter
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        FilterButton(filterArgs.timeFilter.ifEmpty { stringResource(R.string.alarm_filter_time) }) {
            openFilter = AlarmFilter.TIME
        }
        FilterButton(typeName.ifEmpty { stringResource(R.string.alarm_filter_monitor_type) }) {
            openFilter = AlarmFilter.TYPE
        }
        FilterButton(filterArgs.groupFilter.ifEmpty { stringResource(R.string.alarm_filter_monitor_group) }) {
            openFilter = AlarmFilter.GROUP
        }
        // Reset appears only while the arguments differ from a default AlarmFilterArgs(), and it
        // clears all three filters in one update.
        if (filterArgs != AlarmFilterArgs()) {
            TextButton(onClick = { alarmsViewModel.applyFilter("", "", "") }) {
                Text(stringResource(R.string.alarm_filter_reset))
            }
        }
    }
    // The sheet exists only while a filter is open; dismissing or choosing sets openFilter back to
    // null, which removes it.
    openFilter?.let { AlarmFilterSheet(it, alarmsViewModel) { openFilter = null } }
}

@Composable
private fun FilterButton(label: String, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = Modifier.padding(end = 8.dp)) {
        Text(label, fontSize = 13.sp, color = APMColors.titleTextColor)
    }
}

/** Stores the choice in the selected* properties and hands them to updateFilterArgs. */
private fun AlarmsViewModel.applyFilter(time: String, type: String, group: String) {
    selectedTime = time
    selectedMonitorType = type
    selectedMonitorGroup = group
    updateFilterArgs(selectedTime, selectedMonitorType, selectedMonitorGroup)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AlarmFilterSheet(filter: AlarmFilter, alarmsViewModel: AlarmsViewModel, onDismiss: () -> Unit) {
    val vm = alarmsViewModel
    // Replaces only this sheet's filter, keeps the other two, then closes the sheet; choosing
    // "Last 1 Hour" on TIME calls applyFilter("Last 1 Hour", selectedMonitorType,
    // selectedMonitorGroup).
    val choose: (String) -> Unit = { value ->
        when (filter) {
            AlarmFilter.TIME -> vm.applyFilter(value, vm.selectedMonitorType, vm.selectedMonitorGroup)
            AlarmFilter.TYPE -> vm.applyFilter(vm.selectedTime, value, vm.selectedMonitorGroup)
            AlarmFilter.GROUP -> vm.applyFilter(vm.selectedTime, vm.selectedMonitorType, value)
        }
        onDismiss()
    }
    // Keyed on filter, so a fetch starts once when the type or group sheet opens; the time choices
    // are fixed and need none.
    LaunchedEffect(filter) {
        if (filter == AlarmFilter.TYPE) vm.fetchMonitorTypes()
        if (filter == AlarmFilter.GROUP) vm.fetchMonitorGroups()
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        dragHandle = if (filter == AlarmFilter.GROUP) emptyGroupDragHandle else emptyDragHandle
    ) {
        when (filter) {
            AlarmFilter.TIME -> LazyColumn {
                // "" stands for any time and is selected while no time filter is set.
                item { OptionRow(stringResource(R.string.alarm_filter_any_time), vm.selectedTime.isEmpty()) { choose("") } }
                // linkedMapOf keeps insertion order, so the choices run from the shortest period
                // to the longest.
                items(alarmTimeFilters.keys.toList()) { time ->
                    OptionRow(time, vm.selectedTime == time) { choose(time) }
                }
            }
            // FilterList shows the loader or the error until the type list has loaded.
            AlarmFilter.TYPE -> FilterList(vm.monitorTypeList.collectAsState().value, vm) { types ->
                LazyColumn(Modifier.heightIn(max = 480.dp)) {
                    item { OptionRow(stringResource(R.string.alarm_filter_all_types), vm.selectedMonitorType.isEmpty()) { choose("") } }
                    item(content = allTypesDivider)
                    // All types' key-to-name entries are merged into one list sorted by name;
                    // selection compares and stores the key, not the shown name.
                    items(types.flatMap { it.displayName.entries }.sortedBy { it.value }) { type ->
                        OptionRow(type.value, vm.selectedMonitorType == type.key) { choose(type.key) }
                    }
                }
            }
            AlarmFilter.GROUP -> FilterList(vm.monitorGroupList.collectAsState().value, vm) { groups ->
                // Opening a group with sub-groups shows them; "Home" goes back to the top level.
                val path = remember { mutableStateListOf<MonitorGroupItem>() }
                LazyColumn(Modifier.heightIn(max = 480.dp)) {
                    // Inside a group the breadcrumb replaces the all-groups option, so "" can only
                    // be chosen from the top level.
                    if (path.isNotEmpty()) {
                        item {
                            Row(Modifier.padding(start = 15.dp), verticalAlignment = Alignment.CenterVertically) {
                                goToLabel()
                                TextButton(onClick = { path.clear() }, content = homeLabel)
                                Text(path.joinToString(" / ") { it.displayName }, color = APMColors.titleTextColor)
                            }
                        }
                        item(content = groupPathDivider)
                    } else {
                        item { OptionRow(stringResource(R.string.alarm_filter_all_groups), vm.selectedMonitorGroup.isEmpty()) { choose("") } }
                        item(content = allGroupsDivider)
                    }
                    // Lists the children of the last opened group, or the top-level groups when
                    // the path is empty.
                    items(path.lastOrNull()?.subMonitorGroup ?: groups) { group ->
                        OptionRow(group.displayName, vm.selectedMonitorGroup == group.displayName,
                            onOpen = if (group.subMonitorGroup.isEmpty()) null else ({ path.add(group) })) {
                            choose(group.displayName)
                        }
                    }
                }
            }
        }
    }
}

/** The loader while a list is fetched, its message when the fetch failed, else the list. */
@Composable
private fun <T> FilterList(
    result: android.util.Pair<ApiResult, List<T>?>,
    alarmsViewModel: AlarmsViewModel,
    content: @Composable (List<T>) -> Unit
) {
    // A true group_loading shows the spinner even when result already holds a list, since the
    // first matching branch wins.
    val loading by alarmsViewModel.group_loading.collectAsState()
    val list = result.second
    when {
        loading || result.first == ApiResult.LOADING -> Box(Modifier.fillMaxWidth().padding(30.dp), Alignment.Center) {
            CircularProgressIndicator()
        }
        // Any result other than SUCCESS, or SUCCESS without a list, shows a message instead: the
        // no-network text for NO_INTERNET, else the load-failed text.
        result.first != ApiResult.SUCCESS || list == null -> Text(
            stringResource(if (result.first == ApiResult.NO_INTERNET) R.string.no_network_connectivity else R.string.alarm_filter_load_failed),
            modifier = Modifier.padding(20.dp)
        )
        else -> content(list)
    }
}

@Composable
private fun OptionRow(label: String, selected: Boolean, onOpen: (() -> Unit)? = null, onClick: () -> Unit) {
    // Tapping the row or the radio button calls the same onClick.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = selected, onClick = onClick)
        Text(label, modifier = Modifier.weight(1f), fontSize = 15.sp, color = APMColors.titleTextColor)
        // The arrow is a separate button, so opening a group does not select it.
        if (onOpen != null) {
            IconButton(onClick = onOpen) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = label)
            }
        }
    }
}
