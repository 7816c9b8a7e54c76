/*
 * Fills a lazy column with the insight list of applications or instances: a header, a result count
 * while searching, an empty-state item, then one row per sorted item unless the error view is on.
 * The header reads the stored filter and the filter-applied flag from the fragment's view model
 * and shares MutableState values (selected availability, filter criteria, filter-applied flag,
 * search query) with the actions it builds, so a tap changes state that both the header and the
 * list read back on recomposition. Each row turns one model into an InsightListItem, which picks
 * the status text and icon and formats the metrics. Companion helpers only read or write the
 * visibility states handed to them.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calvodex.apm.R
import com.calvodex.apm.utils.APMColors
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import androidx.compose.runtime.MutableState
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.insight.model.ApmInsightAppsOrInstanceListItemModel
import com.calvodex.apm.modules.insight.model.InsightSummary

/**
 * Used as the content lambda of a lazy column. The MutableState fields belong to the caller and
 * are read or written here, so this object holds no UI state of its own; a new instance is needed
 * whenever sortedItems or apiResult change.
 */
internal class InfrastructureListContent(
    private val sortedItems: List<ApmInsightAppsOrInstanceListItemModel>,
    private val apiResult: ApiResult,
    private val insightSummary: List<InsightSummary>,
    private val selectedAvailabilityCommon: MutableState<String>,
    private val fragment: InsightListFragment,
    private val filterCriteria: MutableState<InsightListFragment.FilterCriteria>,
    private val isApplications: Boolean,
    private val isFilterApplied: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val showErrorView: MutableState<Boolean>,
    private val onRefresh: () -> Unit,
    private val onItemClick: (ApmInsightAppsOrInstanceListItemModel) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Items are added in a fixed order: header first, then the optional result count, the
     * empty-state item, and the rows, so the header stays at index 0 in every state.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // Header
        lazyColumn.item {
            InfrastructureListHeader(
                apiResult = apiResult,
                insightSummary = insightSummary,
                selectedAvailabilityCommon = selectedAvailabilityCommon,
                fragment = fragment,
                filterCriteria = filterCriteria,
                isApplications = isApplications,
                isFilterApplied = isFilterApplied,
                searchQuery = searchQuery
            )
        }
        
        // Search results
        if (searchQuery.value.isNotEmpty() && !showErrorView.value) {
            // Added only while the query is non-empty and the error view is off; clearing the
            // query removes this item on the next pass.
            lazyColumn.item {
                ResultCountHeader(sortedItems = sortedItems).invoke(this)
            }
        }
        
        // Added on every pass, whatever the list size, with the error flag and refresh callback.
        lazyColumn.item {
            EmptyStateItem(fragment = fragment, onRefresh = onRefresh, showErrorView = showErrorView).invoke(this)
        }
        
        // With the error view on, no rows are added even when sortedItems still holds data from an
        // earlier load.
        if (!showErrorView.value) {
            // Rows are added by count with no key, so Compose identifies them by position; index
            // runs from 0 to size - 1.
            lazyColumn.items(
                count = sortedItems.size
            ) { index: Int ->
                val item: ApmInsightAppsOrInstanceListItemModel = sortedItems[index]
                // The click lambda captures this row's model, so the callback gets the item shown
                // and not whatever is at that index later.
                InsightListItem(
                    isApplications = isApplications,
                    title = item.display_name,
                    hostCount = item.no_of_host,
                    instanceCount = item.no_of_instances,
                    appType = item.application_name,
                    status = item.avail_severity,
                    apdexScore = item.apdex_score,
                    errorRate = item.error_percentange,
                    responseTime = item.response_time,
                    managedStatus = item.managed_status,
                    agentType = item.agentType,
                    onClick = { onItemClick(item) }
                )
            }
        }
    }

    /**
     * Each helper only reads or sets the state object passed in; the companion keeps no state.
     */
    internal companion object {
        fun isAgentsVisible(isAgentsVisible: State<Boolean>): Boolean = isAgentsVisible.value

        fun isApdexVisible(isApdexVisible: State<Boolean>): Boolean = isApdexVisible.value

        fun isAppVisible(isAppVisible: State<Boolean>): Boolean = isAppVisible.value

        fun isErrorVisible(isErrorVisible: State<Boolean>): Boolean = isErrorVisible.value

        fun isResponseTimeVisible(isRtVisible: State<Boolean>): Boolean = isRtVisible.value

        fun setAgentsVisible(isAgentsVisible: MutableState<Boolean>, value: Boolean) {
            isAgentsVisible.value = value
        }

        fun setApdexVisible(isApdexVisible: MutableState<Boolean>, value: Boolean) {
            isApdexVisible.value = value
        }

        fun setAppVisible(isAppVisible: MutableState<Boolean>, value: Boolean) {
            isAppVisible.value = value
        }

        fun setErrorVisible(isErrorVisible: MutableState<Boolean>, value: Boolean) {
            isErrorVisible.value = value
        }

        fun setHostVisible(isHostVisible: MutableState<Boolean>, value: Boolean) {
            isHostVisible.value = value
        }

        fun setResponseTimeVisible(isRtVisible: MutableState<Boolean>, value: Boolean) {
            isRtVisible.value = value
        }
    }
}

