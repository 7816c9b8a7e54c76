/*
 * Lists the monitors behind one dashboard entry point by loading them through
 * AssociatedMonitorsViewModel and showing them in a swipe-to-refresh recycler. onCreate reads the
 * arguments and onAttach builds the view model and adapter, so both exist when onViewCreated wires
 * the observers, the scroll pager and the refresh actions before the first fetch. fetchMonitors
 * picks a view model call from widgetId. Results arrive on data, or on groupData when widgetId is
 * 4, and each observer drops the stream that does not match. currentPage and totalPages are shared
 * by the scroll listener, refresh and the data observer, and they decide whether a result is
 * appended or replaces the list.
 */
package com.calvodex.apm.modules.dashboards

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.databinding.CommonSwipeToRefreshRecyclerLayoutBinding
import com.calvodex.apm.modules.dashboards.adapters.DashboardMonitorsRecyclerAdapter
import com.calvodex.apm.modules.infrastructure.AssociatedMonitorsViewModel
import com.calvodex.apm.utils.kotlin_extensions.initRecyclerview
import com.calvodex.apm.utils.kotlin_extensions.makeVisible
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

private const val ARG_WIDGET_ID = "widget_id"

private const val ARG_PARAM_NAME = "param_name"

private const val ARG_ACTUAL_COUNT = "actual_count"

private const val ARG_MONITOR_TYPE = "monitor_type"

private const val ARG_MONITOR_CATEGORY = "monitor_category"

/**
 * The monitors behind a dashboard count, and the Cloud and EUM app lists of the drawer. widget_id
 * picks the source: 1 availability down and 2 health critical (all monitors, filtered by
 * param_name), 3 a row of the infrastructure snapshot (monitor_type = the type, monitor_category =
 * its category), 4 a row of the monitor group snapshot (monitor_type = the group's id), 5 a health
 * tab of the alarms screen, -1 the drawer's app lists (by monitor_category and monitor_type).
 */
