/*
 * Shows monitored applications or their instances as a Compose list inside a fragment, and hides
 * the action bar while the fragment is resumed. The list, its loading flag, the summary and the
 * filter values all come from an activity-scoped view model. InfrastructureList keeps the rows
 * that pass every active filter and the search text, sorts them by the chosen field, and hands
 * them to the list content. It picks a loader, the list or an error card from the result state.
 * Tapping a row opens the details screen, and the filter action opens the filter screen.
 */
package com.calvodex.apm.modules.insight

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.insight.model.ApmInsightAppsOrInstanceListItemModel
import com.calvodex.apm.modules.insight.model.FilterData
import com.calvodex.apm.modules.insight.model.InsightSummary
import com.calvodex.apm.utils.APMColors
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.CoroutineScope

/**
 * The view model is scoped to the host activity, so its filter and list state outlive this
 * fragment's view and are shared with any other fragment of the same activity that requests it.
 */
class InsightListFragment : Fragment() {
    /**
     * Written during each composition of InfrastructureList with the view model's latest filter
     * data; null until that first composition runs.
     */
    private var filterDataGlobal: FilterData? = null
    /**
     * Starts false and is set to true on every composition of InfrastructureList.
     */
    private var isFilterAppliedGlobal: Boolean = false
    internal val apmInsightViewModel: ApmInsightViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host activity is not an AppCompatActivity; onResume and onPause
        // make the same assumption.
        val supportActionBar = (activity as AppCompatActivity).supportActionBar
        supportActionBar?.hide()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Requires the host layout to contain drawer_layout; a missing view fails here because the
        // result is assigned to a non-null type.
        val activeDrawerLayout: DrawerLayout = requireActivity().findViewById(R.id.drawer_layout)
        return ComposeView(requireContext()).apply {
            setContent {
                val summaryData = apmInsightViewModel.summaryData.collectAsState()
                val filterCriteria = remember { mutableStateOf(FilterCriteria.ALL) }
                val searchQuery = remember { mutableStateOf("") }
                // rememberSaveable keeps the chosen time across configuration changes, so the
                // initializer runs only on the first composition.
                val selectedTimeText = rememberSaveable { mutableStateOf(initialSelectedTimeText()) }
                val selectedTimeFilter = rememberSaveable { mutableStateOf(initialSelectedTimeFilter()) }
                // Passed to the content as hosts, and instanceCount as instances; both are
                // MutableIntState, so swapping them would still compile.
                val applicationCount = remember { mutableIntStateOf(0) }
                val instanceCount = remember { mutableIntStateOf(0) }
                // Passed positionally as showLast30DaysInChooser to the scaffold content.
                val showTimeSheet = remember { mutableStateOf(false) }
                // Passed positionally as showBottomSheet to both the top bar and the content, so
                // the top bar's time option and the content's time chooser share this one flag.
                val isSearchActive = remember { mutableStateOf(false) }
                // The same list state drives both the list and the scroll-to-top button, which
                // lets the button scroll the visible list.
                val listState = rememberLazyListState()
                val coroutineScope = rememberCoroutineScope()
                // The scroll-to-top button shows once the list has scrolled away from the first item
                val isFabVisible = remember { derivedStateOf(InsightFabVisibility(listState)) }
                var toti by remember { mutableStateOf(" ") }

                Scaffold(
                    topBar = {
                        insightTopBar(activeDrawerLayout, selectedTimeText, isSearchActive)
                    },
                    floatingActionButton = {
                        insightFab(isFabVisible, coroutineScope, listState)
                    },
                    floatingActionButtonPosition = FabPosition.End,
                ) { paddingValues ->
                    insightScaffoldContent(
                        coroutineScope,
                        selectedTimeText,
                        selectedTimeFilter,
                        isSearchActive,
                        showTimeSheet,
                        summaryData,
                        applicationCount,
                        instanceCount,
                        listState,
                        filterCriteria,
                        searchQuery,
                        paddingValues
                    )
                }

            }
        }
    }

    /**
     * Counts the filter fields that differ from their defaults and returns true only when more
     * than one differs. For example, apdex ("0.2", "1") with one agent type selected gives a count
     * of 2 and returns true, while apdex alone returns false. Apdex is compared exactly with ("0",
     * "1"), so ("0.0", "1.0") counts as changed.
     */
    internal fun getAppliedFilterCount(filterData: FilterData): Boolean {
        var count = 0
        if (filterData.apdexFilterValue != ("0" to "1")) {
            count++
        }
        if (!filterData.RTAppliedFilterValue.first.isNullOrBlank()) {
            count++
        }
        if (!filterData.errorAppliedFilterValue.first.isNullOrBlank()) {
            count++
        }
        if (filterData.selectedAgentType.isNotEmpty()) {
            count++
        }
        if (!filterData.selectedSorting.first.isNullOrBlank()) {
            count++
        }
        if (filterData.selectedAPPNameIndex != -1) {
            count++
        }
        if (filterData.selectedHostNameIndex != -1) {
            count++
        }
        return count > 1
    }

    fun updateAppliedFilterCount(increment: Boolean) {
    }

    /**
     * Maps a condition label to its symbol; any other text, including blank, gives "-".
     */
    internal fun getSymbol(first: String): String {

        when (first) {
            "Less Than" -> {

                return "<"
            }

            "Greater Than" -> {

                return ">"
            }

            "Equal To" -> {


                return "="
            }

            else -> {

                return "-"
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The generated direction takes appsSelected before filterApplied, the reverse of this
     * method's parameter order.
     */
    internal fun openFilterScreens(filterApplied: Boolean, appsSelected: Boolean) {
        findNavController().navigate(
            InsightListFragmentDirections.actionNavInsightToFiltersFragment(
                appsSelected,
                filterApplied
            )
        )
    }

    @Composable
    fun openTimeChooserBottomSheet(
        radioOptions: List<Int>,
        onRadioButtonClick: () -> Unit,
    ) {
    }

    /**
     * Draws a white 24dp time icon with 9dp of horizontal padding; the null content description
     * makes accessibility services skip it.
     */
    @Composable
    fun addTimeFilter() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            Icon(
                painter = painterResource(id = R.drawable.time_icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 9.dp)
                    .size(24.dp),
                tint = Color.White
            )
        }
    }


    /**
     * Shows a loader while the view model's loading flag is true, and the list otherwise. A row
     * tap logs an analytics event and opens details with the row's resource id, agent type and
     * display name. Each of these uses !!, so a row missing any of them throws when tapped.
     */
    @Composable
    fun InsightScreen(
        viewModel: ApmInsightViewModel,
        navController: NavController,
        isApplications: Boolean,
        filterCriteria: FilterCriteria,
        searchQuery: String,
        selectedTimeFilter: String,
        listState: LazyListState,
    ) {
        // Remembering the flow keeps the same instance across recompositions, so collectAsState
        // does not resubscribe.
        val loadingFlow = remember { viewModel.loading }
        val isListLoading by loadingFlow.collectAsState()
        val appsData by viewModel.data.collectAsState()

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(APMColors.colorBg),
            contentAlignment = Alignment.TopStart
        ) {
            if (isListLoading) {
                ShowLoader()
            } else {
                // This scope is handed to the refresh action; it is cancelled when this branch
                // leaves composition, for example when loading turns true.
                val coroutineScope = rememberCoroutineScope()
                val onItemClick: (ApmInsightAppsOrInstanceListItemModel) -> Unit = {
                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.listToDetailsClicked)
                    findNavController().navigate(
                        InsightListFragmentDirections.actionNavInsightToInsightDetailsFragment(
                            it.resource_id!!,
                            selectedTimeFilter,
                            it.agentType!!,
                            it.display_name!!,
                            isApplications
                        )
                    )
                }
                // The refresh action is rebuilt on each recomposition from the current time
                // filter, so a refresh always uses the latest selection.
                InfrastructureList(
                    appsData,
                    insightScreenRefresh(coroutineScope, viewModel, isApplications, selectedTimeFilter), onItemClick,
                    isApplications,
                    listState
                )
            }
        }
    }

    /**
     * The default text is resolved through getString when the call is made. The error is drawn as
     * a white card with 8dp rounded corners, centred in a full-size box.
     */
    @Composable
    internal fun ErrorView(
        errorText: String = getString(R.string.no_data_available),
        modifier: Modifier,
        retryclicked: () -> Unit
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {

            val modifier2 = modifier.fillMaxSize()

            // The caller's modifier shapes the card, and the same unmodified modifier is also
            // passed to the card content.
            Card(modifier = modifier2.padding(horizontal = 5.dp, vertical = 3.dp).background(color = Color(0xFFFFFFFF), shape = RoundedCornerShape(8.dp)), elevation = CardDefaults.cardElevation()) {
                errorViewContent(modifier, errorText, retryclicked)
            }

        }

    }

    /**
     * Chooses what to draw from the result: a loader for LOADING, the filtered and sorted list for
     * SUCCESS with data, or an error card for NO_INTERNET, NO_DATA or ERROR. A SUCCESS result with
     * an empty list matches no branch, so nothing is drawn for it here. Pull-to-refresh and every
     * retry button call onRefresh.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun InfrastructureList(
        dataState: Pair<ApiResult, out List<ApmInsightAppsOrInstanceListItemModel>?>,
        onRefresh: () -> Unit,
        onItemClick: (ApmInsightAppsOrInstanceListItemModel) -> Unit,
        isApplications: Boolean,
        listState: LazyListState,

        ) {

        val isRefreshing = remember { mutableStateOf(false) }
        // A pull beyond 120dp triggers the refresh. The flag is raised and lowered within the same
        // callback, around the onRefresh call.
        val pullRefreshState: PullRefreshState =
            rememberPullRefreshState(isRefreshing.value, {
                isRefreshing.value = true
                onRefresh()
                isRefreshing.value = false
            }, refreshThreshold = 120.dp)
        // Reads the summary straight from the view model, separately from the copy collected in
        // onCreateView.
        val summaryData = apmInsightViewModel.summaryData.collectAsState().value
        val summaryResult = summaryData.first
        val summaryList = summaryData.second
        val toti = remember { mutableStateOf(" ") }
        val filterCriteria = remember { mutableStateOf(FilterCriteria.ALL) }
        val showFilter = remember { mutableStateOf(false) }
        val isListEmpty = remember { mutableStateOf(false) }
        val query = remember {
            mutableStateOf("")
        }
        val result = dataState.first
        val data = dataState.second.orEmpty()
        val latestfilterData = apmInsightViewModel.filterData.collectAsState().value
        val isFilterAppliedCall = apmInsightViewModel.isFilterAppliedCallback.collectAsState().value
        // These writes run during composition, so the fragment fields always hold the values from
        // the latest recomposition.
        isFilterAppliedGlobal = true
        filterDataGlobal = latestfilterData
        // LOADING matches none of the branches below, so only the loader is drawn.
        if (result == ApiResult.LOADING) {
            ShowLoader()
        }
        if (result == ApiResult.SUCCESS && data.isNotEmpty()) {
            ShowLoader(false)
            var shouldSort = false
            var itemToSort: Pair<String, String> = Pair("", "")
            // Sorting is on unless the sort label is exactly one space. An empty or unknown label
            // still sets shouldSort, but it falls through the chain below and the list stays
            // unsorted.
            if (latestfilterData.selectedSorting.first != " ") {
                itemToSort = latestfilterData.selectedSorting.let { Pair(it.first, it.second) }
                shouldSort = true
            }

            // When the filter-applied flag is set, an item must pass every condition and the
            // search, checked left to right with short-circuiting; otherwise only the search
            // applies.
            val filteredData = data.filter { item ->
                if (isFilterAppliedCall) {

                    isApdexInRange(item, latestfilterData) &&
                            isRtConditionMet(item, latestfilterData) &&
                            isErrorConditionMet(item, latestfilterData) &&
                            checkAvailabilityCondt(item, latestfilterData) &&
                            checkAgentTypeCondition(item, latestfilterData) &&
                            checkAppNameCondition(item, latestfilterData) &&
                            checkHostNameCondition(item, latestfilterData) &&
                            checkSearch(item, query.value)
                } else {
                    checkSearch(item, query.value)
                }
            }
            // Labels and directions must match exactly, for example ("Error", "desc") applies the
            // reverse of errorComparator's order. sortedWith is stable, so tied items keep their
            // filtered order.
            val sortedList = if (shouldSort) {
                if (itemToSort.first == "Application Name" && itemToSort.second == "asc") {
                    filteredData.sortedWith(applicationNameComparator())
                } else if (itemToSort.first == "Application Name" && itemToSort.second == "desc") {
                    filteredData.sortedWith(applicationNameComparator().reversed())
                } else if (itemToSort.first == "Apdex Score" && itemToSort.second == "asc") {
                    filteredData.sortedWith(apdexScoreComparator())
                } else if (itemToSort.first == "Apdex Score" && itemToSort.second == "desc") {
                    filteredData.sortedWith(apdexScoreComparator().reversed())
                } else if (itemToSort.first == "Error" && itemToSort.second == "asc") {
                    filteredData.sortedWith(errorComparator())
                } else if (itemToSort.first == "Error" && itemToSort.second == "desc") {
                    filteredData.sortedWith(errorComparator().reversed())
                } else if (itemToSort.first == "Avg.Response Time" && itemToSort.second == "asc") {
                    filteredData.sortedWith(responseTimeComparator())
                } else if (itemToSort.first == "Avg.Response Time" && itemToSort.second == "desc") {
                    filteredData.sortedWith(responseTimeComparator().reversed())
                } else if (itemToSort.first == "No.of Instances" && itemToSort.second == "asc") {
                    filteredData.sortedWith(instanceCountComparator())
                } else if (itemToSort.first == "No.of Instances" && itemToSort.second == "desc") {
                    filteredData.sortedWith(instanceCountComparator().reversed())
                } else {
                    filteredData
                }
            } else {
                filteredData
            }

            // Records whether the filters and search removed every item; the list content receives
            // it.
            isListEmpty.value = sortedList.isEmpty()

            Box(
                modifier = Modifier.pullRefresh(pullRefreshState), contentAlignment = Alignment.Center
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    content = {

                        val isMobilePortrait = resources.configuration.orientation == 1
                        if (isMobilePortrait) {
                            item { Spacer(modifier = Modifier.padding(2.dp)) }
                        }
                        infrastructureListContent(
                            sortedList = sortedList,
                            summaryResult = summaryResult,
                            summaryList = summaryList,
                            toti = toti,
                            fragment = this@InsightListFragment,
                            filterCriteria = filterCriteria,
                            isApplications = isApplications,
                            isFilterActive = showFilter,
                            query = query,
                            isListEmpty = isListEmpty,
                            onRefresh = onRefresh,
                            onItemClick = onItemClick
                        )

                    })

                // The indicator is drawn after the list inside the same box, so it sits on top at
                // the top centre.
                PullRefreshIndicator(isRefreshing.value, pullRefreshState, Modifier.align(Alignment.TopCenter))
            }
        } else if (result == ApiResult.NO_INTERNET) {
            Box(modifier = Modifier.fillMaxSize(), Alignment.TopStart) {
                // The event is logged as part of composition, so each recomposition of this branch
                // logs it again.
                AppticsEvents.addEvent(ZAEvents.APMINSIGHT.listNoNetwork)
                ErrorView(
                    getString(R.string.no_network),
                    modifier = Modifier.fillMaxSize(),
                    { onRefresh() }
                )
            }
        } else if (result == ApiResult.NO_DATA || result == ApiResult.ERROR) {
            // A non-empty exception message from the view model is shown as the error text;
            // otherwise the default no-data text is used.
            if (apmInsightViewModel.exceptionMessage.isNotEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), Alignment.TopStart) {
                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.listError)
                    ErrorView(
                        apmInsightViewModel.exceptionMessage,
                        modifier = Modifier.fillMaxSize(),
                        { onRefresh() }
                    )
                }
            } else {
                Box(modifier = Modifier.fillMaxSize(), Alignment.TopStart) {
                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.listNoData)
                    ErrorView(retryclicked = { onRefresh() }, modifier = Modifier.fillMaxSize())


                }
            }

        }
    }


    /**
     * An empty query keeps every item. Otherwise the query must appear in display_name, ignoring
     * case, so "pay" matches "PaymentService". A null name never matches.
     */
    private fun checkSearch(
        item: ApmInsightAppsOrInstanceListItemModel,
        searchQuery: String
    ): Boolean {
        if (searchQuery.isNotEmpty()) {
            return item.display_name?.contains(searchQuery, ignoreCase = true) ?: false
        }
        return true
    }

    /**
     * Each flag below is true when its field is at its default. Apdex is default at either ("0.0",
     * "1.0") or ("0", "1"), and response time is default when either part is blank. The method
     * returns false when the filters differ from the defaults only in availability, and true
     * otherwise.
     */
    internal fun checkIfonlyAvailabilityIsChanged(
        isAppsSelected: Boolean,
        filterData: FilterData
    ): Boolean {
        val apdexCondtiton =
            filterData.apdexFilterValue == ("0.0" to "1.0") || filterData.apdexFilterValue == (
                "0" to
                "1"
            )
        val responseTimeCondtition =
            filterData.RTAppliedFilterValue.first.isNullOrBlank() || filterData.RTAppliedFilterValue.second.isNullOrBlank()
        val errorCondition = filterData.errorAppliedFilterValue.first.isNullOrBlank()
        val availablitiyCondition = filterData.selectedAvailability == " "
        val sortingCondition = filterData.selectedSorting.first.isNullOrBlank()
        val agentCondition = filterData.selectedAgentType.isEmpty()
        // For applications, the clauses cover availability both changed and unchanged, so the
        // result depends only on apdex, response time, error, sorting and agent type. For example,
        // availability "down" alone returns false, and adding apdex ("0.3", "1") returns true.
        if (isAppsSelected) {
            //check for all conditions
            return !((apdexCondtiton && responseTimeCondtition && errorCondition && availablitiyCondition && sortingCondition && agentCondition)
                    // toggle availability
                    || (apdexCondtiton && responseTimeCondtition && errorCondition && !availablitiyCondition && sortingCondition && agentCondition)
                    || (apdexCondtiton && responseTimeCondtition && errorCondition && !availablitiyCondition && sortingCondition && agentCondition))
        } else {
            // For instances, the app and host indices also count. Both at -1 with everything else
            // default returns false, and so does a changed availability with both indices set.
            return !((apdexCondtiton && responseTimeCondtition && errorCondition && availablitiyCondition && sortingCondition && agentCondition && filterData.selectedAPPNameIndex == -1 && filterData.selectedHostNameIndex == -1)
                    || (apdexCondtiton && responseTimeCondtition && errorCondition && !availablitiyCondition && sortingCondition && agentCondition && filterData.selectedAPPNameIndex == -1 && filterData.selectedHostNameIndex == -1)
                    || (apdexCondtiton && responseTimeCondtition && errorCondition && !availablitiyCondition && sortingCondition && agentCondition && filterData.selectedAPPNameIndex != -1 && filterData.selectedHostNameIndex != -1))
        }
    }

    /**
     * An empty selection keeps every item. Otherwise the item's agent type must equal one of the
     * selected types, ignoring case; a null agent type never matches.
     */
    private fun checkAgentTypeCondition(
        item: ApmInsightAppsOrInstanceListItemModel,
        filterData: FilterData
    ): Boolean {
        val selectedAgentType = filterData.selectedAgentType
        if (selectedAgentType.isNotEmpty()) {
            selectedAgentType.contains(item.agentType)
        }
        if (selectedAgentType.isEmpty()) {
            return true
        } else {
            return selectedAgentType.any { it.equals(item.agentType, ignoreCase = true) }
        }
    }


    // The application or host chosen in the filter keeps only its instances; with none chosen
    // (index -1) or none listed (the applications tab), every item is kept.
    private fun checkAppNameCondition(item: ApmInsightAppsOrInstanceListItemModel, filterData: FilterData): Boolean =
        apmInsightViewModel.allApplicationList.getOrNull(filterData.selectedAPPNameIndex)?.let { it == item.application_name } ?: true

    /**
     * Same lookup as the application check, against the host list and the item's hostname; an
     * index of -1 or one out of range keeps the item.
     */
    private fun checkHostNameCondition(item: ApmInsightAppsOrInstanceListItemModel, filterData: FilterData): Boolean =
        apmInsightViewModel.allHostList.getOrNull(filterData.selectedHostNameIndex)?.let { it == item.hostname } ?: true

    /**
     * The availability labels are matched exactly in lower case. "down" and "up" also need
     * managed_status "true", while "unmanaged" looks only at managed_status. Any other value,
     * including the default, keeps the item.
     */
    private fun checkAvailabilityCondt(
        item: ApmInsightAppsOrInstanceListItemModel,
        filterData: FilterData
    ): Boolean {
        return when (filterData.selectedAvailability) {
            "down" -> {
                item.avail_severity.equals("NOTAVAILABLE", ignoreCase = true) && item.managed_status == "true"
            }

            "unmanaged" -> {
                item.managed_status == "false"
            }

            "up" -> {
                item.avail_severity.equals("AVAILABLE", ignoreCase = true) && item.managed_status == "true"
            }

            else -> {
                true
            }
        }
    }


    /**
     * The range is inclusive, and a missing or unparsable score counts as 0.0. For example, with
     * ("0.5", "1") a score of "0.72" is kept and a null score is dropped. An unparsable minimum
     * falls back to Double.MIN_VALUE, the smallest positive double, so a score of 0.0 is still
     * dropped.
     */
    fun isApdexInRange(
        item: ApmInsightAppsOrInstanceListItemModel,
        filterData: FilterData
    ): Boolean {
        val apdexParm = filterData.apdexFilterValue
        val minValue = apdexParm.first.toDoubleOrNull() ?: Double.MIN_VALUE
        val maxValue = apdexParm.second.toDoubleOrNull() ?: Double.MAX_VALUE
        val apdexValue = item.apdex_score?.toDoubleOrNull() ?: 0.0
        return apdexValue in minValue..maxValue
    }

    /**
     * An unparsable threshold keeps every item, and a missing response time counts as 0.0. For
     * example, with ("Greater Than", "200") an item at "350" is kept and one with no value is
     * dropped.
     */
    fun isRtConditionMet(
        item: ApmInsightAppsOrInstanceListItemModel,
        filterData: FilterData
    ): Boolean {
        val rtParm = filterData.RTAppliedFilterValue
        val condition = rtParm.first
        val value = rtParm.second.toDoubleOrNull()
        if (value != null) {
            val rtValue = item.response_time?.toDoubleOrNull() ?: 0.0
            return when (condition) {
                "Less Than" -> rtValue < value
                "Greater Than" -> rtValue > value
                "Equal To" -> rtValue == value
                else -> true
            }
        }
        return true
    }

    /**
     * Unlike the response-time check, an unparsable threshold becomes 0.0 instead of disabling the
     * filter. For example, with ("Less Than", "5") both "2.5" and a missing value (0.0) pass. An
     * unknown condition keeps the item.
     */
    fun isErrorConditionMet(
        item: ApmInsightAppsOrInstanceListItemModel,
        filterData: FilterData
    ): Boolean {
        val erroParm = filterData.errorAppliedFilterValue
        val condition = erroParm.first
        val value = erroParm.second.toDoubleOrNull() ?: 0.0
        val erroValue = item.error_percentange?.toDoubleOrNull() ?: 0.0
        return when (condition) {
            "Less Than" -> {
                erroValue < value
            }

            "Greater Than" -> {
                erroValue > value
            }

            "Equal To" -> {
                erroValue == value
            }

            else -> true
        }
    }


    /**
     * UP compares ignoring case, while DOWN needs exactly "NOTAVAILABLE". The when is exhaustive
     * over the enum, so adding a constant will not compile until a branch is added.
     */
    fun shouldDisplayItem(
        filterCriteria: FilterCriteria,
        item: ApmInsightAppsOrInstanceListItemModel
    ): Boolean {
        return when (filterCriteria) {
            FilterCriteria.UP -> {
                item.avail_severity.equals("AVAILABLE",ignoreCase = true)
            }

            FilterCriteria.DOWN -> {
                item.avail_severity.equals("NOTAVAILABLE", ignoreCase = false)
            }

            FilterCriteria.ALL -> true

            FilterCriteria.UNMANAGED -> {
                item.managed_status == "false"
            }
        }
    }

    override fun onPause() {
        super.onPause()
        val supportActionBar = (activity as AppCompatActivity).supportActionBar
        // Restores the action bar for whichever screen comes next.
        supportActionBar?.show()
    }

    override fun onResume() {
        super.onResume()
        val supportActionBar = (activity as AppCompatActivity).supportActionBar
        // Hides the bar again when the fragment returns from the back stack, where onCreate does
        // not run again.
        supportActionBar?.hide()
    }

    /** The top bar; its time option raises showBottomSheet, which opens the time chooser. */
    @Composable
    private fun insightTopBar(layout: DrawerLayout, selectedTimeText: MutableState<String>, showBottomSheet: MutableState<Boolean>) {
        InsightListTopBarContent(this, layout, selectedTimeText, showBottomSheet)
    }

    @Composable
    private fun insightFab(isFabVisible: State<Boolean>, scope: CoroutineScope, listState: LazyListState) {
        InsightFabContent(isFabVisible, scope, listState)
    }

    /**
     * showBottomSheet and showLast30DaysInChooser are both MutableState<Boolean>, and hosts and
     * instances are both MutableIntState, so their order must match the caller's; a swap would
     * still compile.
     */
    @Composable
    private fun insightScaffoldContent(
        coroutineScope: CoroutineScope,
        selectedTimeText: MutableState<String>,
        selectedTimeFilter: MutableState<String>,
        showBottomSheet: MutableState<Boolean>,
        showLast30DaysInChooser: MutableState<Boolean>,
        summaryData: State<Pair<ApiResult, List<InsightSummary>>>,
        hosts: MutableIntState,
        instances: MutableIntState,
        listState: LazyListState,
        filterCriteria: MutableState<FilterCriteria>,
        searchQuery: MutableState<String>,
        paddingValues: PaddingValues
    ) {
        InsightListContent(
            coroutineScope, selectedTimeText, selectedTimeFilter, showBottomSheet, showLast30DaysInChooser,
            summaryData, hosts, instances, this, listState, filterCriteria, searchQuery
        ).invoke(paddingValues)
    }

    /**
     * Returns the action object as a function; nothing runs until the list invokes it on a refresh
     * or retry.
     */
    private fun insightScreenRefresh(
        coroutineScope: CoroutineScope,
        viewModel: ApmInsightViewModel,
        isApplications: Boolean,
        selectedTimeFilter: String
    ): () -> Unit = InsightScreenRefreshAction(coroutineScope, viewModel, isApplications, selectedTimeFilter)

    /**
     * Declared on ColumnScope because Card content runs in a column scope.
     */
    @Composable
    private fun ColumnScope.errorViewContent(modifier: Modifier, errorText: String, retryClicked: () -> Unit) {
        with(ErrorViewCardContent(modifier, errorText, retryClicked)) { invoke() }
    }

    /**
     * invoke(this) adds the content's items to the enclosing LazyColumn.
     */
    private fun LazyListScope.infrastructureListContent(
        sortedList: List<ApmInsightAppsOrInstanceListItemModel>,
        summaryResult: ApiResult,
        summaryList: List<InsightSummary>,
        toti: MutableState<String>,
        fragment: InsightListFragment,
        filterCriteria: MutableState<FilterCriteria>,
        isApplications: Boolean,
        isFilterActive: MutableState<Boolean>,
        query: MutableState<String>,
        isListEmpty: MutableState<Boolean>,
        onRefresh: () -> Unit,
        onItemClick: (ApmInsightAppsOrInstanceListItemModel) -> Unit
    ) {
        InfrastructureListContent(
            sortedList, summaryResult, summaryList, toti, fragment, filterCriteria, isApplications,
            isFilterActive, query, isListEmpty, onRefresh, onItemClick
        ).invoke(this)
    }

    /**
     * Each call builds a fresh state holder and reads its value; rememberSaveable calls this only
     * when no saved value exists.
     */
    private fun initialSelectedTimeText(): String = InsightSelectedTimeTextState().value

    private fun initialSelectedTimeFilter(): String = InsightSelectedTimeFilterState().value

    /**
     * Each call returns a new comparator; the sort chain reverses it for descending order.
     */
    private fun applicationNameComparator(): Comparator<ApmInsightAppsOrInstanceListItemModel> = InfrastructureListDisplayNameComparator()

    private fun apdexScoreComparator(): Comparator<ApmInsightAppsOrInstanceListItemModel> = InfrastructureListApdexScoreComparator()

    private fun errorComparator(): Comparator<ApmInsightAppsOrInstanceListItemModel> = InfrastructureListErrorPercentageComparator()

    private fun responseTimeComparator(): Comparator<ApmInsightAppsOrInstanceListItemModel> = InfrastructureListResponseTimeComparator()

    private fun instanceCountComparator(): Comparator<ApmInsightAppsOrInstanceListItemModel> = InfrastructureListInstanceCountComparator()

    companion object {
        // Reading the state's value from a composable subscribes that composable to later changes.
        internal fun isShowErrorView(showErrorView: State<Boolean>): Boolean = showErrorView.value

        internal fun setSelectedAvailabilityCommon(selectedAvailabilityCommon: MutableState<String>, value: String) {
            selectedAvailabilityCommon.value = value
        }
    }

    /**
     * Covers the four cases that shouldDisplayItem handles: every item, available items,
     * unavailable items and unmanaged items.
     */
    enum class FilterCriteria {
        ALL, UP, DOWN, UNMANAGED
    }
}

/** The upward arrow of the scroll-to-top button. */
@Composable
internal fun insightFabIcon() {
    ComposableSingletonsInsightListFragmentKt.moveToTopIcon()
}