/**
 * The head of the list: the up, down and unmanaged counts of the summary (each a toggle of the
 * availability filter), the search box with the filter button, and the chips of the applied
 * filters with Clear All.
 */
@Composable
internal fun InfrastructureListHeader(
    apiResult: ApiResult,
    insightSummary: List<InsightSummary>,
    selectedAvailabilityCommon: MutableState<String>,
    fragment: InsightListFragment,
    filterCriteria: MutableState<InsightListFragment.FilterCriteria>,
    isApplications: Boolean,
    isFilterApplied: MutableState<Boolean>,
    searchQuery: MutableState<String>
) {
    // collectAsState makes the header recompose whenever the view model emits new filter data or a
    // new filter-applied value.
    val filterData = fragment.apmInsightViewModel.filterData.collectAsState().value
    val isFilterAppliedCallback = fragment.apmInsightViewModel.isFilterAppliedCallback.collectAsState().value
    // The availability chosen before the list was rebuilt comes back from the stored filter.
    if (selectedAvailabilityCommon.value.isBlank()) selectedAvailabilityCommon.value = filterData.selectedAvailability
    // The shared flag is overwritten with the view model's value on each composition of the
    // header.
    isFilterApplied.value = isFilterAppliedCallback
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Counts appear only after a successful load with at least one summary entry, and only the
        // first entry is read; with two entries, the second is ignored.
        if (apiResult == ApiResult.SUCCESS && insightSummary.isNotEmpty()) {
            val summary = insightSummary[0]
            // Remembered without keys, so each clicked state survives recomposition but is not
            // reset when the summary changes.
            val upClicked = remember(calculation = UpClickedStateFactory)
            val downClicked = remember(calculation = DownClickedStateFactory)
            val unManagedClicked = remember(calculation = UnManagedClickedStateFactory)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // Because to is left-associative, each entry is ((key, label, count) to action) to
                // clickedState, so destructuring gives box as the inner pair and clicked as the
                // state.
                listOf(
                    Triple("up", "Up", summary.upCount) to InfrastructureListUpFilterAction(fragment, selectedAvailabilityCommon, filterCriteria) to upClicked,
                    Triple("down", "Down", summary.downCount) to InfrastructureListDownFilterAction(fragment, selectedAvailabilityCommon, filterCriteria) to downClicked,
                    Triple("unmanaged", "Unmanaged", summary.unmanaged) to InfrastructureListUnmanagedFilterAction(fragment, selectedAvailabilityCommon, filterCriteria) to unManagedClicked
                ).forEach { (box, clicked) ->
                    val (key, label, count) = box.first
                    // Highlighting follows the shared availability string, not the clicked state:
                    // a box is selected exactly when that string equals its key, such as "down".
                    val selected = selectedAvailabilityCommon.value == key
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(8.dp))
                            .background(if (selected) APMColors.TabFilterSelectedBGColor else APMColors.colorWhite)
                            .border(
                                1.dp,
                                if (selected) APMColors.tabFilterSelectedBorderColor else APMColors.TabFilterUnSelectedBorderColor,
                                RoundedCornerShape(8.dp)
                            )
                            .clickable {
                                // The new clicked value is the opposite of the current selection,
                                // and the action gets that value: with "up" selected, tapping Up
                                // sets clicked to false and calls the Up action with false, while
                                // tapping Down calls the Down action with true.
                                clicked.value = !selected
                                box.second(clicked.value)
                            }
                            .padding(vertical = 10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = count.toString(),
                            style = TextStyle(color = APMColors.titleTextColor, fontSize = 18.sp, fontWeight = FontWeight(500), fontFamily = FontFamily(Font(R.font.roboto_medium)))
                        )
                        Text(
                            text = label,
                            style = TextStyle(color = APMColors.radioButtonUnselectedText, fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.roboto_regular)))
                        )
                    }
                }
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The search action is remembered keyed on the searchQuery state object, so the same
            // action is reused until a different state object is passed; clearing the box only
            // logs an analytics event.
            SearchBox(
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp),
                isSearch = false,
                onSearchTextChanged = remember(searchQuery) { InfrastructureListSearchAction(searchQuery) },
                onCrossClicked = { AppticsEvents.addEvent(ZAEvents.APMINSIGHT.ListSearchCleared) }
            )
            // The bullet appears whenever the view model reports a filter applied, read straight
            // from the collected value rather than from isFilterApplied.
            Text(
                text = if (isFilterAppliedCallback) "Filter \u2022" else "Filter",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(APMColors.colorWhite)
                    .border(1.dp, APMColors.TabFilterUnSelectedBorderColor, RoundedCornerShape(8.dp))
                    .clickable(onClick = InfrastructureListFilterClickAction(fragment, isApplications, isFilterApplied))
                    .padding(horizontal = 14.dp, vertical = 13.dp),
                style = TextStyle(color = APMColors.tabFilterSelectedBorderColor, fontSize = 14.sp, fontWeight = FontWeight(500), fontFamily = FontFamily(Font(R.font.roboto_medium)))
            )
        }
        // Each chip can be closed on its own; a new stored filter shows them all again.
        val showAppliedFilters = remember(filterData) { mutableStateOf(true) }
        val isApdexVisible = remember(filterData) { mutableStateOf(true) }
        val isRtVisible = remember(filterData) { mutableStateOf(true) }
        val isErrorVisible = remember(filterData) { mutableStateOf(true) }
        val isAgentsVisible = remember(filterData) { mutableStateOf(true) }
        val isAppVisible = remember(filterData) { mutableStateOf(true) }
        val isHostVisible = remember(filterData) { mutableStateOf(true) }
        val isSortingVisible = remember(filterData) { mutableStateOf(true) }
        // The chip row needs all three: not dismissed since the last stored filter, a filter
        // reported applied, and the fragment's check returning true for this list kind and the
        // stored filter.
        if (showAppliedFilters.value && isFilterAppliedCallback && fragment.checkIfonlyAvailabilityIsChanged(isApplications, filterData)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each stored filter value is passed with its own visibility state, so closing one
                // chip hides only that chip until filterData changes.
                LazyRow(
                    modifier = Modifier.weight(1f),
                    content = AppliedFiltersContent(
                        isApplications,
                        filterData.apdexFilterValue, isApdexVisible, fragment,
                        filterData.RTAppliedFilterValue, isRtVisible,
                        filterData.errorAppliedFilterValue, isErrorVisible,
                        filterData.selectedAgentType, isAgentsVisible,
                        filterData.selectedAPPNameIndex, isAppVisible,
                        filterData.selectedHostNameIndex, isHostVisible,
                        filterData.selectedSorting, isSortingVisible
                    )
                )
                // Clear All receives the shared availability state, the row's own visibility flag
                // and some of the chip visibility states.
                Text(
                    text = "Clear All",
                    modifier = Modifier
                        .clickable(
                            onClick = ClearAllFiltersAction(
                                fragment, selectedAvailabilityCommon, showAppliedFilters, isApdexVisible,
                                isRtVisible, isErrorVisible, isAgentsVisible, isSortingVisible
                            )
                        )
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    style = TextStyle(color = APMColors.tabFilterSelectedBorderColor, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.roboto_medium)))
                )
            }
        }
    }
}