class DashboardMonitorsFragment : Fragment() {
    private lateinit var binding: CommonSwipeToRefreshRecyclerLayoutBinding
    private lateinit var dashboardMonitorsRecyclerAdapter: DashboardMonitorsRecyclerAdapter
    private lateinit var associatedMonitorsViewModel: AssociatedMonitorsViewModel
    /**
     * Stays 0 when the argument is missing or not a number, and 0 falls to the else branch of
     * fetchMonitors, the dashboard fetch.
     */
    private var widgetId = 0
    private var paramName: String? = null
    /**
     * Passed on unchanged with the page number to the dashboard and category fetches.
     */
    private var actualCount = 0
    /**
     * An empty string means absent; for widgetId -1 it is turned into null before the fetch.
     */
    private var monitorType = ""
    private var monitorCategory = ""
    /**
     * Starts at 1. The scroll listener raises it before fetching, and refresh sets it back to 1.
     * Any value above 1 makes the data observer append instead of replace.
     */
    private var currentPage = 1
    /**
     * Starts at 1, so the scroll listener asks for no further page until the view model reports a
     * larger total.
     */
    private var totalPages = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The alarms screen's tabs hand the numbers over as text, the navigation actions as
            // Ints.
            @Suppress("DEPRECATION")
            widgetId = it.get(ARG_WIDGET_ID)?.toString()?.toIntOrNull() ?: 0
            paramName = it.getString(ARG_PARAM_NAME)
            @Suppress("DEPRECATION")
            actualCount = it.get(ARG_ACTUAL_COUNT)?.toString()?.toIntOrNull() ?: 0
            monitorType = it.getString(ARG_MONITOR_TYPE) ?: ""
            monitorCategory = it.getString(ARG_MONITOR_CATEGORY) ?: ""
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment and created in onAttach so the observers registered in
        // onViewCreated always find it.
        associatedMonitorsViewModel = ViewModelProvider(this)[AssociatedMonitorsViewModel::class.java]
        // Clicks on a row come back to associatedMonitorsClickListener through this function
        // reference.
        dashboardMonitorsRecyclerAdapter = DashboardMonitorsRecyclerAdapter(::associatedMonitorsClickListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommonSwipeToRefreshRecyclerLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the monitor group snapshot (widgetId 4) switches the adapter out of infrastructure
        // mode.
        dashboardMonitorsRecyclerAdapter.setIsInfrastructure(widgetId != 4)
        binding.recyclerViewList.adapter = dashboardMonitorsRecyclerAdapter
        binding.recyclerViewList.initRecyclerview(requireContext())

        associatedMonitorsViewModel.loading.observe(viewLifecycleOwner) {
            // A next page shows the adapter's loading row; a first load shows the full loader.
            if (it && currentPage == 1) {
                makeVisible(binding, binding.loader.id)
                // The full-screen loader replaces the swipe spinner, so the spinner is stopped
                // here.
                binding.swipe2Refresh.isRefreshing = false
            }
            // Clearing the adapter's loading flag also lets the scroll listener ask for the next
            // page again, because it checks isLoading().
            if (!it) dashboardMonitorsRecyclerAdapter.setLoading(false)
        }
        associatedMonitorsViewModel.totalPages.observe(viewLifecycleOwner) {
            totalPages = it
        }

        associatedMonitorsViewModel.data.observe(viewLifecycleOwner) {
            // A LOADING result carries no list to show. Widget 4 is skipped here because its
            // results arrive on groupData instead.
            if (it.first == ApiResult.LOADING || widgetId == 4) return@observe
            it.second?.let { list ->
                if (currentPage > 1) {
                    dashboardMonitorsRecyclerAdapter.addData(list)
                } else if (list.isEmpty()) {
                    makeVisible(binding, binding.noContentInfo.id)
                } else {
                    // list.toList() gives the adapter its own copy, so later changes to the view
                    // model's list do not change what was submitted.
                    dashboardMonitorsRecyclerAdapter.submitList(list.toList())
                    makeVisible(binding, binding.recyclerViewList.id)
                }
            } ?: showError(it.first)
        }

        associatedMonitorsViewModel.groupData.observe(viewLifecycleOwner) {
            // Mirrors the data observer, but without paging: each group result replaces the whole
            // list.
            if (it.first == ApiResult.LOADING || widgetId != 4) return@observe
            it.second?.let { list ->
                if (list.isEmpty()) {
                    makeVisible(binding, binding.noContentInfo.id)
                } else {
                    dashboardMonitorsRecyclerAdapter.submitList(list.toList())
                    makeVisible(binding, binding.recyclerViewList.id)
                }
            } ?: showError(it.first)
        }

        // The next page is asked for once the last row shows, while pages remain.
        binding.recyclerViewList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast fails unless the recycler uses a LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // Example: with totalPages 3, currentPage 1, itemCount 20 and lastVisible 19 while
                // scrolling down and not already loading, currentPage becomes 2, the loading row
                // is shown and page 2 is fetched. An upward scroll (dy <= 0) never pages.
                if (dy > 0 && !dashboardMonitorsRecyclerAdapter.isLoading() && currentPage < totalPages
                    && lastVisible >= dashboardMonitorsRecyclerAdapter.itemCount - 1
                ) {
                    currentPage++
                    dashboardMonitorsRecyclerAdapter.setLoading(true)
                    fetchMonitors()
                }
            }
        })

        // The swipe gesture and the retry button both reload from page 1.
        binding.swipe2Refresh.setOnRefreshListener { refresh() }
        binding.refreshButton.setOnClickListener { refresh() }

        fetchMonitors()
    }

    private fun refresh() {
        // Going back to page 1 makes the next result replace the list. totalPages keeps its old
        // value until the view model reports again.
        currentPage = 1
        fetchMonitors()
    }

    private fun fetchMonitors() {
        // Only the -1 and else branches pass currentPage and actualCount. Widgets 3 and 4 always
        // get the same request whatever page the listener is on.
        when (widgetId) {
            3 -> associatedMonitorsViewModel.fetchAssociatedMonitorsForInfrastructure(paramName, monitorType, monitorCategory)
            4 -> associatedMonitorsViewModel.fetchAssociatedMonitorsForGroups(monitorType, paramName)
            -1 -> associatedMonitorsViewModel.fetchMonitorsByCategory(
                widgetId,
                monitorType.ifEmpty { null },
                monitorCategory.ifEmpty { null },
                currentPage,
                actualCount
            )
            else -> associatedMonitorsViewModel.fetchAssociatedMonitorsFromDashboard(widgetId, paramName, currentPage, actualCount)
        }
    }

    private fun showError(result: ApiResult) {
        // Stops the swipe spinner, which may still be running when a refresh fails.
        binding.swipe2Refresh.isRefreshing = false
        if (result == ApiResult.NO_INTERNET) {
            binding.infoText.text = getString(R.string.no_network_connectivity)
        } else {
            // Any failure other than no connectivity shows whatever message the view model stored
            // for the last exception.
            binding.infoText.text = associatedMonitorsViewModel.exceptionMessage
        }
        makeVisible(binding, binding.infoSection.id)
    }

    /**
     * APM Insight instances open the insight details, every other monitor the monitor details.
     */
    private fun associatedMonitorsClickListener(resourceID: String, type: String, name: String) {
        // The analytics event is recorded before either navigation.
        AppticsEvents.addEvent(ZAEvents.APM.openMonitorDetails)
        if (type.contains("insight", true)) {
            // timePeriod and agentType keep the factory defaults. isApplication is false because
            // the row is a single monitor, not an application.
            findNavController().navigate(
                DashboardMonitorsFragmentDirections.actionAssociatedMonitorsFragmentToInsightDetailsFragment(
                    resourceId = resourceID,
                    displayName = name,
                    isApplication = false
                )
            )
        } else {
            findNavController().navigate(
                DashboardMonitorsFragmentDirections.actionAssociatedMonitorsFragmentToMonitorDetailsFragment(resourceID)
            )
        }
    }
}
