/*
 * Shows the detail screen of one monitored application or instance as a Fragment whose whole view
 * is a ComposeView. onCreate reads the resource id, the application flag, the time period, the
 * agent type and the display name from the arguments. onCreateView then builds a Scaffold whose
 * top bar and body share the same remembered time selection, bottom-sheet flag and refresh flag.
 * The composables below read flows from InsightDetailsViewModel and ask it to fetch again when the
 * period, the refresh flag or the chosen host or instance changes. The plain fields
 * monitorResourceID and isApplication are rewritten when the user picks another target, so later
 * fetches and navigation follow that choice.
 */
package com.calvodex.apm.modules.insight.insightDetails

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.insight.ShowLoader
import com.calvodex.apm.modules.insight.getStringForTimeValue
import com.calvodex.apm.modules.insight.getTimePeriodOnSelection
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.calvodex.apm.modules.insight.ErrorViewFullScreen
import com.calvodex.apm.modules.insight.insightDetails.model.InsightDetailsModel
import com.calvodex.apm.modules.insight.insightDetails.model.InsightResourceUsageDataModel
import com.calvodex.apm.modules.insight.model.HorizontalBarChartDataModel
import com.calvodex.apm.modules.insight.model.LineGraphDataModel
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import java.time.Duration
import java.time.Instant
import java.time.Period
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.calvodex.apm.modules.insight.getIconForAgentType
import com.calvodex.apm.modules.insight.charts.BottomSheetContent
import com.calvodex.apm.modules.insight.charts.BottomSheetContentForInstanceInfo
import com.calvodex.apm.modules.insight.charts.BottomSheetContentForMonitorInfo
import com.calvodex.apm.modules.insight.charts.BottomSheetContentForResourceUsage
import com.calvodex.apm.utils.APMColors
import com.calvodex.apm.utils.api_utils.getAppDelegate
import com.calvodex.apm.utils.api_utils.healthSeverity2PainterResource
import org.json.JSONObject
import java.util.Locale
import androidx.compose.material3.IconButton
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import com.calvodex.apm.modules.insight.DonutChartForApdex
import com.calvodex.apm.modules.insight.EachFilterTitle
import com.calvodex.apm.modules.insight.RoundValueOf
import com.calvodex.apm.modules.insight.DashedHorizontalLine
import com.calvodex.apm.modules.insight.DashedVerticalLine
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.geometry.Offset
import android.widget.LinearLayout
import androidx.core.view.get

/**
 * Holds the target fields and the helper composables of the screen. The ViewModel property must be
 * set in onCreateView before any composable or fetch helper here runs, because they all read it.
 */
class InsightDetailsFragment : Fragment() {

    /**
     * Assigned in onCreateView through ViewModelProvider(this), so it is scoped to this fragment
     * and the same instance comes back after a configuration change. As a lateinit property,
     * reading it before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var insightDetailsViewModel: InsightDetailsViewModel

    /**
     * Target of every fetch and of the alarm navigation. It is filled from the arguments and
     * replaced when a host, an instance or a monitor-info item is chosen. It is not Compose state,
     * so writing it never triggers recomposition by itself; the screen redraws only through the
     * state and flows changed at the same time.
     */
    var monitorResourceID:String = ""
    /**
     * True when the target is the whole application and false for a single instance. The host
     * chooser sets it to true only for item 0, and the monitor-info sheet sets it to false when an
     * instance is picked from it.
     */
    var isApplication:Boolean = true
    /**
     * Period from the arguments. onCreateView reads it once to seed both time selection states
     * through getStringForTimeValue, so later changes to this field do not move those states.
     */
    var timePeriod = "hH"
    /**
     * agentType and displayName come only from the arguments and are passed to each full-screen
     * error view in InsightDetailsList; they are not updated when the target changes.
     */
    private var agentType = "hH"
    private var displayName = "hH"

    // Count of transactions in the split-up view; reset when that view is chosen.
    var numTransactions = 0f

    /** Asks for the response time split-up bars of a resource over the period. */
    fun getDataForHBarGraph(resourceID: String, timePeriod: String) {
        // Always asks for position 0 and reads the isApplication field rather than a parameter, so
        // the kind of target follows whatever was chosen last in the host or monitor-info sheets.
        insightDetailsViewModel.fetchHBarRespTime(isApplication, resourceID, 0, timePeriod)
    }

    /** Asks for the line charts of a resource over the period. */
    fun getChartData(isApplication: Boolean, resourceID: String, timePeriod: String, fetchForAIndex: Boolean, isBackGround: Boolean) {
        // The isApplication parameter shadows the field of the same name, so this helper uses the
        // caller's value. Position is fixed at 0, and fetchForAIndex and isBackGround are passed
        // through unchanged.
        insightDetailsViewModel.fetchChartDataForPosition(isApplication, resourceID, 0, timePeriod, fetchForAIndex, isBackGround)
    }

