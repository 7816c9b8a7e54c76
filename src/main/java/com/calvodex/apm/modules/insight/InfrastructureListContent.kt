package com.calvodex.apm.modules.insight

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.insight.model.ApmInsightAppsOrInstanceListItemModel
import com.calvodex.apm.modules.insight.model.InsightSummary

/**
 * Builds the list body as a function over LazyListScope, so a LazyColumn can take an instance
 * directly as its content lambda. State values are read when the content runs, and each run
 * rebuilds the items from the current values.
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
     * Item order is fixed: header, optional search results, footer, then the rows. Row indices
     * therefore sit after these leading items.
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
            // Shown only while a query is typed and no error view is up; an empty query hides this
            // item entirely.
            lazyColumn.item {
                InfrastructureListSearchResults(sortedItems = sortedItems)
            }
        }
        
        // The footer is always added, even in the error state, so the refresh control stays
        // reachable.
        lazyColumn.item {
            InfrastructureListFooter(fragment = fragment, onRefresh = onRefresh, showErrorView = showErrorView)
        }
        
        // Rows are dropped entirely while the error view shows; an empty sortedItems adds no rows.
        if (!showErrorView.value) {
            lazyColumn.items(
                count = sortedItems.size
            ) { index: Int ->
                val item: ApmInsightAppsOrInstanceListItemModel = sortedItems[index]
                // Each row captures its own item, so a click reports the item shown even if the
                // list is later re-sorted.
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
}