/**
 * One application or instance: its agent icon, name and availability, then (for an application)
 * its host and instance counts or (for an instance) its application, and the apdex score, the
 * average response time and the errors of the period.
 */
@Composable
internal fun InsightListItem(
    isApplications: Boolean,
    title: String?,
    hostCount: String?,
    instanceCount: String?,
    appType: String?,
    status: String?,
    apdexScore: String?,
    errorRate: String?,
    responseTime: String?,
    managedStatus: String,
    agentType: String?,
    onClick: () -> Unit = InsightListItemEmptyAction
) {
    // The branches are tried in order, so a managedStatus of "false" wins over availability: an
    // item with status "AVAILABLE" and managedStatus "false" shows Unmanaged. Status matching
    // ignores case, and a null or other status falls through to Unknown.
    val (statusText, statusIcon) = when {
        managedStatus == "false" -> "Unmanaged" to R.drawable.ic_apm_insight_unmanage
        status.equals("AVAILABLE", ignoreCase = true) -> "Up" to R.drawable.ic_apm_insight_avail_up
        status.equals("NOTAVAILABLE", ignoreCase = true) -> "Down" to R.drawable.ic_apm_insight_critical
        else -> "Unknown" to R.drawable.ic_apm_insight_unknown
    }
    // Both styles are rebuilt on each composition of the row and shared by the label and metric
    // texts below.
    val labelStyle = TextStyle(color = APMColors.radioButtonUnselectedText, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.roboto_regular)))
    val valueStyle = TextStyle(color = APMColors.titleTextColor, fontSize = 15.sp, fontWeight = FontWeight(500), fontFamily = FontFamily(Font(R.font.roboto_medium)))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 5.dp, vertical = 3.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(APMColors.colorWhite)
            .clickable(onClick = onClick)
            .padding(15.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null agent type becomes an empty string before the icon lookup and leaves the
            // image without a content description.
            Image(
                painter = painterResource(id = getIconForAgentType(agentType ?: "")),
                contentDescription = agentType,
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.Fit
            )
            Text(
                text = title ?: "",
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(color = APMColors.titleTextColor, fontSize = 16.sp, fontWeight = FontWeight(500), fontFamily = FontFamily(Font(R.font.roboto_medium)))
            )
            Image(
                painter = painterResource(id = statusIcon),
                contentDescription = statusText,
                modifier = Modifier.size(18.dp),
                contentScale = ContentScale.Fit
            )
        }
        // Applications show host and instance counts with "-" for a missing value, such as "Hosts
        // 3  •  Instances -"; instances show the application name, or nothing when it is null.
        Text(
            text = if (isApplications) "Hosts ${hostCount ?: "-"}  \u2022  Instances ${instanceCount ?: "-"}" else appType ?: "",
            modifier = Modifier.padding(top = 4.dp, bottom = 10.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = labelStyle
        )
        Row(modifier = Modifier.fillMaxWidth()) {
            // A null from RoundValueOf shows as "-"; the " ms" suffix is added only to a present
            // response time, so a missing one shows "-" and not "- ms".
            listOf(
                "Apdex" to (RoundValueOf(apdexScore) ?: "-"),
                "Resp. Time" to (RoundValueOf(responseTime)?.let { "$it ms" } ?: "-"),
                "Errors" to (RoundValueOf(errorRate) ?: "-")
            ).forEach { (label, value) ->
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = label, style = labelStyle)
                    Text(text = value, style = valueStyle)
                }
            }
        }
    }
}
