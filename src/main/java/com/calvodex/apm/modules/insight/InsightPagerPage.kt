/*
 * Draws one page of the insight pager. When the page or time filter changes, it flags the page as
 * loading, asks the fragment's view model for retention, summary and list data, then clears the
 * flag after a pause. A loader shows in the meantime, and afterwards the fragment's insight screen
 * renders with the shared filter, search and scroll state.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.delay

internal class InsightPagerPage(
    private val loadingStates: SnapshotStateMap<Int, Boolean>,
    private val fragment: InsightListFragment,
    private val listState: LazyListState,
    private val selectedTimeFilter: MutableState<String>,
    private val showLast30DaysInChooser: MutableState<Boolean>,
    private val filterCriteria: MutableState<InsightListFragment.FilterCriteria>,
    private val searchQuery: MutableState<String>
) {

    @Composable
    operator fun invoke(scope: PagerScope, pageNumber: Int) {
        // A page that has never loaded reads as loading, since a missing key defaults to true.
        val isLoading: Boolean = loadingStates.getOrDefault(key = pageNumber, defaultValue = true)
        // This reruns when the page or the selected filter changes, and a key change cancels the
        // block already running.
        LaunchedEffect(key1 = pageNumber, key2 = selectedTimeFilter.value) {
            loadingStates[pageNumber] = true
            fragment.apmInsightViewModel.fetchRetentionPeriod()
            fragment.apmInsightViewModel.fetchSummary(isApplications = pageNumber == 0)
            fragment.apmInsightViewModel.fetchListOfInsightAppsOrInstances(
                isApplications = pageNumber == 0, timeperiod = selectedTimeFilter.value
            )
            // Waits 500 ms after issuing the fetches before clearing the loading flag.
            delay(500)
            loadingStates[pageNumber] = false
        }
        if (isLoading) {
            ShowLoader()
        } else {
            ShowLoader(showLoader = false)
            val retentionPeriod = fragment.apmInsightViewModel.retentionPeriod.collectAsState().value
            // For example, a retention of "45" sets the flag, while "7" leaves it as it was, since
            // nothing here sets it back to false.
            if (retentionPeriod.isNotEmpty() && retentionPeriod.toInt() >= 30) {
                showLast30DaysInChooser.value = true
            }
            // Page 0 shows applications and any other page shows the non-application list; the
            // filter and search query come from shared state.
            fragment.InsightScreen(
                viewModel = fragment.apmInsightViewModel,
                navController = fragment.findNavController(),
                isApplications = pageNumber == 0,
                filterCriteria = filterCriteria.value,
                searchQuery = searchQuery.value,
                selectedTimeFilter = selectedTimeFilter.value,
                listState = listState
            )
        }
    }
}
