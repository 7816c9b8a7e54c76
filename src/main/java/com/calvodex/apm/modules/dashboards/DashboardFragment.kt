/*
 * Builds a monitoring dashboard as a two-column RecyclerView grid of six card slots, which first
 * hold shimmer placeholders and are then replaced by views built from three asynchronous
 * responses. onAttach creates the fragment-scoped DashboardViewModel and registers as its
 * ResponseCallback. onViewCreated sets up the grid and calls fetchDashboardData, which checks the
 * network and the server before setGrid and fetchData run. onResponseReceived turns request ids 1,
 * 2 and 3 into alarm, monitor-type and monitor-group cards at fixed slots. Card taps log an
 * analytics event and navigate through Safe Args actions, and navigation failures are logged
 * instead of crashing.
 */
package com.calvodex.apm.modules.dashboards

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.R
import com.calvodex.apm.databinding.BargraphDashboardBinding
import com.calvodex.apm.databinding.CommonSwipeToRefreshRecyclerLayoutBinding
import com.calvodex.apm.databinding.DashboardInfrastructureCategoryViewBinding
import com.calvodex.apm.databinding.DashboardNoDataBinding
import com.calvodex.apm.databinding.MonitorsAvailCriticalOverviewBinding
import com.calvodex.apm.databinding.RecentAlarmsViewBinding
import com.calvodex.apm.modules.common.MainActivity
import com.calvodex.apm.modules.dashboards.adapters.DashboardRecyclerAdapter
import com.calvodex.apm.modules.dashboards.interfaces.Details
import com.calvodex.apm.modules.dashboards.interfaces.ResponseCallback
import com.calvodex.apm.modules.dashboards.interfaces.WidgetExpandedClickListener
import com.calvodex.apm.modules.dashboards.models.CardItem
import com.calvodex.apm.modules.dashboards.models.DashboardModel
import com.calvodex.apm.modules.dashboards.utils.MarginItemDecoration
import com.calvodex.apm.modules.dashboards.utils.MonitorsHealthAndAvail
import com.calvodex.apm.modules.dashboards.utils.generateTableView
import com.calvodex.apm.modules.dashboards.utils.setColorAndValueForBars
import com.calvodex.apm.modules.dashboards.utils.setRecentAlarmsValuesAndColours
import com.calvodex.apm.utils.api_utils.getCustomExceptionMessage
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import com.calvodex.apm.utils.kotlin_extensions.makeVisible
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implements WidgetExpandedClickListener, so it can be handed to generateTableView and the adapter
 * for row and header taps, and ResponseCallback, so the ViewModel can deliver results to it.
 */
class DashboardFragment : Fragment(), WidgetExpandedClickListener, ResponseCallback {
    /**
     * Assigned in onCreateView. Every UI method in this class reads it, so none of them may run
     * before the first view exists.
     */
    lateinit var binding: CommonSwipeToRefreshRecyclerLayoutBinding
    /**
     * Created in onAttach rather than with the view, so the same adapter and its items survive
     * view recreation; setGrid handles that non-empty case.
     */
    private lateinit var dashboardRecyclerAdapter: DashboardRecyclerAdapter
    /**
     * ViewModelProvider(this) scopes it to the fragment, not to the view, so it outlives view
     * recreation.
     */
    lateinit var dashboardViewModel: DashboardViewModel
    /**
     * Becomes true once setGrid has placed the placeholders. While it is true, fetchDashboardData
     * does nothing, and only the pull-to-refresh listener sets it back to false.
     */
    private var hasInitializedRecyclerView = false
    /**
     * Set when the monitor-type step has no counts for the bar graph. Nothing in this class sets
     * it back to false.
     */
    var isNoDataForMonitorStatus = false

    /**
     * Counts behind the Availability, Health and bar-graph cards. It is null until a monitor-type
     * response is parsed and again after pull-to-refresh. widgetHeaderLayoutClicked dereferences
     * it with !! for slots 1 and 2.
     */
    private var monitorsAvailAndHealth: MonitorsHealthAndAvail? = null

    /**
     * Rows of the Monitor Groups and Infrastructure Snapshot tables. widgetHeaderLayoutClicked
     * copies them into the expanded-widget navigation arguments.
     */
    var monitorGroupsDataList: List<Details> = ArrayList()
    var infrastructureDataList: List<Details> = ArrayList()

