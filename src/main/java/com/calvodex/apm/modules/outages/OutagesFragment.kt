/*
 * Shows critical-status alarms as a searchable list of monitor outages, reusing the alarms view
 * model and adapter. onAttach gets the view model, and onCreateView inflates the shared
 * swipe-to-refresh layout. onViewCreated wires the observers and listeners, then starts the first
 * fetch. onCreateOptionsMenu stores search text in the view model's searchQuery, which the data
 * observer reads on each emission. A tapped row navigates to that monitor's details screen.
 */
package com.calvodex.apm.modules.outages

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.databinding.CommonSwipeToRefreshRecyclerLayoutBinding
import com.calvodex.apm.modules.alarms.AlarmsViewModel
import com.calvodex.apm.modules.alarms.adapters.AlarmsRecyclerViewAdapter
import com.calvodex.apm.utils.kotlin_extensions.initRecyclerview
import com.calvodex.apm.utils.kotlin_extensions.initSearchView
import com.calvodex.apm.utils.kotlin_extensions.makeVisible
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

class OutagesFragment : Fragment() {

    private lateinit var binding: CommonSwipeToRefreshRecyclerLayoutBinding
    private lateinit var alarmsViewModel: AlarmsViewModel
    private lateinit var searchItem: MenuItem
    /**
     * Built with the fragment rather than the view, so it keeps its list across view recreation;
     * each row click passes a monitor ID to outagesClickListener.
     */
    private val alarmsRecyclerViewAdapter = AlarmsRecyclerViewAdapter(::outagesClickListener)
    /**
     * Used as the key into the view model's loading, data and exceptionMessage maps and as the
     * fetch category; if a map has no entry for it, the safe calls skip observing.
     */
    private val alarmCategoryStatus = "critical"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // ViewModelProvider(this) scopes the view model to this fragment; it is fetched here so it
        // exists before onViewCreated registers observers.
        alarmsViewModel = ViewModelProvider(this).get(AlarmsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding =CommonSwipeToRefreshRecyclerLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this, onCreateOptionsMenu is never called and searchItem stays unset.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Only a true value acts: the loader is shown and the swipe spinner stopped, so one
        // progress indicator appears; false is left to the data observer, which picks the next
        // visible section.
        alarmsViewModel.loading[alarmCategoryStatus]?.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                binding.makeVisible(binding.loader.id)
                binding.swipe2Refresh.isRefreshing = false
            }
        }

        binding.swipe2Refresh.setOnRefreshListener {
            alarmsViewModel.fetchAlarms(alarmCategoryStatus, "")
        }

        binding.scrollUpFab.setOnClickListener {
            binding.recyclerViewList.scrollToPosition(0)
            binding.scrollUpFab.hide()
        }

        binding.recyclerViewList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A positive dy shows the scroll-to-top button and a negative one hides it; a zero
                // dy changes nothing.
                if (dy > 0) {
                    binding.scrollUpFab.show()
                } else if (dy < 0) {
                    binding.scrollUpFab.hide()
                }
            }
        })

        binding.refreshButton.setOnClickListener {
            alarmsViewModel.fetchAlarms(alarmCategoryStatus, "")
        }

        val outagesListLiveData = alarmsViewModel.data[alarmCategoryStatus]
        outagesListLiveData?.observe(viewLifecycleOwner) {

                val apiResult = it.first
                // LOADING emissions are ignored here because the loading observer already shows
                // the loader.
                if (apiResult != ApiResult.LOADING) {

                    val data = it.second
                    if (data != null) {
                        val currentSearchText = alarmsViewModel.searchQuery
                        // Monitor groups are dropped first, then the query matches name or short
                        // message, ignoring case; with query "web", a monitor named "WebServer"
                        // stays.
                        val dataNeeded = data.filter { it.typeDisplayName != "Monitor Group" }
                        val filteredList =  if (currentSearchText.isNotEmpty()) {dataNeeded.filter {
                                it.name.contains(currentSearchText, true) ||
                                        it.shortMsg.contains(currentSearchText, true)
                            }
                        } else
                            dataNeeded

                        // On an empty result the adapter keeps its previous list; only the
                        // no-content view is made visible.
                        if (filteredList.isEmpty()) {
                            binding.makeVisible(binding.noContentInfo.id)
                        } else {
                            alarmsRecyclerViewAdapter.submitList(filteredList)
                            binding.makeVisible(binding.recyclerViewList.id)
                        }

                    } else {
                        // With no data, the info section shows a connectivity message for
                        // NO_INTERNET or the view model's exception message for this category.
                        binding.makeVisible(binding.infoSection.id)
                        if(apiResult== ApiResult.NO_INTERNET)
                            binding.infoText.text=getString(R.string.no_network_connectivity)
                        else
                        {
                            // A message containing the demo text also hides the refresh button,
                            // and nothing in this fragment shows it again.
                            if(alarmsViewModel.exceptionMessage[alarmCategoryStatus]?.contains("This feature is disabled for online demo",false)==true)
                            {
                                binding.infoText.text=alarmsViewModel.exceptionMessage[alarmCategoryStatus]
                                binding.refreshButton.visibility=View.GONE
                            }
                            else
                                binding.infoText.text = alarmsViewModel.exceptionMessage[alarmCategoryStatus]
                        }
                    }
                }
        }

        // The adapter and layout setup come before the first fetch, so results always have a list
        // to land in.
        binding.recyclerViewList.adapter = alarmsRecyclerViewAdapter
        binding.recyclerViewList.initRecyclerview(requireContext())
        alarmsViewModel.fetchAlarms(alarmCategoryStatus, "")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_menu, menu)
        searchItem = menu.findItem(R.id.action_search)
        (searchItem.actionView as SearchView).let{
            searchView->
            searchView.queryHint = activity?.resources?.getString(R.string.search_monitor_outages)
            searchItem.initSearchView(requireActivity() as AppCompatActivity, searchView)
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Submitting is treated as handled with no extra action, since typing already
                // updates the query.
                override fun onQueryTextSubmit(newText: String): Boolean = true

                override fun onQueryTextChange(newText: String): Boolean {
                    // The trimmed text is only stored; the list is filtered with it when the data
                    // LiveData next emits.
                    alarmsViewModel.searchQuery = newText.trim()
                    return true
                }
            })
        }
    }

    private fun outagesClickListener(monitorID: String) {
        AppticsEvents.addEvent(ZAEvents.APM.openMonitorDetails)
        // The Safe Args directions class carries the monitor ID as a typed navigation argument.
        findNavController().navigate(OutagesFragmentDirections.actionNavOutagesToMonitorDetailsFragment(monitorID))
    }

    override fun onPause() {
        try {
            // Collapsing the search view on pause keeps it from staying expanded when the user
            // returns.
            searchItem.collapseActionView()
        }
        catch (e:Exception){
            //searchItem is not set if the options menu was never created
        }
        super.onPause()
    }
}