    /**
     * Companion members exist once per process, not once per fragment. showHBarGraph therefore
     * keeps its value when this fragment is recreated or a second details screen is opened, and
     * every instance reads and writes the same state.
     */
    companion object {
        /** Which response time view the split-up and line graph tabs show. */
        val showHBarGraph = mutableStateOf(HBarToggleButtonValues.AVG_RESPONSE_TIME)

        // Readers and writers of the screen's remembered states, for its action classes.
        fun setShowInstanceChooser(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        fun setShowResourceUsageSheet(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        fun setShowMonitorInfoSheet(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        fun setIsBannerVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        fun setResourceUsageShownAlready(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        fun setIsRefreshing(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        /**
         * When a composable reads state.value through this helper, as InsightDetailsList does,
         * Compose subscribes that composable to the state, so a later write recomposes it.
         */
        fun isRefreshing(state: MutableState<Boolean>): Boolean = state.value
        fun isAgentUpdateVisible(state: MutableState<Boolean>): Boolean = state.value
        /**
         * Returns the current list held by the State; callers that read it inside composition
         * recompose when a new list is set.
         */
        fun getChartDataList(state: State<List<LineGraphDataModel>>): List<LineGraphDataModel> = state.value
    }

    /**
     * Hides the action bar before any view exists; onResume hides it again and onPause shows it,
     * so it stays hidden only while this screen is in front.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.hide()
        // When no arguments Bundle is attached the block is skipped and every field keeps its
        // default, including the "hH" period.
        arguments?.let {
            isApplication = it.getBoolean("is_application")
            // Bundle.getString returns null for a missing key and toString on null gives the text
            // "null", so a missing resource id becomes "null" rather than staying empty. The same
            // holds for the period, agent type and display name lines below.
            monitorResourceID = it.getString("resource_id").toString()
            timePeriod = it.getString("time_period").toString()
            agentType = it.getString("agent_type").toString()
            displayName = it.getString("display_name").toString()
        }
    }

    /**
     * Builds the ViewModel first and then the Compose tree; everything drawn by this fragment
     * lives inside the returned ComposeView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must run before setContent below, because the content lambda and every helper composable
        // read insightDetailsViewModel.
        insightDetailsViewModel = ViewModelProvider(this)[InsightDetailsViewModel::class.java]
        return ComposeView(requireContext()).apply {
            setContent {
                // Kept as a State object rather than a delegated value, so the top bar receives
                // the State itself and reads its current value when it needs it.
                val summaryData = insightDetailsViewModel.summaryData.collectAsState()
                val listState = rememberLazyListState()
                // Starts from the period passed in arguments; the time chooser changes it and the
                // action bar shows it.
                val selectedOption = remember { mutableStateOf(getStringForTimeValue(timePeriod)) }
                // rememberSaveable keeps the body's filter across configuration changes and
                // saved-state restore, while selectedOption above uses remember and goes back to
                // the argument period whenever this composition is rebuilt.
                val selectedTimeFilter = rememberSaveable { mutableStateOf(getStringForTimeValue(timePeriod)) }
                // Shared by the top bar and the body, so a sheet opened from one part can be seen
                // by the other.
                val showBottomSheet = remember { mutableStateOf(false) }
                val resourceUsageData = insightDetailsViewModel.resourceUsageData.collectAsState()
                val showLast30Days = remember { mutableStateOf(false) }
                // Flipped back to true after a successful suspend or activate, which reloads the
                // screen.
                val refreshData = remember { mutableStateOf(false) }
                // Ref.BooleanRef is a plain mutable holder passed by reference. Whoever holds the
                // same object sees its writes, but those writes do not trigger recomposition the
                // way a MutableState would.
                val isManaged = remember { Ref.BooleanRef() }
                // The top bar object is built from the managed-state holder, the fragment, the
                // summary, selectedOption, showBottomSheet and refreshData and is invoked at once.
                // The body version receives the scaffold padding plus selectedTimeFilter, resource
                // usage, showLast30Days, listState and the same shared states, which is how a
                // choice made in the bar reaches the list.
                Scaffold(
                    topBar = {
                        InsightDetailsContent(
                            isManaged,
                            this@InsightDetailsFragment,
                            summaryData,
                            selectedOption,
                            showBottomSheet,
                            refreshData
                        )()
                    },
                    content = { padding ->
                        InsightDetailsContent(
                            padding,
                            selectedTimeFilter,
                            resourceUsageData,
                            showLast30Days,
                            showBottomSheet,
                            selectedOption,
                            this@InsightDetailsFragment,
                            listState,
                            refreshData
                        )
                    },
                )
            }
        }
    }

    /**
     * Turns a result and its message into user feedback plus a flag. An empty message returns
     * false straight away and shows nothing, whatever the result. SUCCESS shows the message as a
     * short Toast and is the only path that returns true; every other result shows a dialog with
     * an OK button and returns false. For example (SUCCESS, "Done") gives a toast and true,
     * (ERROR, "Failed") a dialog and false, and (SUCCESS, "") nothing and false.
     */
    fun handleAPIResult(data: Pair<ApiResult, String>): Boolean {
        if (data.second.isEmpty())
            return false
        // Only ApiResult.SUCCESS is singled out; any other value, such as ERROR or NO_INTERNET,
        // takes the dialog branch.
        when (data.first) {
            ApiResult.SUCCESS -> {
                Toast.makeText(requireContext(), data.second, Toast.LENGTH_SHORT).show()
                return true
            }

            else -> {
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this must only run while the screen is showing.
                val alertDialog = AlertDialog.Builder(requireActivity())
                alertDialog.setMessage(data.second)
                    .setPositiveButton((getString(R.string.ok))) { dialog, _ ->
                        dialog.cancel()
                    }
                alertDialog.create()
                alertDialog.show()
            }
        }
        // Reached after the dialog branch, so a non-success result always ends as false.
        return false
    }

    /**
     * Loads data for the selected period and shows either the loader or the details list. The
     * summary, resource usage and chart flows are collected here and handed down as plain values,
     * so InsightDetailsList recomposes whenever any of them emits.
     */
    @Composable
    @Suppress("LongMethod")
    fun InsightScreen(
        viewModel: InsightDetailsViewModel,
        navController: NavController,
        isApplications: Boolean,
        selectedTimeFilter: String,
        listState: LazyListState,
        refreshData: Boolean
    ) {
        // remember keeps the same flow object across recompositions, so collectAsState does not
        // start a new collection on every pass.
        val isLoadingFlow = remember { viewModel.loading }
        val isLoading by isLoadingFlow.collectAsState()
        val summaryData by viewModel.summaryData.collectAsState()
        val resourceUsageData by viewModel.resourceUsageData.collectAsState()
        val rtByComponentData by viewModel.rtbyComponentsData.collectAsState()

        val lineChartsDataFetched = remember { mutableStateOf(false) }
        val lineChartsData by viewModel.lineChartsData.collectAsState()
        val horizontalBarChartsData by viewModel.horizontalBarChartsData.collectAsState()

        // Unit never changes, so the effect runs on first composition and again each time
        // selectedTimeFilter or refreshData changes. When a key changes, the running effect is
        // cancelled and restarted with the new values.
        LaunchedEffect(Unit, selectedTimeFilter, refreshData) {
            val selectedPeriod = getTimePeriodOnSelection(selectedTimeFilter)
            // Graph data is requested only when the mapped period equals "hH"; the summary below
            // is requested for every period, after that graph request.
            if (selectedPeriod == "hH") {
                viewModel.getInsightGraphData(selectedPeriod, monitorResourceID, isApplications)
            }
            // The period string comes from getTimePeriodOnSelection, so the filter label shown to
            // the user is mapped back to the value the ViewModel expects.
            viewModel.fetchSummaryDataAndSave(isApplications, monitorResourceID, selectedPeriod)
        }

        // Full-size backdrop with a fixed background colour; the loader and the list are drawn
        // inside it.
        Box(modifier = Modifier.fillMaxSize().background(Color(color = "#EFEFF4".toColorInt()))) {
            when {
                // While the loading flow is true only the loader is composed. The list branch then
                // leaves composition, so states remembered inside InsightDetailsList start afresh
                // after each load.
                isLoading -> {
                    ShowLoader()
                }
                else -> {
                    val scope = rememberCoroutineScope()
                    LaunchedEffect(lineChartsData) {
                    }
                    // The refresh callback launches in a scope tied to this composition and
                    // repeats only the summary fetch, with the same mapped period, without the
                    // graph request made by the effect.
                    InsightDetailsList(summaryData,
                        resourceUsageData,
                        {
                            scope.launch {
                                viewModel.fetchSummaryDataAndSave(
                                    isApplications,
                                    monitorResourceID,
                                    getTimePeriodOnSelection(selectedTimeFilter)
                                )
                            }
                        },
                        getTimePeriodOnSelection(selectedTimeFilter),
                        listState,
                        lineChartsData,
                        horizontalBarChartsData
                    )
                }
            }
        }
    }

    /**
     * dataState passes the result and the data
     * resourceUsageState passes the result and the list whose first item decides whether the agent update banner is shown
     * onRefresh callback for pull to refresh and for retry in the error screen
     * timePeriod passed on to the list items
     * listState LazyColumn State from outside
     * chartDataState passes the line graph data of the items
     * barChartDataState passes the horizontal bar graph data of the items
     */
    @Composable
    fun InsightDetailsList(
        dataState: android.util.Pair<ApiResult, List<InsightDetailsModel>>,
        resourceUsageState: android.util.Pair<ApiResult, List<InsightResourceUsageDataModel>>,
        onRefresh: () -> Unit,
        timePeriod: String = "hH",
        listState: LazyListState,
        chartDataState: List<LineGraphDataModel>,
        barchartDataState: List<HorizontalBarChartDataModel>,
    ) {

        // Starts true and is read through isAgentUpdateVisible before the version check, so the
        // banner also depends on this flag.
        val agentUpdateState = remember { mutableStateOf(true) }

        val flagState = remember {
            mutableStateOf(false)
        }

        // rememberSaveable keeps both graph flags across configuration changes. The local
        // showHBarGraph shadows the companion property of the same name inside this function, so
        // the list content receives this local Boolean state, not the companion's enum state.
        val showLineGraph = rememberSaveable { mutableStateOf(false) }
        val showHBarGraph = rememberSaveable { mutableStateOf(false) }

        val response = dataState.first
        val dataList = dataState.second

        val agentResponse = resourceUsageState.first
        val agentDataList = resourceUsageState.second

        // LOADING draws only ShowLoader(false); none of the branches below match LOADING, so no
        // list or error view is added.
        if (response == ApiResult.LOADING) {
            ShowLoader(false)
        }

        // The list is drawn only for SUCCESS with at least one summary item. SUCCESS with an empty
        // list matches none of the branches and draws nothing.
        if (response == ApiResult.SUCCESS && dataList.isNotEmpty()) {

            // Takes the entries at indices 1 to 5, five in all, leaving out index 0. It needs at
            // least six chart entries, since subList throws IndexOutOfBoundsException otherwise;
            // with eight entries, for example, indices 1, 2, 3, 4 and 5 are passed on.
            val chartLineGraphDetailsExtractedDataModel =
                chartDataState.subList(1, 6)

            // Severity of the first summary item only; null is replaced by "" where it is passed
            // to the list content.
            val availSeverity =
                dataList.first().avail_severity

            val stickyHeaderState = remember { mutableStateOf(false) }

            // derivedStateOf turns the scroll index into a Boolean, so readers recompose only when
            // it flips between false and true, not on every scroll frame. It becomes true once the
            // first item has scrolled out of view.
            val showStickyHeader = remember {
                derivedStateOf {
                    listState.firstVisibleItemIndex > 0
                }
            }

            val refreshingState = remember { mutableStateOf(false) }

            // Read through the companion helper during composition, so writing refreshingState
            // recomposes this function and updates the indicator.
            val refreshing = isRefreshing(refreshingState)

            val refreshingOffset = 120.dp

            // Keyed on onRefresh, so a new lambda is built only when the callback object changes.
            // It sets refreshingState to true before calling onRefresh, which shows the indicator
            // at once.
            val onRefreshRemember = remember(onRefresh) {
                {
                    refreshingState.value = true
                    onRefresh()
                }
            }

            // The third positional parameter of rememberPullRefreshState is the refresh threshold,
            // so pulling past 120 dp and releasing calls onRefreshRemember.
            val pullRefreshState = rememberPullRefreshState(refreshing, onRefreshRemember, refreshingOffset)

            Column {

                Box(
                    Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The banner needs the visibility flag true, at least one resource usage
                    // entry, and differing versions in the first entry. For example agentVersion
                    // "1.0" with compatibleAgentVersion "1.2" shows it, equal versions or an empty
                    // list do not.
                    if (isAgentUpdateVisible(agentUpdateState)) {
                        if (agentDataList.size > 0 && agentDataList[0].agentVersion != agentDataList[0].compatibleAgentVersion) {
                            // This call runs during composition, so the event is added each time
                            // this branch is recomposed while the versions differ, not just once
                            // per screen.
                            AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsAgentUpdatePopUp)
                            ShowAgentUpdateBanner(
                                agentType = agentDataList[0].agentType,
                                compatibleAgentVersion = agentDataList[0].compatibleAgentVersion
                            )
                        }
                    }
                }

                // pullRefresh on the box around the list lets the list's nested scroll drive
                // pullRefreshState. The indicator is placed after the list, so it draws on top.
                Box(Modifier.pullRefresh(pullRefreshState), contentAlignment = Alignment.Center) {

                    LazyColumn(

                        modifier = Modifier.fillMaxSize(),
                        state = listState

                    ) {
                        // The content object is built with the list, the resource usage, this
                        // fragment, the severity, the chart data and the graph flags, then invoked
                        // with this LazyListScope. It receives the raw onRefresh, not the
                        // remembered wrapper, so refreshes started from inside the list do not set
                        // refreshingState.
                        InsightDetailsListContent(

                            stickyHeaderState,
                            dataList,
                            agentDataList,
                            fragment = this@InsightDetailsFragment,
                            availSeverity ?: "",
                            onRefresh,
                            chartDataState,
                            timePeriod,
                            showHBarGraph,
                            showLineGraph,
                            showStickyHeader,
                            chartLineGraphDetailsExtractedDataModel,
                            barchartDataState


                        )(this)
                    }

                    // Drawn at the top centre of the list box and driven by the same refreshing
                    // flag and pull state as the list.
                    PullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))

                }
            }


        } else if (response == ApiResult.NO_INTERNET) {

            // NO_INTERNET shows the no_network string. The retry lambda is remembered against
            // onRefresh, so it is rebuilt only when the callback changes.
            Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Shows the agent type and display name read from the arguments, with the network
                // message and a retry action that calls onRefresh.
                ErrorViewFullScreen(
                    agentType,
                    displayName,
                    getString(R.string.no_network),
                    Modifier.fillMaxSize(),
                    remember(onRefresh) { { onRefresh() } },
                )
            }

        } else if (response == ApiResult.NO_DATA || response == ApiResult.ERROR) {

            // The message comes straight from the ViewModel rather than from dataState. A
            // non-empty message is shown as is; otherwise the error view uses its own default
            // text.
            if (insightDetailsViewModel.exceptionMessage.isNotEmpty()) {

                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    ErrorViewFullScreen(
                        agentType,
                        displayName,
                        insightDetailsViewModel.exceptionMessage,
                        Modifier.fillMaxSize(),
                        remember(onRefresh) { { onRefresh() } },
                    )

                }

            } else {

                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The trailing lambda is the retry action, the same onRefresh as the other
                    // error views.
                    ErrorViewFullScreen(
                        agentType,
                        displayName,
                        modifier = Modifier.fillMaxSize(),
                    ) { onRefresh() }

                }
            }

        }

    }

    // Turns epoch milliseconds into a relative "ago" phrase paired with a formatted date
    // in the given time zone (GMT when the zone is empty).
    fun convertMillisToDateAndCheckDifference(
        millis: Long,
        timezone: String
    ): Pair<String, String> {
        // Instant and ZoneId
        val instant = Instant.ofEpochMilli(millis)
        // An empty time zone falls back to GMT. A non-empty value goes to ZoneId.of, which throws
        // DateTimeException for an id it does not know.
        val zoneId = if (timezone.isNotEmpty()) {
            ZoneId.of(timezone)
        } else {
            ZoneId.of("GMT")
        }
        // Both the formatted text and the relative phrase use this zone, so the same instant can
        // show a different date in different zones.
        val zonedDateTime = ZonedDateTime.ofInstant(instant, zoneId)

        // Format the date for display
        val formatter = DateTimeFormatter.ofPattern("EEE MMM dd, yyyy hh:mm:ss a z")
        // The pattern gives abbreviated weekday and month, a two-digit day, a four-digit year,
        // 12-hour time with seconds, the AM/PM marker and the zone name.
        val formattedDateTime = zonedDateTime.format(formatter)

        // Get current time in the specified zone
        val now = ZonedDateTime.now(zoneId)

        // Duration is the exact elapsed time between the two instants and is used only when both
        // fall on the same calendar date.
        val duration = Duration.between(zonedDateTime, now)
        // Period compares only the calendar dates in the chosen zone, so any change of date counts
        // as at least one day even if few minutes have passed.
        val period = Period.between(zonedDateTime.toLocalDate(), now.toLocalDate())

        // Checks years, then months, then days from the Period, and only when all three are zero
        // falls back to hours and minutes. A time of 23:50 read at 00:10 the next day gives "1 day
        // ago"; a gap of 1 year and 3 months gives "1 year ago", since lower units are dropped.
        val differenceString = when {
            period.years > 0 -> {
                val years = period.years
                if (years == 1) "1 year ago" else "$years years ago"
            }

            period.months > 0 -> {
                val months = period.months
                if (months == 1) "1 month ago" else "$months months ago"
            }

            period.days > 0 -> {
                val days = period.days
                if (days == 1) "1 day ago" else "$days days ago"
            }

            else -> {
                // If the date is today, check for hours or minutes
                val hours = duration.toHours()
                // The remainder by 60 only matters when hours is zero, where it equals the whole
                // minute count. For example 09:00 to 11:30 gives "2 hours ago", 45 minutes gives
                // "45 minutes ago" and under one minute gives "just now".
                val minutes = duration.toMinutes() % 60

                when {
                    // A time in the future gives negative hours and minutes, which pass neither
                    // test and end as "just now"; its negative Period fields also fail the checks
                    // above.
                    hours > 0 -> if (hours == 1L) "1 hour ago" else "$hours hours ago"
                    minutes > 0 -> if (minutes == 1L) "1 minute ago" else "$minutes minutes ago"
                    else -> "just now"
                }
            }
        }

        // First is the relative phrase, second the formatted date; the monitor-info sheet below
        // uses only the second.
        return Pair(differenceString, formattedDateTime)
    }

    /**
     * Header of the details screen: host/instance selector, resource usage,
     * availability, health and monitor info, plus the bottom sheets they open.
     */
    @Composable
    fun MonitorDetailsWindow(
        insightDetailsModel: InsightDetailsModel = InsightDetailsModel(),
        insightResourceUsageDataModel: InsightResourceUsageDataModel = InsightResourceUsageDataModel(),
        selectedTimeFilter: String = "hH"
    ) {


        // The three sheet flags use remember, so they reset when this window leaves composition;
        // the resource usage flag below uses rememberSaveable and survives configuration changes.
        val hostScreenState = remember { mutableStateOf(false) }
        val resourceScreenState = remember { mutableStateOf(false) }
        // Once set true by opening the resource usage sheet, it keeps the warning icon in its
        // normal form for as long as the saved state lives.
        var resourceScreenShownAlready =
            rememberSaveable { mutableStateOf(false) }
        val monitorInfoScreenState = remember { mutableStateOf(false) }
        // Index into keyValues and listOfTitle; index 0 is always the "All" entry.
        val selectedInstance = remember {
            mutableStateOf(0)
        }

        // A null instance map is read as "{}", which yields no instance entries. The JSONObject
        // constructor throws JSONException if the stored text is not a JSON object.
        val instanceMap = JSONObject(insightDetailsModel.all_instances_id_with_name ?: "{}")
        val keyValues = ArrayList<String>()
        val listOfTitle = ArrayList<String>()
        // The key at index 0 is the current id when showing an application, or the application_id
        // ("" when null) when showing an instance, so picking "All" from an instance goes up to
        // its application.
        if (isApplication) {
            keyValues.add(monitorResourceID)
        } else {
            keyValues.add(insightDetailsModel.application_id?:"")
        }
        // Host and instance counts show as "0" when null; with 2 hosts and 3 instances the title
        // reads " All  (2 Hosts and 3 Instances )".
        listOfTitle.add(
            " All  (${insightDetailsModel.no_of_host ?: "0"} Hosts and ${insightDetailsModel.no_of_instances ?: "0"} Instances )"
        )
        // Each JSON entry adds its key and its name at the same position, keeping keyValues and
        // listOfTitle parallel, in the order keys() returns them.
        instanceMap.keys().forEach { key ->
            val value = instanceMap.getString(key)
            keyValues.add(key)
            listOfTitle.add(value)
        }
        // Runs on every composition and moves the selection to wherever monitorResourceID now
        // sits. If the id is not in keyValues, the previous selection stays. For example keys
        // ["A", "i1"] with monitorResourceID "i1" select index 1.
        run {
            val initialPosition = keyValues.indexOf(monitorResourceID)
            if (initialPosition != -1) {
                selectedInstance.value = initialPosition

            }
        }




        // Header card on a white background; the three bottom sheets are composed after it,
        // outside the card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(APMColors.colorWhite),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .border(
                                0.5.dp,
                                Color(0xFFBFC8D3),
                                shape = RoundedCornerShape(3.dp)
                            )
                            .size(38.dp)
                            .background(
                                Color(0xFFFFFFFF),
                                shape = RoundedCornerShape(3.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {

                        // agentType must not be null here, since the !! throws
                        // NullPointerException otherwise; the helper maps it to a drawable id.
                        val painter = getIconForAgentType(insightDetailsModel.agentType!!)
                        Image(
                            painter = painterResource(id = painter),
                            contentDescription = null,
                            contentScale = ContentScale.None,
                        )
                    }
                    Column(
                        modifier = Modifier,
                    ) {
                        // Shows display_name only for an application with "All" selected; in every
                        // other case it shows application_name, with "" for null.
                        Text(
                            text = if (isApplication && selectedInstance.value == 0) insightDetailsModel.display_name
                                ?: "" else insightDetailsModel.application_name ?: "",
                            modifier = Modifier.padding(start = 5.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = TextStyle(
                                color = Color(0xFF000000),
                                fontSize = 18.sp,
                                fontWeight = FontWeight(500),
                                fontFamily = FontFamily(Font(R.font.roboto_medium)),
                            )
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp, bottom = 14.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    // A tap anywhere on the chooser box sets hostScreenState, which composes the
                    // host and instance sheet below.
                    Box(
                        modifier = Modifier
                            .weight(0.80f)
                            .border(
                                1.dp,
                                Color(0xFFBFC8D3),
                                shape = RoundedCornerShape(4.dp)
                            )
                            .defaultMinSize(minHeight = 36.dp)
                            .height(IntrinsicSize.Min)
                            .background(
                                Color(0xFFFAFAFC),
                                shape = RoundedCornerShape(4.dp)
                            )
                            .clickable { hostScreenState.value = true },
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp, vertical = 5.dp),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            // getOrNull with orEmpty shows a blank title if the selected index is
                            // past the end of the list.
                            Text(
                                text = listOfTitle.getOrNull(selectedInstance.value).orEmpty(),
                                modifier = Modifier,
                                style =
                                TextStyle(
                                    color = Color(0xFF000000),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(400),
                                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                )
                            )
                            Spacer(
                                modifier = Modifier
                                    .weight(1f)
                            )
                            Icon(
                                painter = painterResource(id = R.drawable.ic_apm_insight_filter_expand_more), contentDescription = "image description",
                                tint = APMColors.tintColor,
                            )
                        }

                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    // A tap opens the resource usage sheet and marks it as seen, which switches
                    // the icon below back to its normal drawable.
                    Box(
                        modifier = Modifier
                            .padding(1.dp)
                            .width(24.dp)
                            .height(24.dp)
                            .clickable {
                                resourceScreenState.value = true
                                resourceScreenShownAlready.value = true
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        var painterValue = R.drawable.ic_apm_resource_usage_icon
                        // The red icon appears only when the warning flag is exactly true and the
                        // sheet has not been opened yet; a null flag counts as no warning.
                        if(resourceScreenShownAlready.value == false && insightResourceUsageDataModel.showLimitExceededWarning==true) {
                            painterValue = R.drawable.ic_apm_res_usage_red_icon
                        }
                        Image(
                            painter = painterResource(id = painterValue),
                            contentDescription = "image description",
                            modifier = Modifier.size(20.dp),
                            contentScale = ContentScale.None,
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // A tap logs an analytics event and then opens the alarm details for the
                    // current target. The third argument is true here and false in the health box
                    // below; the other arguments match.
                    Box(
                        modifier = Modifier
                            .clickable {
                                AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsAvailClicked)
                                try {
                                    // Navigation is attempted only while the current destination
                                    // is this screen's node, so a quick second tap after the first
                                    // navigation finds another destination and does nothing. Any
                                    // exception thrown while navigating is caught and dropped.
                                    if (findNavController().currentDestination == findNavController().graph.findNode(R.id.nav_apm_insight_details)) {
                                        findNavController().navigate(
                                            InsightDetailsFragmentDirections.actionApmInsightDetailsToAlarmDetailsFragment(
                                                monitorResourceID,
                                                false,
                                                true,
                                                true,
                                                insightDetailsModel.agentType ?: "JAVA"
                                            )
                                        )
                                    }
                                } catch (e: Exception) {
                                    // navigation failures are ignored
                                }
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter =
                                    when {
                                        // avail_severity must not be null because of the !!; the
                                        // match ignores case, so "available" and "AVAILABLE" both
                                        // select the up icon, and any other text selects the
                                        // unknown icon.
                                        insightDetailsModel.avail_severity!!.equals("Available",true) -> {
                                            painterResource(id = R.drawable.ic_apm_insight_avail_up)
                                        }

                                        insightDetailsModel.avail_severity!!.equals("NotAvailable",true) -> {
                                            painterResource(id = R.drawable.ic_apm_inisght_avail_down)
                                        }

                                        else -> {
                                            painterResource(id = R.drawable.ic_apm_insight_unknown)
                                        }
                                    },
                                contentDescription = "image description",
                                modifier = Modifier.size(18.dp),
                                contentScale = ContentScale.FillBounds,
                            )
                            // Same three-way case-insensitive mapping as the icon, giving "Up",
                            // "Down" or "Unknown" for the label.
                            Text(
                                text = if(insightDetailsModel.avail_severity!!.equals("Available",true))
                                {"Up"} else if(insightDetailsModel.avail_severity!!.equals("NotAvailable",true)){"Down"} else{"Unknown"}, modifier = Modifier.padding(start = 3.dp),
                                style = TextStyle(
                                    color = APMColors.radioButtonSelectedText,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(400),
                                    textAlign = TextAlign.Center,
                                    fontFamily = FontFamily(Font(R.font.roboto_regular)),

                                    )
                            )
                        }
                    }

                    Box(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .clickable {
                                AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsHealthClicked)
                                try {
                                    if (findNavController().currentDestination == findNavController().graph.findNode(R.id.nav_apm_insight_details)) {
                                        findNavController().navigate(
                                            InsightDetailsFragmentDirections.actionApmInsightDetailsToAlarmDetailsFragment(
                                                monitorResourceID,
                                                false,
                                                false,
                                                true,
                                                insightDetailsModel.agentType ?: "JAVA"
                                            )
                                        )
                                    }
                                } catch (e: Exception) {
                                    // navigation failures are ignored
                                }
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Lowercases the severity and upper-cases its first character, so
                            // "CRITICAL" becomes "Critical"; a null severity becomes "Health".
                            var generatedHealthSeverity: String = insightDetailsModel.health_severity?.lowercase()
                                ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
                                ?: "Health"
                            // After that normalisation, "NOTUPDATED" reads "Notupdated", which
                            // this check turns into "Health" as well.
                            if(generatedHealthSeverity.equals("Notupdated",true))
                            {
                                generatedHealthSeverity = "Health"
                            }
                            // The icon comes from the normalised label, so the icon and the text
                            // always derive from the same string.
                            val healthSeverityIcon = healthSeverity2PainterResource(generatedHealthSeverity)
                            Image(
                                painter = healthSeverityIcon,
                                contentDescription = "image description",
                                modifier = Modifier.size(18.dp),
                                contentScale = ContentScale.FillBounds,
                            )

                            Text(
                                text = generatedHealthSeverity, modifier = Modifier.padding(start = 3.dp),
                                style = TextStyle(
                                    color = APMColors.radioButtonSelectedText,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(400),
                                    textAlign = TextAlign.Center,
                                    fontFamily = FontFamily(Font(R.font.roboto_regular)),

                                    )
                            )
                        }
                    }

                    // The "Suspended" badge is shown only when managed_state is false.
                    if(!insightDetailsModel.managed_state){
                    Box(modifier = Modifier.padding(start = 10.dp), contentAlignment = Alignment.TopStart){
                        Row(
                            modifier = Modifier
                                .then(Modifier),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically

                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_apm_insight_unmanage),
                                contentDescription = "image description",
                                modifier = Modifier.size(18.dp),
                                contentScale = ContentScale.FillBounds,
                            )
                            Text(
                                text = "Suspended", modifier = Modifier.padding(start = 3.dp),
                                style = TextStyle(
                                    color = APMColors.radioButtonUnselectedText,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(400),
                                    textAlign = TextAlign.Center,
                                    fontFamily = FontFamily(Font(R.font.roboto_regular)),

                                    )
                            )
                        }
                    }
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    // A tap asks the ViewModel for monitor info with the "hH" period, whatever the
                    // selected filter, and opens the sheet at once; the sheet collects
                    // monitorInfoLoading while the fetch runs.
                    Box(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .clickable {
                                // Both branches make the same call with the current isApplication
                                // value and id.
                                if (isApplication) {
                                    insightDetailsViewModel.fetchMonitorInfoOfInsightAppOrInstance(
                                        isApplication,
                                        monitorResourceID,
                                        "hH"
                                    )
                                } else {
                                    insightDetailsViewModel.fetchMonitorInfoOfInsightAppOrInstance(
                                        isApplication,
                                        monitorResourceID,
                                        "hH"
                                    )
                                }
                                // Set after the fetch is started, so the sheet appears in the same
                                // frame as the request rather than waiting for its result.
                                monitorInfoScreenState.value = true
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier
                                .then(Modifier),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_apm_info_black),
                                contentDescription = "image description",
                                modifier = Modifier.size(18.dp),
                                contentScale = ContentScale.FillBounds,

                                )
                            Text(
                                text = "Monitor Info", modifier = Modifier.padding(
                                    top = 0.dp,
                                    start = 3.dp
                                ),
                                style = TextStyle(
                                    color = Color(0xFF007AFF),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(400),
                                    textAlign = TextAlign.Start,
                                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                ),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                            )
                        }
                    }
                }

            }
        }

        // Host and instance chooser. Picking item n sets the selection, takes keyValues[n] as the
        // new id ("" if missing), marks the target as the application only for n = 0, and then
        // fetches details and position-0 chart data for the selected period.
        if (hostScreenState.value == true) {
            val scope = rememberCoroutineScope()
            // The sheet receives the parallel title list and the current index, so the list order
            // in the sheet matches keyValues.
            BottomSheetContent(
                true,
                scope,
                listOfTitle,
                selectedInstance.value,
                "Select Host / Instance",
                false,
                onDismissRequestCallBack = {
                    hostScreenState.value = false
                },
                onItemSelectedCallBack = { itemNumber, _ ->
                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsHostSelected)
                    selectedInstance.value = itemNumber
                    monitorResourceID = keyValues.getOrNull(selectedInstance.value) ?: ""
                    isApplication = itemNumber == 0

                    insightDetailsViewModel.fetchDetailsOfInsightAppOrInstance(
                        isApplications = itemNumber == 0,
                        resourceID = monitorResourceID
                    )

                    insightDetailsViewModel.fetchChartDataForPosition(
                        isApplications = itemNumber == 0,
                        resourceID = monitorResourceID,
                        position = 0,
                        timeperiod = selectedTimeFilter
                    )

                }
            )
        }

        // The analytics event is added during composition, so it is recorded on each recomposition
        // while the sheet is open.
        if(resourceScreenState.value == true)
        {
            AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsResourceUsage)
            val scope = rememberCoroutineScope()
            BottomSheetContentForResourceUsage(
                true,
                scope,
                insightResourceUsageDataModel,
                "Resource Usage",
                onDismissRequestCallBack = {
                    resourceScreenState.value = false
                }
            )
        }

        // Monitor-info sheet. It needs the summary list and the server time zone to be present,
        // because the lines below read them with indexing and !!.
        if (monitorInfoScreenState.value == true) {

            // The loading flow is remembered so collectAsState keeps one collection while the
            // sheet stays open.
            val monitorInfoLoading = remember{insightDetailsViewModel.monitorInfoLoading}.collectAsState()

            val basicApplicationMonitorInfo by insightDetailsViewModel.applicationMonitorInfo.collectAsState()
            val basicInstanceMonitorInfo by insightDetailsViewModel.instanceMonitorInfo.collectAsState()
            val summary by insightDetailsViewModel.summaryData.collectAsState()
            val summaryData = summary.second
            // Needs at least one summary item, and lastCommunicationTime must be non-null and
            // numeric, or the indexing, !! or toLong below throws.
            val time = summaryData[0].lastCommunicationTime

            // serverTimeZone must not be null; an empty zone makes the conversion fall back to
            // GMT.
            val timeZoneOfServer = (getAppDelegate().serverTimeZone!!)
            // Only the formatted date from the returned pair is used; the relative phrase is
            // ignored here.
            val a = convertMillisToDateAndCheckDifference(time!!.toLong(),timeZoneOfServer)

            // The sheet kind follows isApplication at composition time. The application sheet
            // lists instances, and picking one switches the target to that id with isApplication
            // false, then fetches its details and position-0 chart data for the selected period.
            if (isApplication) {
                AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsAPPMonitorInfo)
                val scope = rememberCoroutineScope()
                BottomSheetContentForMonitorInfo(
                    showBottomSheet = true,
                    coroutineScope = scope,
                    appDataModel = summaryData,
                    instanceSplitUp = basicApplicationMonitorInfo,
                    "Monitor Information",
                    lastCommunicatedTime = a.second,
                    onDismissRequestCallBack = {
                        monitorInfoScreenState.value = false
                    },
                    onItemSelected = { id ->
                        monitorResourceID = id
                        isApplication = false
                        insightDetailsViewModel.fetchDetailsOfInsightAppOrInstance(
                            isApplications = false,
                            resourceID = monitorResourceID
                        )

                        insightDetailsViewModel.fetchChartDataForPosition(
                            isApplications = false,
                            resourceID = monitorResourceID,
                            position = 0,
                            timeperiod = selectedTimeFilter
                        )
                    }
                )
            }
            else{
                // The instance sheet shows only the instance monitor info and its dismiss action;
                // it has no item selection.
                AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsINSMonitorInfo)
                val scope = rememberCoroutineScope()
                BottomSheetContentForInstanceInfo(
                    showBottomSheet = true,
                    coroutineScope = scope,
                    infoResponse = basicInstanceMonitorInfo,
                    "Monitor Information",
                    onDismissRequestCallBack = {
                        monitorInfoScreenState.value = false
                    }
                )
            }
        }
    }

    /**
     * Yellow banner announcing a newer compatible agent version, with a dismiss button that hides
     * it.
     */
    @Composable
    private fun ShowAgentUpdateBanner(agentType: String?, compatibleAgentVersion: String?) {
        // rememberSaveable keeps a dismissal across configuration changes, but the flag is lost
        // when the banner leaves composition, for example after a reload that shows the loader.
        var isBannerVisible by rememberSaveable { mutableStateOf(true) }

        if (isBannerVisible) {
            Box(
                modifier = Modifier
                    .padding(1.dp)
                    .fillMaxWidth()
                    .background(Color(0xFFFFFAEB)),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier
                        .padding(bottom = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier
                            .padding(start = 10.dp, end = 15.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Row(
                                modifier = Modifier
                                    .padding(top = 10.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Icon(
                                    painterResource(id = R.drawable.ic_apm_info_black),
                                    contentDescription = null,
                                    tint = APMColors.tintColor
                                )
                                // A null agent type or version is written as "null" by the string
                                // template.
                                Text(
                                    text = "$agentType Agent v${compatibleAgentVersion} Upgrade Available",
                                    modifier = Modifier.padding(start = 5.dp, bottom = 5.dp),
                                    style = TextStyle(
                                        color = Color.Black,
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight(500),
                                        fontFamily = FontFamily(Font(R.font.roboto_medium))
                                    )
                                )
                                Spacer(modifier = Modifier.weight(1f))
                                // Setting the flag false removes the whole banner on the next
                                // recomposition.
                                IconButton(
                                    onClick = {
                                        isBannerVisible = false
                                    },
                                    modifier = Modifier.size(18.dp),
                                    content = {
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_cross_1_icon),
                                            contentDescription = "Dismiss"
                                        )
                                    }
                                )
                            }
                            Box(
                                modifier = Modifier
                                    .padding(start = 25.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Text(
                                    text = "Check the product for more details.",
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular))
                                    )
                                )
                            }
                        }
                        Spacer(modifier = Modifier.weight(1f))
                        Box(contentAlignment = Alignment.TopStart) {
                            IconButton(
                                onClick = {},
                                modifier = Modifier.size(20.dp),
                                content = {
                                    Icon(painterResource(id = R.drawable.quickgear_cross), contentDescription = "Cross")
                                }
                            )

                        }
                    }
                }
            }
        }
    }

    /**
     * Apdex panel: a donut chart of the frustrated, tolerating and satisfied
     * counts, with the counts listed beside it.
     */
    @Composable
    fun FullWidthBoxContent(
        model: InsightDetailsModel
    ) {
        // Each count is parsed as a Float, and a null or non-numeric value becomes 0f. For example
        // "12.5" gives 12.5f and "abc" gives 0f.
        var frustratedCount = model.frustrated_count?.toFloatOrNull() ?: 0f
        var toleratingCount = model.tolerating_count?.toFloatOrNull() ?: 0f
        var satisfiedCount = model.satisfied_count?.toFloatOrNull() ?: 0f

        // The order frustrated, tolerating, satisfied is the order the donut chart receives its
        // values in.
        val result = listOf(frustratedCount, toleratingCount, satisfiedCount)

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(start = 5.dp, top = 3.dp, end = 5.dp)
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
                .background(colorResource(R.color.white))
            ,
            contentAlignment = Alignment.CenterStart
        ) {
            Column (
                modifier = Modifier
                    .padding(start = 0.dp, top = 15.dp, end = 0.dp, bottom = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                EachFilterTitle("Apdex Score",15.dp,0.dp)
                Spacer (Modifier.height(20.dp))
                Row (
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically,
                ){
                    // The centre text is the rounded apdex score, or "-" when RoundValueOf returns
                    // null.
                    val e = RoundValueOf(model.apdex_score) ?: "-"
                    DonutChartForApdex(result,e,requireContext())
                    Spacer(modifier = Modifier.width(15.dp))
                    Column (
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // keyvaluePair takes the count text first and the label second; the label
                        // also picks the dot colour.
                        keyvaluePair(RoundValueOf(model.frustrated_count)?:"-","Frustrated")
                        Spacer(modifier = Modifier.height(8.dp))
                        // Tolerating and satisfied counts are passed as raw text, with "-" for
                        // null, while the frustrated count goes through RoundValueOf first.
                        keyvaluePair(model.tolerating_count?: "-","Tolerating")
                        Spacer(modifier = Modifier.height(8.dp))
                        keyvaluePair(model.satisfied_count?: "-","Satisfied")
                    }
                }
            }
        }
    }

    // Draws the two-box summary row: for index 1 an exceptions card with fatal and warning
    // counts beside a response time card, otherwise a requests card with error, total and
    // per-minute figures beside a data throughput card.
    @Composable
    fun RowWithTwoBoxes(index : Int = 1,insightDetailsModel: InsightDetailsModel = InsightDetailsModel()) {
        // Used as dp for the row's side padding and the gaps between labels and values.
        val horizontalPadding = 5f
        Column() {
            // IntrinsicSize.Min lets the boxes that use fillMaxHeight take the height of the
            // tallest one, so both cards in a row line up.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(horizontal = horizontalPadding.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Index 1 draws the exceptions and response time cards; any other index draws the
                // requests and data throughput cards with rounded bottom corners.
                if (index == 1){
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .background(Color.White)
                            .padding(start = 15.dp, top = 15.dp),
                    ) {
                        Column() {
                            Text(
                                text = "Exceptions",
                                modifier = Modifier.padding(bottom = 20.dp),
                                style = TextStyle(
                                    color = Color(0xFF000000),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(500),
                                    fontFamily = FontFamily(Font(R.font.roboto_medium)),
                                ),
                            )
                            Row(
                                modifier = Modifier.padding(bottom = 12.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_apm_exception_fatal),
                                    contentDescription = "",
                                    contentScale = ContentScale.None,
                                )
                                Text(
                                    text = "Fatal",
                                    modifier = Modifier.padding(start = horizontalPadding.dp,top = 1f.dp),
                                    maxLines = 2,
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                                // The fatal count is shown through toInt, and as "" when null; the
                                // warning count below follows the same rule.
                                Text(
                                    text = insightDetailsModel.fatal_count?.toInt()?.toString() ?: "",
                                    modifier = Modifier.padding(start = horizontalPadding.dp),
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                                        textAlign = TextAlign.Right,
                                    ),
                                )
                            }
                            Row(
                                modifier = Modifier.padding(bottom = 15.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_apm_exception_warning),
                                    contentDescription = "",
                                    contentScale = ContentScale.None,
                                )
                                Text(
                                    text = "Warning",
                                    modifier = Modifier.padding(start = horizontalPadding.dp,top = 1f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                                Text(
                                    text = insightDetailsModel.warning_count?.toInt()?.toString() ?: "",
                                    modifier = Modifier.padding(start = horizontalPadding.dp),
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                                        textAlign = TextAlign.Right,
                                    ),
                                )
                            }
                        }
                    }

                    // Dash Line
                    DashedVerticalLine(
                        lineHeight = 15.dp,
                        gapHeight =  7.dp
                    )

                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .background(Color.White)
                            .padding(start = 15.dp, end = 15.dp, top = 15.dp),
                    ) {
                        Column() {
                            Text(
                                text = "Response Time",
                                style = TextStyle(
                                    color = Color(0xFF000000),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(500),
                                    fontFamily = FontFamily(Font(R.font.roboto_medium)),
                                ),
                            )
                            Row(
                                modifier = Modifier.padding(vertical = 16.dp),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Response time is rounded by RoundValueOf and shown as "" when
                                // that returns null, next to a fixed "ms" unit.
                                Text(
                                    text = RoundValueOf(insightDetailsModel.response_time) ?: "",
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                                    ),
                                )
                                Text(
                                    text = "ms",
                                    modifier = Modifier.padding(start = horizontalPadding.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                                Spacer(Modifier.weight(0.1F))
                                Image(
                                    painter = painterResource(R.drawable.ic_insight_response_time),
                                    contentDescription = "",
                                )
                            }
                        }
                    }
                }
                else {
                    // Only this branch clips the boxes, rounding the bottom-left corner here and
                    // the bottom-right one in the throughput box.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(shape = RoundedCornerShape(bottomStart = 12.dp))
                            .background(Color.White)
                            .fillMaxHeight(),
                    ) {
                        // Dash Line
                        DashedHorizontalLine(
                            lineHeight = 15.dp,
                            gapHeight =  7.dp
                        )
                        Column(Modifier.padding(start = 15.dp, top = 15.dp, end = 15.dp)) {
                            Text(
                                text = "Requests",
                                modifier = Modifier.padding(bottom = 22.dp),
                                style = TextStyle(
                                    color = Color(0xFF000000),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(500),
                                    fontFamily = FontFamily(Font(R.font.roboto_medium)),
                                ),
                            )
                            Row(
                                modifier = Modifier.padding(bottom = 11.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = "Errors",
                                    modifier = Modifier.padding(top = 1f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                                Text(
                                    text =RoundValueOf(insightDetailsModel.error_percentange) ?:"",
                                    modifier = Modifier.padding(start = horizontalPadding.dp),
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                                        textAlign = TextAlign.Right,
                                    ),
                                )
                                Text(
                                    text = " %",
                                    modifier = Modifier.padding(top = 1f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                            }
                            Row(
                                modifier = Modifier.padding(bottom = 11.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = "Total Count",
                                    modifier = Modifier.padding(top = 1f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                                // Total count and per-minute values show "-" when RoundValueOf
                                // returns null, whereas the error percentage above shows "".
                                Text(
                                    text =RoundValueOf(insightDetailsModel.total_request_count) ?:"-",
                                    modifier = Modifier.padding(start = horizontalPadding.dp),
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                                        textAlign = TextAlign.Right,
                                    ),
                                )
                            }
                            Row(
                                modifier = Modifier.padding(bottom = 13.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = "Per Minute",
                                    modifier = Modifier.padding(top = 1f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                                Text(
                                    text = RoundValueOf(insightDetailsModel.total_request_time_interval)?:"-",
                                    modifier = Modifier.padding(start = 10f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                                        textAlign = TextAlign.Right,
                                    ),
                                )
                            }
                        }
                    }

                    // Dash Line
                    DashedVerticalLine(
                        lineHeight = 8.dp,
                        gapHeight =  15.dp
                    )

                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(shape = RoundedCornerShape(bottomEnd = 12.dp))
                            .background(Color.White)
                            .fillMaxHeight(),
                    ) {
                        // Dash Line
                        DashedHorizontalLine(
                            lineHeight = 8.dp,
                            gapHeight =  15.dp
                        )
                        Column(Modifier.padding(start = 15.dp, top = 15.dp, end = 15.dp)) {
                            Text(
                                text = "Data Throughput",
                                modifier = Modifier.padding(bottom = 30.dp),
                                style = TextStyle(
                                    color = Color(0xFF000000),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(500),
                                    fontFamily = FontFamily(Font(R.font.roboto_medium)),
                                ),
                            )
                            Row(
                                modifier = Modifier.padding(bottom = 10f.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_apm_insight_bytes_in),
                                    contentDescription = "image description",
                                    contentScale = ContentScale.None,
                                )
                                Text(
                                    text = "IN",
                                    modifier = Modifier.padding(start = horizontalPadding.dp,top = 1f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                                // Byte counts are shown as the raw strings from the model, and as
                                // "" when null.
                                Text(
                                    text = insightDetailsModel.data_throughput_bytes_in?:"",
                                    modifier = Modifier.padding(start = horizontalPadding.dp),
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                                        textAlign = TextAlign.Right,
                                    ),
                                )
                                Text(
                                    text = "byte(s)",
                                    modifier = Modifier.padding(start = horizontalPadding.dp,top = 1f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                            }
                            Row(
                                modifier = Modifier.padding(bottom = 10f.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_apm_insight_bytes_out),
                                    contentDescription = "image description",
                                    contentScale = ContentScale.None,
                                )

                                Text(
                                    text = "OUT",
                                    modifier = Modifier.padding(start = horizontalPadding.dp,top = 1f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                                Text(
                                    text = insightDetailsModel.data_throughput_bytes_out?:"",
                                    modifier = Modifier.padding(start = horizontalPadding.dp),
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                                        textAlign = TextAlign.Right,
                                    ),
                                )
                                Text(
                                    text = "byte(s)",
                                    modifier = Modifier.padding(start = horizontalPadding.dp,top = 1f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * One apdex legend row: a coloured dot, the label, the count and a "%" sign. The first
     * argument is the count text and the second the label.
     */
    @Composable
    fun keyvaluePair(key: String?, value: String?) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 5.dp)
                .background(Color.Transparent),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Status dot coloured by the apdex value
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(APMColors.getColorForApdexIndexes(value))
            )
            // value must not be null, since the !! throws NullPointerException otherwise.
            Text(
                text = value!!,
                modifier = Modifier.padding(start = 5.dp),
                color = APMColors.radioButtonUnselectedText,
                style = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular))
                )
            )
            // A null or empty count shows "0 ". Otherwise the count goes through RoundValueOf and
            // toString, so a null result from RoundValueOf is shown as the text "null".
            Text(
                text = if (key.isNullOrEmpty()) "0 " else RoundValueOf(key).toString(),
                modifier = Modifier.padding(start = 5.dp),
                color = APMColors.titleTextColor,
                style = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight(700),
                    fontFamily = FontFamily(Font(R.font.roboto_bold))
                )
            )
            Text(
                text = "%",
                modifier = Modifier.padding(start = 5.dp),
                color = APMColors.radioButtonUnselectedText,
                style = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular))
                )
            )
        }
    }

    /**
     * Draws a polyline with a dot at each point. The x values are spread over the canvas width
     * minus a right margin, and the y values are stretched between their minimum at the bottom and
     * their maximum at the top.
     */
    @Composable
    fun LineGraph(
        xValues: List<Double>,
        yValues: List<Double>,
        modifier: Modifier = Modifier,
        lineColor: Color = Color.Blue,
        lineWidth: Float = 2f
    ) {
        Canvas(modifier = modifier) {
            // Fewer than two x or y values draw nothing.
            if (xValues.size < 2 || yValues.size < 2) return@Canvas // Not enough data to plot a line

            // Used as pixels in the x scale, since it is subtracted after dividing by the x span.
            val rightMargin = 10 // Space kept free on the right side

            // Scaling factors for converting data values to canvas coordinates

            val rawXScale = size.width / (xValues.last() - xValues.first())
            // Equals (width - 10) / span, leaving 10 px free on the right. For width 110 and x
            // from 0 to 10, rawXScale is 11, the margin term is 1, xScale is 10, and the last
            // point lands at 100.
            val xScale = rawXScale - rightMargin / (xValues.last() - xValues.first())

            // The y scale maps the span between the smallest and largest y to the full height. The
            // fallback of 1.0 is used when that span is zero, i.e. all y values are equal.
            val yScale = size.height / (yValues.maxOrNull()?.minus((yValues.minOrNull() ?: 0.0))
                ?.takeIf { it != 0.0 } ?: 1.0)

            // Drawing the line
            for (i in 0 until xValues.size - 1) {
                // x is measured from the first value, so the first point always sits at the left
                // edge.
                val startX = (xValues[i] - xValues.first()) * xScale
                // y is flipped so larger values sit higher. For y values from 2 to 6 on a 200 px
                // canvas, yScale is 50: y = 6 lands at 0 and y = 2 at 200. When all y values are
                // equal the scale is 1.0 and every point lies on the bottom edge.
                val startY = (size.height - (yValues[i] - (yValues.minOrNull() ?: 0.0)) * yScale).toFloat()
                val endX = (xValues[i + 1] - xValues.first()) * xScale
                val endY =
                    (size.height - (yValues[i + 1] - (yValues.minOrNull() ?: 0.0)) * yScale).toFloat()

                // The stroke width is fixed at 2 px here rather than taken from a parameter.
                drawLine(
                    color = lineColor,
                    start = Offset(startX.toFloat(), startY),
                    end = Offset(endX.toFloat(), endY),
                    strokeWidth = 2f
                )
            }

            // Drawing the points
            xValues.forEachIndexed { index, xValue ->
                val pointX = (xValue - xValues.first()) * xScale
                // Same mapping as the line segments; each point is marked by a filled circle of 4
                // dp radius converted to pixels.
                val pointY = (size.height - (yValues[index] - (yValues.minOrNull() ?: 0.0)) * yScale)
                drawCircle(
                    color = lineColor,
                    center = Offset(pointX.toFloat(), pointY.toFloat()),
                    radius = 4.dp.toPx()
                )
            }
        }
    }

    /**
     * Hides the action bar again when the screen comes back to the front, since onPause shows it.
     */
    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar?.hide()
    }

    /**
     * Shows the action bar again while another screen is in front.
     */
    override fun onPause() {
        super.onPause()
        (activity as AppCompatActivity).supportActionBar?.show()
    }
}

/**
 * Swaps the child at index for newView in the same slot, copying the old child's layout params by
 * default. The index must exist, since get throws IndexOutOfBoundsException for a missing child.
 */
private fun LinearLayout.replaceViewAtIndexWithLayoutParams(index: Int, newView: View, copyPreviousLayoutParams: Boolean = true) {
    // The params are read before removal, because after removeViewAt the same index would point to
    // the next child or to nothing.
    if(copyPreviousLayoutParams)
        newView.layoutParams = this.get(index).layoutParams
    // Adding at the same index after the removal puts the new view exactly where the old one was,
    // with later children keeping their order.
    removeViewAt(index)
    addView(newView, index)
}