    /**
     * No-data flags handed to DashboardModel for each card. Each starts true and becomes false
     * only after its response yields data.
     */
    var isNoDataForAlarms = true
    var isNoDataForInfra = true
    /**
     * Holds the failure text of the last failed monitor-type request. The three cards derived from
     * that request reuse it when no counts exist.
     */
    var errorInfra: String = "No Data Available"
    var isNoDataForGrp = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = CommonSwipeToRefreshRecyclerLayoutBinding.inflate(inflater, container, false)
        // Pull-to-refresh starts disabled. The scroll listener in onViewCreated turns it on only
        // while the first card is fully visible.
        binding.swipe2Refresh.isEnabled = false
        binding.recyclerViewList.layoutManager = null
        // Two spans per row. The span lookup set in onViewCreated decides which slots share a row.
        binding.recyclerViewList.layoutManager = GridLayoutManager(requireContext(), 2)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        dashboardViewModel = ViewModelProvider(this)[DashboardViewModel::class.java]
        // Registered here and again in every onResume.
        dashboardViewModel.registerResponseCallback(this)
        dashboardRecyclerAdapter = DashboardRecyclerAdapter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setting the adapter again on each new view reuses the items the adapter already holds
        // from an earlier view.
        binding.recyclerViewList.adapter = dashboardRecyclerAdapter
        val backgroundColor = Color.parseColor("#EFEFF4")
        binding.recyclerViewList.setBackgroundColor(backgroundColor)
        binding.recyclerViewList.addItemDecoration(
            MarginItemDecoration(
                resources.getDimension(R.dimen.widget_preview_card_margin_right).toInt(),
                resources.getDimension(R.dimen.widget_preview_card_margin_vertical).toInt()
            )
        )
        // The cast holds because onCreateView installed a GridLayoutManager before this runs.
        val gridLayoutManager = binding.recyclerViewList.layoutManager as GridLayoutManager
        // Slots 1 and 2 (Availability and Health) take one span each and sit side by side, and
        // every other slot fills both spans. For example, slots 0 to 5 lay out as rows [0], [1 |
        // 2], [3], [4], [5].
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 1 || position == 2) 1 else 2
            }
        }
        makeVisible(binding, binding.recyclerViewList.id)
        // findFirstCompletelyVisibleItemPosition returns 0 only when the top card is fully on
        // screen. Once the list is scrolled past the top, a downward drag scrolls the list instead
        // of starting a refresh.
        binding.recyclerViewList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val canScrollUp =
                    gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0
                binding.swipe2Refresh.isEnabled = canScrollUp
            }
        })
        // The first load. It does nothing when hasInitializedRecyclerView is already true, for
        // example when this fragment instance gets a new view.
        fetchDashboardData()
        // Clears the gate and the cached counts, so fetchDashboardData repeats the full
        // reachability check and placeholder cycle.
        binding.swipe2Refresh.setOnRefreshListener {
            AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_PULL_TO_REFRESH)
            hasInitializedRecyclerView = false
            monitorsAvailAndHealth = null
            fetchDashboardData()
        }
        // Shows the loader and calls fetchDashboardData 200 ms later on the main looper. It leaves
        // hasInitializedRecyclerView as it is, so the fetch goes ahead only if the earlier attempt
        // never reached setGrid, as after the no-network or timeout messages.
        binding.refreshButton.setOnClickListener {
            AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_REFRESH_BUTTON_CLICKED)
            makeVisible(binding, binding.loader.id)
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                fetchDashboardData()
            }, 200)
        }
    }

    /**
     * Runs only while the fragment is added and the grid is not yet initialized. It shows the
     * loader, then tests connectivity, then asks the ViewModel whether the server is reachable;
     * the reply either starts the data coroutine or shows the info section. With no network it
     * shows the info section at once and never contacts the ViewModel.
     */
    private fun fetchDashboardData() {
        if (isAdded) {
            // Uses the application-wide instance from AppDelegate, so the lookup does not depend
            // on the fragment's activity.
            val connectivityManager =
                AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (!hasInitializedRecyclerView) {
                makeVisible(binding, binding.loader.id)
                // Stops any pull-to-refresh spinner because the loader view takes over.
                binding.swipe2Refresh.isRefreshing = false
                if (connectivityManager.isNetworkAvailable()) {
                    dashboardViewModel.checkServerReachability { isServerReachable ->
                        if (isServerReachable) {
                            makeVisible(binding, binding.recyclerViewList.id)
                            // Checked again inside the callback because the reachability answer
                            // arrives later. By then the grid may already be set up, or the view
                            // may be gone, in which case viewLifecycleOwner would throw
                            // IllegalStateException.
                            if (!hasInitializedRecyclerView && view != null && viewLifecycleOwner.lifecycle.currentState.isAtLeast(
                                    Lifecycle.State.CREATED
                                )
                            ) {
                                viewLifecycleOwner.lifecycleScope.launch {
                                    // repeatOnLifecycle runs the block each time the view reaches
                                    // STARTED and cancels it when the view drops below STARTED.
                                    // After a return from the background, setGrid and fetchData
                                    // therefore run again.
                                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                                        // setGrid comes first so that placeholders occupy slots 0
                                        // to 5 before any response tries to fill them.
                                        try {
                                            setGrid()
                                            dashboardViewModel.fetchData()
                                        } catch (e: CancellationException) {
                                        } catch (e: Exception) {
                                            // isAdded is checked because the failure may surface
                                            // after the fragment has detached. context can be null
                                            // here, hence the literal fallback text.
                                            if (isAdded) {
                                                binding.swipe2Refresh.isRefreshing = false
                                                makeVisible(binding, binding.infoSection.id)
                                                binding.infoText.text = context?.getString(R.string.unknown_exception)?: "Unknown error"
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // When the server is unreachable, the info section shows the timeout
                            // text, with a literal fallback when no context is available.
                            if (isAdded) {
                                binding.swipe2Refresh.isRefreshing = false
                                makeVisible(binding, binding.infoSection.id)
                                binding.infoText.text = context?.getString(R.string.timeout_exception)?: "Request Timeout error"
                            }
                        }
                    }
                }else {
                    // No connection: the message appears immediately and the gate stays open, so
                    // the refresh button can retry.
                    binding.swipe2Refresh.isRefreshing = false
                    makeVisible(binding, binding.infoSection.id)
                    binding.infoText.text = getString(R.string.no_network_connectivity)
                }
            }
        }
    }

    /**
     * Puts six shimmer placeholders, CardItem(null, true), into the adapter, one for each slot 0
     * to 5 that onResponseReceived later fills. An empty adapter receives them as one list.
     * Otherwise each placeholder is passed with its index 0 to 5, which happens after
     * pull-to-refresh or when repeatOnLifecycle reruns. Setting hasInitializedRecyclerView last
     * closes the gate in fetchDashboardData.
     */
    internal fun setGrid() {
        binding.swipe2Refresh.isRefreshing = false
        if (dashboardRecyclerAdapter.itemCount == 0) {
            val shimmerGridItems = MutableList(6) { CardItem(null, true) }
            dashboardRecyclerAdapter.addData(shimmerGridItems)
        } else {
            repeat(6) {
                dashboardRecyclerAdapter.addData(CardItem(null, true), it)
            }
        }
        hasInitializedRecyclerView = true
    }

    private fun initUI() {
        binding.swipe2Refresh.isRefreshing = false
        makeVisible(binding, binding.recyclerViewList.id)
        showInfrastructureWithCategory()
        dashboardRecyclerAdapter.addData(
            CardItem(
                DashboardModel("", false, showInfrastructureWithCategory()), false
            ), 0
        )
    }

    /**
     * Inflates a new category card on each call, wires its four buttons and returns the root
     * without a parent.
     */
    private fun showInfrastructureWithCategory(): View {
        val dashboardInfrastructureCategoryViewBinding =
            DashboardInfrastructureCategoryViewBinding.inflate(layoutInflater)
        setOnClickListenerForInfrastructure(dashboardInfrastructureCategoryViewBinding)
        return dashboardInfrastructureCategoryViewBinding.root
    }

    /**
     * Each button passes a fixed category code as monitorTypeFilterName to the infrastructure
     * screen.
     */
    private fun setOnClickListenerForInfrastructure(mInflater: DashboardInfrastructureCategoryViewBinding) {
        mInflater.cloudMonitors.setOnClickListener {
            navigateToInfrastructureWithCategory("CLD")
        }
        mInflater.apmMonitors.setOnClickListener {
            navigateToInfrastructureWithCategory("APMINSIGHT")
        }

        mInflater.userExpMonitors.setOnClickListener {
            navigateToInfrastructureWithCategory("EUM")
        }
        mInflater.allMonitors.setOnClickListener {
            navigateToInfrastructureWithCategory("ALL")
        }
    }

    /**
     * navigate throws when the current destination has no such action, for example after a second
     * fast tap. The exception is sent to analytics instead of crashing the app.
     */
    private fun navigateToInfrastructureWithCategory(category: String) {
        val action =
            DashboardFragmentDirections.actionDashboardWidgetToInfrastructureWithCategory(monitorTypeFilterName = category)
        try {
            findNavController().navigate(action)
        } catch (e: Exception) {
            sendExceptionToApptics(e)
        }
    }

    /**
     * Builds the half-width card for slot 1 or 2. With isAvailability set, availDown 3 and total
     * 20 give "3 / 20" and "Down"; otherwise healthCritical 5 and total 20 give "5 / 20" and
     * "Critical". Only the health variant swaps the icon, and the availability variant keeps the
     * layout's own icon. The click listener captures this counts object, so a tap uses the values
     * that were drawn.
     */
    private fun generateMonitorsAvailCriticalOverview(
        monitorsAvailAndHealth: MonitorsHealthAndAvail,
        isAvailability: Boolean = false
    ): ConstraintLayout {
        val monitorsAvailCriticalOverviewBinding =
            MonitorsAvailCriticalOverviewBinding.inflate(layoutInflater)

        val textViewInfo =
            if (isAvailability) monitorsAvailAndHealth.availDown.toString() + " / " + monitorsAvailAndHealth.total else monitorsAvailAndHealth.healthCritical.toString() + " / " + monitorsAvailAndHealth.total
        val textViewInfo2 = if (isAvailability) "Down" else "Critical"

        if (!isAvailability) monitorsAvailCriticalOverviewBinding.imageView.setImageResource(
            R.drawable.ic_health_ciritcal
        )

        monitorsAvailCriticalOverviewBinding.textView1.text = textViewInfo
        monitorsAvailCriticalOverviewBinding.textView2.text = textViewInfo2
        monitorsAvailCriticalOverviewBinding.availHealthWidget.setOnClickListener {
            setOnClickListenerForAvailAndHealth(isAvailability, monitorsAvailAndHealth)
        }
        return monitorsAvailCriticalOverviewBinding.root
    }

    /**
     * Turns the flag into the first three action arguments: 1, "availabilitydown" and availDown,
     * or 2, "healthcritical" and healthCritical. The last two arguments are empty, unlike the
     * per-row listeners further down, which pass a monitor type and category. It is reached from
     * the card tap and from widgetHeaderLayoutClicked.
     */
    private fun setOnClickListenerForAvailAndHealth(
        availability: Boolean,
        monitorsAvailAndHealth: MonitorsHealthAndAvail
    ) {

        val type = if (availability) 1
        else 2

        val status = if (availability) "availabilitydown"
        else "healthcritical"

        val count = if (availability) monitorsAvailAndHealth.availDown
        else monitorsAvailAndHealth.healthCritical

        if (availability) AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_AVAIL_DOWN_WIDGET_CLICKED)
        else AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_HEALTH_CRITICAL_WIDGET_CLICKED)

        val action =
            DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                type,
                status,
                count,
                "" ,
                ""
            )
        try {
            findNavController().navigate(action)
        } catch (e: Exception) {
            sendExceptionToApptics(e)
        }
    }

    /**
     * Fills the bar layout through setColorAndValueForBars, then attaches the tap handlers.
     */
    private fun generateBarGraph(
        requireContext: Context,
        monitorsAvailAndHealth: MonitorsHealthAndAvail
    ): View {
        val barGraphDashboardBinding = BargraphDashboardBinding.inflate(layoutInflater)
        setColorAndValueForBars(barGraphDashboardBinding, monitorsAvailAndHealth)
        setOnClickListenerForBars(barGraphDashboardBinding)
        return barGraphDashboardBinding.root
    }

    /**
     * Each bar reads its count back from the count TextView that setColorAndValueForBars filled.
     * That text must parse as an Int, or toInt throws NumberFormatException on tap. A bar with
     * count 0 only logs its event. Alarm pager positions are critical 0, warning 1, clear 2 and
     * unknown 3.
     */
    private fun setOnClickListenerForBars(barGraphDashboardBinding: BargraphDashboardBinding) {
        var status = ""
        var count = 0
        barGraphDashboardBinding.criticalPgLayout.setOnClickListener {
            status = "healthcritical"
            AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORS_STATUS_CRITICAL_CLICKED)
            count = barGraphDashboardBinding.criticalCount.text.toString().toInt()
            if (count > 0) setNavDirection(0)
        }
        barGraphDashboardBinding.clearPgLayout.setOnClickListener {
            status = "healthclear"
            AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORS_STATUS_CLEAR_CLICKED)
            count = barGraphDashboardBinding.clearCount.text.toString().toInt()
            if (count > 0) setNavDirection(2)
        }
        barGraphDashboardBinding.warningPgLayout.setOnClickListener {
            status = "healthwarning"
            AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORS_STATUS_WARNING_CLICKED)
            count = barGraphDashboardBinding.warningCount.text.toString().toInt()
            if (count > 0) setNavDirection(1)
        }
        barGraphDashboardBinding.unknownPgLayout.setOnClickListener {
            status = "healthunknown"
            AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORS_STATUS_UNKNOWN_CLICKED)
            count = barGraphDashboardBinding.unknownCount.text.toString().toInt()
            if (count > 0) setNavDirection(3)
        }
    }

    /**
     * Bar taps open alarms with widgetId 5, while the recent-alarms donuts use 0.
     */
    private fun setNavDirection(position: Int) {
        // position picks the alarms pager tab, using the mapping set up in
        // setOnClickListenerForBars.
        try {
            findNavController().navigate(
                DashboardFragmentDirections.actionDashboardAlarmsWidgetToAlarmsFragment(
                    alarmsViewPagerPosition = position,
                    widgetId = 5,
                    isFromDashboard = true
                )
            )
        } catch (e: Exception) {
            sendExceptionToApptics(e)
        }

    }

    /**
     * Builds the Alarms card. isNoDataForAlarms is cleared before parsing. The donut taps open the
     * alarms pager at critical 0, warning 1 or clear 2, and only when that count in the parsed
     * object is above zero. Each closure captures recentAlarms, so a tap uses the counts from this
     * response.
     */
    private fun showRecentAlarms(result1: String): View {
        isNoDataForAlarms = false
        val recentAlarms = dashboardViewModel.parseRecentAlarmsData(result1)
        val recentAlarmsViewBinding = RecentAlarmsViewBinding.inflate(layoutInflater)
        setRecentAlarmsValuesAndColours(
            recentAlarms,
            recentAlarmsViewBinding,
            requireContext()
        )

        recentAlarmsViewBinding.warning.donutView.setOnClickListener {
            AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_ALARMS_WARNING_CLICKED)
            if (recentAlarms.warningCount > 0) navigateToAlarmsFragment(1)
        }
        recentAlarmsViewBinding.critical.donutView.setOnClickListener {
            AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_ALARMS_CRITICAL_CLICKED)
            if (recentAlarms.criticalCount > 0) navigateToAlarmsFragment(0)
        }

        recentAlarmsViewBinding.clear.donutView.setOnClickListener {
            AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_ALARMS_CLEAR_CLICKED)
            if (recentAlarms.clearCount > 0) navigateToAlarmsFragment(2)
        }
        return recentAlarmsViewBinding.root
    }

    private fun navigateToAlarmsFragment(alarmType: Int) {
        try {
            findNavController().navigate(
                DashboardFragmentDirections.actionDashboardAlarmsWidgetToAlarmsFragment(
                    alarmsViewPagerPosition = alarmType,
                    widgetId = 0,
                    isFromDashboard = true
                )
            )
        } catch (e: Exception) {
            sendExceptionToApptics(e)
        }
    }

    /**
     * A null parse result and an empty list are handled alike: both lead to the no-data view and
     * the HOME_MONITORGRP_NODATA event. The flag is set on both branches, so each new response
     * overwrites the earlier state.
     */
    private fun showMonitorGroups(result3: String): View {
        monitorGroupsDataList = dashboardViewModel.parseMonitorGroups(result3) ?: ArrayList()
        return if (monitorGroupsDataList.isNotEmpty()) {
            isNoDataForGrp = false
            generateTableView(monitorGroupsDataList, false, requireContext(), this)
        } else {
            isNoDataForGrp = true
            AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRP_NODATA)
            generateNoDataView()
        }
    }

    /**
     * The parser returns a pair of table rows and counts. A null pair becomes an empty list and a
     * counts object of seven zeros. Because of that fallback, monitorsAvailAndHealth is non-null
     * after any successful response, so onResponseReceived draws "0 / 0" cards rather than the
     * no-data view.
     */
    private fun showMonitorTypes(result2: String): View {
        val infrAndHealth = dashboardViewModel.parseMonitorType(result2)
        infrastructureDataList = infrAndHealth?.first?.toMutableList() ?: ArrayList()
        monitorsAvailAndHealth = infrAndHealth?.second ?: MonitorsHealthAndAvail(
            0,
            0,
            0,
            0,
            0,
            0,
            0
        )
        return if (infrastructureDataList.isNotEmpty()) {
            isNoDataForInfra = false
            generateTableView(infrastructureDataList, true, requireContext(), this)
        } else {
            isNoDataForInfra = true
            AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_NODATA)
            generateNoDataView()
        }
    }

    /**
     * Inflates a new view on each call. Kotlin's textSize setter calls setTextSize(float), which
     * takes scaled pixels, so 13f means 13sp.
     */
    private fun generateNoDataView(
        customExceptionMessage: String = "No Data Available"
    ): View {
        val dashboardNoDataBinding = DashboardNoDataBinding.inflate(layoutInflater)
        dashboardNoDataBinding.noContentInfo.text = customExceptionMessage
        dashboardNoDataBinding.noContentInfo.textSize = 13f
        return dashboardNoDataBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Registers the callback again on every resume, in addition to the registration in
        // onAttach.
        dashboardViewModel.registerResponseCallback(this)
        // Both this cast and the MainActivity casts below require the host activity to be
        // MainActivity; any other host throws ClassCastException.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.supportActionBar?.let {
            appCompatActivity.supportActionBar?.title = getString(R.string.dashboard)
        }
        if (!(requireActivity() as MainActivity).drawer.isOpen) {
            (requireActivity() as MainActivity).drawer.close()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the children of the fragment's own lifecycleScope and keeps the scope alive for
        // a later view. The fetch coroutine runs in viewLifecycleOwner's scope, which the
        // lifecycle library cancels when the view is destroyed.
        lifecycleScope.coroutineContext.cancelChildren()
    }

    /**
     * Positions follow the slot layout from onResponseReceived. Positions 1 and 2 open the
     * filtered monitor list, 3 expands the infrastructure table, and any other position expands
     * the monitor groups. The !! requires a monitor-type response to have set the counts before a
     * header at slot 1 or 2 is tapped.
     */
    override fun widgetHeaderLayoutClicked(position: Int) {
        if (position == 1 || position == 2) {
            setOnClickListenerForAvailAndHealth(position == 1, monitorsAvailAndHealth!!)
        } else {
            val widgetDetails =
                if (position == 3) {
                    infrastructureDataList.toMutableList()
                } else {
                    monitorGroupsDataList.toMutableList()
                }
            val widgetName = if (position == 3) "Infrastructure Snapshot" else "Monitor Groups"
            // The flag is passed to the expanded-widget action as the string "true" or "false".
            // toBoolean turns it back into a Boolean to choose the analytics event.
            val isInfrastructureWidget = (position == 3).toString()

            if (isInfrastructureWidget.toBoolean()) {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_TITLE_CLICKED)
            } else {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRPS_TITLE_CLICKED)
            }
            try {
                findNavController().navigate(
                    DashboardFragmentDirections.actionDashboardWidgetExpanded(
                        widgetDetails.toTypedArray(),
                        widgetName,
                        isInfrastructureWidget
                    )
                )
            } catch (e: Exception) {
                sendExceptionToApptics(e)
            }
        }
    }

    /**
     * Handles a tap on a row name in the tables. An infrastructure row opens the
     * associated-monitors screen with its id, name and icon resource, and a group row opens group
     * details with the id as resourceId. Both actions come from
     * DashboardWidgetExpandedFragmentDirections; if the current destination lacks them, navigate
     * throws and the error is logged.
     */
    override fun onNameClickListener(
        position: Int,
        subGroupOrResourceId: String,
        name: String,
        resId: Int,
        isInfrastructure: Boolean
    ) {
        if (isInfrastructure) {
            AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_NAME_CLICKED)
            try {
                findNavController().navigate(
                    DashboardWidgetExpandedFragmentDirections.actionDashboardWidgetToAssociatedMonitors(
                        monitorTypeName = subGroupOrResourceId,
                        monitorGroupName = name,
                        monitorGroupImageRes = resId
                    )
                )
            } catch (e: Exception) {
                sendExceptionToApptics(e)
            }
        } else {
            AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRPS_NAME_CLICKED)
            try {
                findNavController().navigate(
                    DashboardWidgetExpandedFragmentDirections.actionDashboardWidgetToGroupDetails(
                        resourceId = subGroupOrResourceId
                    )
                )
            } catch (e: Exception) {
                sendExceptionToApptics(e)
            }

        }
    }

    /**
     * The six status listeners that follow share one pattern. Nothing happens unless count > 0.
     * Infrastructure rows send widgetId 3 with the row's category, and group rows send widgetId 4
     * with the group name in monitorCategory. For example, a group row showing 2 down sends 4,
     * "availabilitydown", 2, the id and the name.
     */
    override fun onAvailDownClickListener(
        count: Int,
        subGroupOrResourceId: String,
        name: String,
        category: String,
        resId: Int,
        isInfrastructure: Boolean
    ) {

        if (count > 0) {
            if (isInfrastructure) {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_AVAIL_DOWN_CLICKED)
                try {
                    val action =
                        DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                            widgetId = 3,
                            paramName = "availabilitydown",
                            actualCount = count,
                            monitorType = subGroupOrResourceId,
                            monitorCategory = category
                        )
                    findNavController().navigate(action)
                } catch (e: Exception) {
                    sendExceptionToApptics(e)
                }
            } else {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRPS_AVAIL_DOWN_CLICKED)
                try {
                    val action =
                        DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                            widgetId = 4,
                            paramName = "availabilitydown",
                            actualCount = count,
                            monitorType = subGroupOrResourceId,
                            monitorCategory = name
                        )
                    findNavController().navigate(action)
                } catch (e: Exception) {
                    sendExceptionToApptics(e)
                }
            }
        }
    }

    /**
     * Same routing as the down listener but with paramName "availabilityup" and the up-specific
     * analytics events.
     */
    override fun onAvailUpClickListener(
        count: Int,
        subGroupOrResourceId: String,
        name: String,
        category: String,
        resId: Int,
        isInfrastructure: Boolean
    ) {
        if (count > 0) {
            if (isInfrastructure) {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_AVAIL_UP_CLICKED)
                try {
                    val action =
                        DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                            widgetId = 3,
                            paramName = "availabilityup",
                            actualCount = count,
                            monitorType = subGroupOrResourceId,
                            monitorCategory = category
                        )
                    findNavController().navigate(action)
                } catch (e: Exception) {
                    sendExceptionToApptics(e)
                }
            } else {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRPS_AVAIL_UP_CLICKED)
                try {
                    val action =
                        DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                            widgetId = 4,
                            paramName = "availabilityup",
                            actualCount = count,
                            monitorType = subGroupOrResourceId,
                            monitorCategory = name
                        )
                    findNavController().navigate(action)
                } catch (e: Exception) {
                    sendExceptionToApptics(e)
                }
            }
        }
    }

    /**
     * Same routing with "availabilityunknown". A zero count does nothing and logs no event.
     */
    override fun onAvailUnknownClickListener(
        count: Int,
        subGroupOrResourceId: String,
        name: String,
        category: String,
        resId: Int,
        isInfrastructure: Boolean
    ) {
        if (count > 0) {
            if (isInfrastructure) {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_AVAIL_UNKNOWN_CLICKED)
                try {
                    val action =
                        DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                            widgetId = 3,
                            paramName = "availabilityunknown",
                            actualCount = count,
                            monitorType = subGroupOrResourceId,
                            monitorCategory = category
                        )
                    findNavController().navigate(action)
                } catch (e: Exception) {
                    sendExceptionToApptics(e)
                }
            } else {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRPS_AVAIL_UNKNOWN_CLICKED)
                try {
                    val action =
                        DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                            widgetId = 4,
                            paramName = "availabilityunknown",
                            actualCount = count,
                            monitorType = subGroupOrResourceId,
                            monitorCategory = name
                        )
                    findNavController().navigate(action)
                } catch (e: Exception) {
                    sendExceptionToApptics(e)
                }
            }
        }
    }

    /**
     * Health taps use the same routing with "healthcritical". widgetId 3 or 4 again separates
     * infrastructure rows from group rows.
     */
    override fun onHealthCriticalClickListener(
        count: Int,
        subGroupOrResourceId: String,
        name: String,
        category: String,
        resId: Int,
        isInfrastructure: Boolean
    ) {
        if (count > 0) {
            if (isInfrastructure) {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_HEALTH_CRITICAL_CLICKED)
                try {
                    val action =
                        DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                            widgetId = 3,
                            paramName = "healthcritical",
                            actualCount = count,
                            monitorType = subGroupOrResourceId,
                            monitorCategory = category
                        )
                    findNavController().navigate(action)
                } catch (e: Exception) {
                    sendExceptionToApptics(e)
                }
            } else {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRPS_HEALTH_CRITICAL_CLICKED)
                try {
                    val action =
                        DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                            widgetId = 4,
                            paramName = "healthcritical",
                            actualCount = count,
                            monitorType = subGroupOrResourceId,
                            monitorCategory = name
                        )
                    findNavController().navigate(action)
                } catch (e: Exception) {
                    sendExceptionToApptics(e)
                }
            }

        }
    }

    /**
     * Warning counts go through the same path with "healthwarning".
     */
    override fun onHealthWarningClickListener(
        count: Int,
        subGroupOrResourceId: String,
        name: String,
        category: String,
        resId: Int,
        isInfrastructure: Boolean
    ) {
        if (count > 0) {
            if (isInfrastructure) {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_HEALTH_WARNING_CLICKED)
                try {
                    val action =
                        DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                            widgetId = 3,
                            paramName = "healthwarning",
                            actualCount = count,
                            monitorType = subGroupOrResourceId,
                            monitorCategory = category
                        )
                    findNavController().navigate(action)
                } catch (e: Exception) {
                    sendExceptionToApptics(e)
                }
            } else {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRPS_HEALTH_WARNING_CLICKED)
                try {
                    val action =
                        DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                            widgetId = 4,
                            paramName = "healthwarning",
                            actualCount = count,
                            monitorType = subGroupOrResourceId,
                            monitorCategory = name
                        )
                    findNavController().navigate(action)
                } catch (e: Exception) {
                    sendExceptionToApptics(e)
                }
            }
        }
    }

    /**
     * Clear counts go through the same path with "healthclear".
     */
    override fun onHealthClearClickListener(
        count: Int,
        subGroupOrResourceId: String,
        name: String,
        category: String,
        resId: Int,
        isInfrastructure: Boolean
    ) {
        if (count > 0) {
            if (isInfrastructure) {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_HEALTH_CLEAR_CLICKED)
                try {
                    val action =
                        DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                            widgetId = 3,
                            paramName = "healthclear",
                            actualCount = count,
                            monitorType = subGroupOrResourceId,
                            monitorCategory = category
                        )
                    findNavController().navigate(action)
                } catch (e: Exception) {
                    sendExceptionToApptics(e)
                }
            } else {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRPS_HEALTH_CLEAR_CLICKED)
                try {
                    val action =
                        DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                            widgetId = 4,
                            paramName = "healthclear",
                            actualCount = count,
                            monitorType = subGroupOrResourceId,
                            monitorCategory = name
                        )
                    findNavController().navigate(action)
                } catch (e: Exception) {
                    sendExceptionToApptics(e)
                }
            }
        }
    }

    /**
     * Unknown-health counts go through the same path with "healthunknown".
     */
    override fun onHealthUnknownClickListener(
        count: Int,
        subGroupOrResourceId: String,
        name: String,
        category: String,
        resId: Int,
        isInfrastructure: Boolean
    ) {
        if (count > 0) {
            if (isInfrastructure) {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_HEALTH_UNKNOWN_CLICKED)
                try {
                    val action =
                        DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                            widgetId = 3,
                            paramName = "healthunknown",
                            actualCount = count,
                            monitorType = subGroupOrResourceId,
                            monitorCategory = category
                        )
                    findNavController().navigate(action)
                } catch (e: Exception) {
                    sendExceptionToApptics(e)
                }
            } else {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRPS_HEALTH_UNKNOWN_CLICKED)
                try {
                    val action =
                        DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                            widgetId = 4,
                            paramName = "healthunknown",
                            actualCount = count,
                            monitorType = subGroupOrResourceId,
                            monitorCategory = name
                        )
                    findNavController().navigate(action)
                } catch (e: Exception) {
                    sendExceptionToApptics(e)
                }
            }
        }
    }

    /**
     * exception.message may be null, in which case toString() stores the text "null" under
     * nav_graph_error.
     */
    private fun sendExceptionToApptics(exception: Exception) {
        val jsonObject = JSONObject()
        jsonObject.put("nav_graph_error", exception.message.toString())
        AppticsEvents.addEvent(ZAEvents.APM.NAV_GRAPH_ERROR, jsonObject)
    }

    /**
     * Posts all view work with runOnUiThread; if activity is already null, the response is
     * dropped. Request 1 fills slot 0, request 2 fills slots 1, 2, 3 and 5, and request 3 fills
     * slot 4. A failure arrives as a null result, and each branch then requires a non-null
     * exception because of the !!.
     */
    override fun onResponseReceived(
        requestId: Int,
        result: String?,
        exception: Exception?
    ) {
        activity?.runOnUiThread {
            makeVisible(binding, binding.recyclerViewList.id)
            val errorData = JSONObject()
            when (requestId) {
                // Monitor-type response. It is parsed first because showMonitorTypes sets
                // monitorsAvailAndHealth, which the three cards below read.
                2 -> {
                    val view = if (result != null) {
                        showMonitorTypes(result)
                    } else {
                        isNoDataForInfra = true
                        // The failure message is kept so that the derived cards below can show the
                        // same text.
                        errorInfra = exception!!.getCustomExceptionMessage()
                        errorData.put("ERROR", exception.getCustomExceptionMessage())
                        AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_NODATA, errorData)
                        generateNoDataView(exception.getCustomExceptionMessage())
                    }

                    // monitorsAvailAndHealth is null here only when this request failed and no
                    // earlier response left counts behind. Pull-to-refresh clears the counts; the
                    // refresh button does not.
                    val availCritical = if (monitorsAvailAndHealth != null) {
                        generateMonitorsAvailCriticalOverview(monitorsAvailAndHealth!!, true)
                    } else {
                        generateNoDataView(this.errorInfra)
                    }

                    val healthCritical = if (monitorsAvailAndHealth != null) {
                        generateMonitorsAvailCriticalOverview(monitorsAvailAndHealth!!, false)
                    } else {
                        generateNoDataView(this.errorInfra)
                    }

                    val graphView = if (monitorsAvailAndHealth != null) {
                        generateBarGraph(requireContext(), monitorsAvailAndHealth!!)
                    } else {
                        isNoDataForMonitorStatus = true
                        generateNoDataView(this.errorInfra)
                    }

                    // All four cards take the same isNoDataForInfra flag. Their indices match the
                    // placeholders from setGrid, and the span lookup puts 1 and 2 in one row.
                    dashboardRecyclerAdapter.addData(
                        CardItem(DashboardModel("Availability",this.isNoDataForInfra,availCritical), false),1
                    )
                    dashboardRecyclerAdapter.addData(
                        CardItem(DashboardModel("Health",this.isNoDataForInfra,healthCritical), false),2
                    )
                    dashboardRecyclerAdapter.addData(
                        CardItem(DashboardModel("Infrastructure Snapshot",this.isNoDataForInfra,view), false),3
                    )
                    dashboardRecyclerAdapter.addData(
                        CardItem(DashboardModel("Monitors status overview",this.isNoDataForInfra,graphView), false),5
                    )
                }

                // Alarms response: fills slot 0, the full-width top card.
                1 -> {
                    val view = if (result != null) {
                        showRecentAlarms(result)
                    } else {
                        isNoDataForAlarms = true
                        errorData.put("ERROR", exception!!.getCustomExceptionMessage())
                        AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_ALARMS_NO_DATA, errorData)
                        generateNoDataView(exception.getCustomExceptionMessage())
                    }

                    dashboardRecyclerAdapter.addData(
                        CardItem(
                            DashboardModel(
                                "Alarms",
                                this.isNoDataForAlarms,view), false
                        ),0
                    )
                }

                // Monitor-group response: fills slot 4, between the infrastructure table at 3 and
                // the bar graph at 5.
                3 -> {
                    val view = if (result != null) {
                        showMonitorGroups(result)
                    } else {
                        isNoDataForGrp = true
                        errorData.put("ERROR", exception!!.getCustomExceptionMessage())
                        AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRP_NODATA, errorData)
                        generateNoDataView(exception.getCustomExceptionMessage())
                    }
                    dashboardRecyclerAdapter.addData(
                        CardItem(
                            DashboardModel(
                                "Monitor Groups",
                                this.isNoDataForGrp,view), false
                        ),4
                    )
                }
            }
        }
    }

}
