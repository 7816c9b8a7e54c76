/*
 * Builds the row of applied-filter pills for the insight list by adding one lazy item per filter
 * kind to a LazyListScope. Each pill gets its value and its own visibility state, and decides for
 * itself whether to draw anything, so an added item may render nothing. Closing a pill goes
 * through the shared InsightListFragment and its view model.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Implements the function type (LazyListScope) -> Unit, so an instance can be passed wherever list
 * content is expected as a lambda.
 */
internal class AppliedFiltersContent(
    private val isApplications: Boolean,
    private val apdex: Pair<String, String>,
    private val isApdexVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val fragment: InsightListFragment,
    private val rt: Pair<String, String>,
    private val isRtVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val error: Pair<String, String>,
    private val isErrorVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val agent: Set<String>,
    private val isAgentsVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val appIndex: Int,
    private val isAppVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val hostIndex: Int,
    private val isHostVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val sort: Pair<String, String>,
    private val isSortingVisible: androidx.compose.runtime.MutableState<Boolean>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyRow: LazyListScope) {
        lazyRow.item {
            ApdexFilterChip(apdex, isApdexVisible, fragment).invoke(this)
        }
        lazyRow.item {
            ResponseTimeFilterChip(rt, fragment, isRtVisible).invoke(this)
        }
        lazyRow.item {
            ErrorFilterChip(error, fragment, isErrorVisible).invoke(this)
        }

        lazyRow.item {
            AgentFilterChip(agent, isAgentsVisible, fragment).invoke(this)
        }

        // The app and host pills are added only when isApplications is false, so the applications
        // list gets five items and the other list gets seven.
        if (!isApplications) {
            lazyRow.item {
                AppFilterChip(appIndex, fragment, isAppVisible).invoke(this)
            }
        }

        if (!isApplications) {
            lazyRow.item {
                HostAppliedFilterItem(hostIndex, fragment, isHostVisible).invoke(this)
            }
        }
        lazyRow.item {
            SortAppliedFilterItem(sort, isSortingVisible, fragment).invoke(this)
        }
    }
}
