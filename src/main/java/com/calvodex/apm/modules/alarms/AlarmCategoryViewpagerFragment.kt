/*
 * Shows one severity's alarms from view model maps keyed by the severity string, switching between
 * loader, empty view, error view and list with makeVisible. onCreate must run first, as it fixes
 * the severity and the shared view model used by every later observer and fetch. fetchAlarms
 * records the group it requested, and the filter state flow compares against that record to choose
 * between a new fetch and a local re-filter.
 */
package com.calvodex.apm.modules.alarms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.databinding.CommonSwipeToRefreshRecyclerLayoutBinding
import com.calvodex.apm.modules.alarms.adapters.AlarmsRecyclerViewAdapter
import com.calvodex.apm.modules.alarms.models.AlarmDetails
import com.calvodex.apm.utils.kotlin_extensions.initRecyclerview
import com.calvodex.apm.utils.kotlin_extensions.makeVisible
import kotlinx.coroutines.launch

/**
 * One severity tab of AlarmsFragment. The pager adapter puts "critical", "warning" or "clear"
 * under "type". The view model belongs to AlarmsFragment, so the search query and the filters
 * chosen there reach every tab.
 */
class AlarmCategoryViewpagerFragment : Fragment() {

    private lateinit var binding: CommonSwipeToRefreshRecyclerLayoutBinding
    private lateinit var alarmsViewModel: AlarmsViewModel
    private val alarmsRecyclerViewAdapter = AlarmsRecyclerViewAdapter(::alarmClickListener)
    private var alarmCategoryStatus = CRITICAL

    /** The group the current list was fetched for; a new group filter needs a new fetch. */
    private var fetchedGroup: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or key leaves the tab on CRITICAL; the value then selects
        // this tab's entries in loading, data and exceptionMessage.
        alarmCategoryStatus = arguments?.getString("type") ?: CRITICAL
        alarmsViewModel = ViewModelProvider(requireParentFragment())[AlarmsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CommonSwipeToRefreshRecyclerLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a true value acts: the loader is shown and the swipe spinner stopped so just one
        // indicator runs; the data observer replaces the loader later.
        alarmsViewModel.loading[alarmCategoryStatus]?.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                binding.makeVisible(binding.loader.id)
                binding.swipe2Refresh.isRefreshing = false
            }
        }

        binding.swipe2Refresh.setOnRefreshListener { fetchAlarms() }
        binding.refreshButton.setOnClickListener { fetchAlarms() }

        binding.scrollUpFab.setOnClickListener {
            binding.recyclerViewList.scrollToPosition(0)
            binding.scrollUpFab.hide()
        }
        binding.recyclerViewList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Positive dy shows the button, negative hides it, zero leaves it as it is.
                if (dy > 0) binding.scrollUpFab.show() else if (dy < 0) binding.scrollUpFab.hide()
            }
        })

        // The list arrives newest first from the view model; the search query and the time and
        // monitor type filters are applied here, the group filter by the server.
        alarmsViewModel.data[alarmCategoryStatus]?.observe(viewLifecycleOwner) {
            // A LOADING result is ignored so the loader shown by the loading observer stays up.
            if (it.first == ApiResult.LOADING) return@observe
            val data = it.second
            if (data != null) {
                val filteredList = data.filter(::matchesSearchAndFilters)
                if (filteredList.isEmpty()) {
                    binding.makeVisible(binding.noContentInfo.id)
                } else {
                    alarmsRecyclerViewAdapter.submitList(filteredList)
                    binding.makeVisible(binding.recyclerViewList.id)
                }
            } else {
                binding.makeVisible(binding.infoSection.id)
                // Null data is read as a failure: NO_INTERNET gets the fixed string, any other
                // result this tab's stored exception message.
                binding.infoText.text = if (it.first == ApiResult.NO_INTERNET)
                    getString(R.string.no_network_connectivity)
                else
                    alarmsViewModel.exceptionMessage[alarmCategoryStatus]
            }
        }

        binding.recyclerViewList.adapter = alarmsRecyclerViewAdapter
        binding.recyclerViewList.initRecyclerview(requireContext())

        // The first value starts the first fetch; later ones refetch for a new group or redraw the
        // list for a new time or monitor type.
        viewLifecycleOwner.lifecycleScope.launch {
            // fetchedGroup starts null, which no String equals, so the first value always fetches;
            // a null filterArgs counts as group "". Assigning the LiveData its own value re-emits
            // it, so the data observer reruns matchesSearchAndFilters, for example after only the
            // time filter changed.
            alarmsViewModel.filterArgsState.collect { filterArgs ->
                if (fetchedGroup != (filterArgs?.groupFilter ?: "")) fetchAlarms()
                else alarmsViewModel.data[alarmCategoryStatus]?.let { it.value = it.value }
            }
        }
    }

    private fun fetchAlarms() {
        // Recorded before the request so a later filter value with the same group ("" meaning
        // none) does not fetch again; the !! cannot fail as it was just set.
        fetchedGroup = alarmsViewModel.filterArgsState.value?.groupFilter ?: ""
        alarmsViewModel.fetchAlarms(alarmCategoryStatus, fetchedGroup!!)
    }

    private fun matchesSearchAndFilters(alarm: AlarmDetails): Boolean {
        val query = alarmsViewModel.searchQuery
        val filterArgs = alarmsViewModel.filterArgsState.value ?: AlarmFilterArgs()
        // An empty or unknown timeFilter maps to null and drops the time condition; "Last 6 Hours"
        // gives 360, a cutoff of 360 × 60,000 = 21,600,000 ms before now.
        val minutesBack = alarmTimeFilters[filterArgs.timeFilter]
        // All three must hold: an empty query, or one found ignoring case in name or shortMsg;
        // modTime at or after the cutoff; and an empty typeFilter or an exact type match.
        return (query.isEmpty() || alarm.name.contains(query, true) || alarm.shortMsg.contains(query, true)) &&
                (minutesBack == null || alarm.modTime >= System.currentTimeMillis() - minutesBack * 60_000L) &&
                (filterArgs.typeFilter.isEmpty() || alarm.type == filterArgs.typeFilter)
    }

    private fun alarmClickListener(resourceID: String) {
        findNavController().navigate(
            AlarmsFragmentDirections.actionNavAlarmsToAlarmDetailsFragment(resourceID)
        )
    }
}
