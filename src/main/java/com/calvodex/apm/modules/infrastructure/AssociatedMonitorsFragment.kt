/*
 * Shows the monitors associated with one monitor type as a swipe-to-refresh list, with search,
 * refresh and tap-through navigation. Arguments are read in onCreate, the view model and adapter
 * are created in onAttach, and onViewCreated wires the observers before asking the view model to
 * fetch by type name. Each non-null list emitted by the view model is filtered by its stored
 * search query and stamped with the group image. The list is then either submitted to the adapter
 * or replaced by a no-content view, and a null list shows an info message instead. The menu's
 * search field only stores the trimmed query in the view model, so the filter applies when data
 * next emits.
 */
package com.calvodex.apm.modules.infrastructure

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
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.databinding.CommonSwipeToRefreshRecyclerLayoutBinding
import com.calvodex.apm.modules.infrastructure.adapters.AssociatedMonitorsRecyclerViewAdapter
import com.calvodex.apm.utils.kotlin_extensions.initRecyclerview
import com.calvodex.apm.utils.kotlin_extensions.initSearchView
import com.calvodex.apm.utils.kotlin_extensions.makeVisible
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

private const val ARG_MONITOR_TYPE_NAME = "monitor_type_name"
private const val ARG_MONITOR_GROUP_NAME = "monitor_group_name"
private const val ARG_MONITOR_GROUP_IMAGE_RES = "monitor_group_image_res"

class AssociatedMonitorsFragment : Fragment() {
    private lateinit var binding: CommonSwipeToRefreshRecyclerLayoutBinding
    private var param_monitor_type_name : String? = null
    private var param_monitor_group_name : String? = null
    private var param_monitor_group_image_res : Int? = null
    private lateinit var associatedMonitorsRecyclerViewAdapter: AssociatedMonitorsRecyclerViewAdapter
    private lateinit var associatedMonitorsViewModel: AssociatedMonitorsViewModel
    private lateinit var searchItem: MenuItem
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the menu callback never runs, so searchItem, which onPause collapses, would
        // stay unassigned.
        setHasOptionsMenu(true)
        arguments?.let {
            param_monitor_type_name = it.getString("monitor_type_name")
            param_monitor_group_name = it.getString("monitor_group_name")
            param_monitor_group_image_res = it.getInt("monitor_group_image_res")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The provider is keyed on this fragment, so the view model belongs to this fragment
        // rather than to the activity.
        associatedMonitorsViewModel = ViewModelProvider(this).get(AssociatedMonitorsViewModel::class.java)
        // The adapter calls back with a monitor type and resource id, which the click listener
        // turns into a navigation.
        associatedMonitorsRecyclerViewAdapter = AssociatedMonitorsRecyclerViewAdapter(::associatedMonitorsClickListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommonSwipeToRefreshRecyclerLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.recyclerViewList.adapter = associatedMonitorsRecyclerViewAdapter

        binding.recyclerViewList.initRecyclerview(requireContext())

        // Only a true value is handled: the loader is shown and the swipe spinner is stopped so
        // the two indicators don't overlap; the data observer later switches away from the loader.
        associatedMonitorsViewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                makeVisible(binding, binding.loader.id)
                binding.swipe2Refresh.isRefreshing = false
            }
        }

        binding.swipe2Refresh.setOnRefreshListener {
            associatedMonitorsViewModel.fetchAssociatedMonitors(param_monitor_type_name!!)
        }

        binding.refreshButton.setOnClickListener {
            associatedMonitorsViewModel.fetchAssociatedMonitors(param_monitor_type_name!!)
        }

        associatedMonitorsViewModel.data.observe(viewLifecycleOwner) {
            // LOADING emissions are ignored, so whichever section is currently shown stays on
            // screen.
            if (it.first == ApiResult.LOADING) return@observe
            it.second?.let { it1 ->
                var list = it1
                // The match is a case-insensitive substring test, so the query "web" keeps an item
                // named "MyWebServer".
                if(associatedMonitorsViewModel.searchQuery != ""){
                    list = list.filter {
                        it.display_name.contains(associatedMonitorsViewModel.searchQuery, true)
                    }.toMutableList()
                }
                // onEach sets the image on each item in place and returns the same list;
                // toMutableList then hands the adapter a separate list instance.
                list.onEach {item-> item.image = param_monitor_group_image_res!! }.toMutableList().let { finalList ->
                    if(finalList.size == 0){
                        makeVisible(binding, binding.noContentInfo.id)
                    }else{
                        associatedMonitorsRecyclerViewAdapter.submitList(finalList)
                        makeVisible(binding, binding.recyclerViewList.id)
                    }
                }
            } ?: run {
                // A null list means the fetch produced no data: NO_INTERNET gets the fixed
                // connectivity string, and any other result shows the view model's exception
                // message.
                if(it.first == ApiResult.NO_INTERNET){
                    binding.infoText.text = getString(R.string.no_network_connectivity)
                }else{
                    binding.infoText.text = associatedMonitorsViewModel.exceptionMessage
                }
                makeVisible(binding, binding.infoSection.id)
            }
        }

        associatedMonitorsViewModel.fetchAssociatedMonitors(param_monitor_type_name!!)

    }

    /**
     * The title and subtitle are set on every resume because onPause clears the subtitle when the
     * user leaves.
     */
    override fun onResume() {
        (activity as AppCompatActivity).supportActionBar?.subtitle = param_monitor_group_name
        (activity as AppCompatActivity).supportActionBar?.title = "Monitors"
        super.onResume()
    }

    override fun onPause() {
        // Collapsing here closes an open search field before another screen takes over the action
        // bar.
        searchItem.collapseActionView()
        (activity as AppCompatActivity).supportActionBar?.subtitle = ""
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_menu, menu)
        searchItem = menu.findItem(R.id.action_search)
        searchItem.isEnabled = true
        val searchView = searchItem.actionView as SearchView
        searchView.queryHint = activity?.resources?.getString(R.string.search_monitor)
        searchItem.initSearchView(requireActivity() as AppCompatActivity, searchView)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Surrounding spaces are trimmed, so " db " is stored as "db".
                associatedMonitorsViewModel.searchQuery = newText.trim()
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

        })
    }

    /**
     * The insight route passes the monitor type, fixed extra arguments and the resource id, while
     * the generic route passes only the monitor type.
     */
    private fun associatedMonitorsClickListener(moniterType: String, resourceId: String){
        AppticsEvents.addEvent(ZAEvents.APM.openMonitorDetails)
        // APM Insight groups open the insight details screen, all others the generic monitor details
        if (param_monitor_group_name.equals("APM Insight", true) || param_monitor_group_name.equals("APM-Insight-Instance", true) || param_monitor_group_name!!.contains("insight")){
            findNavController().navigate(AssociatedMonitorsFragmentDirections.actionAssociatedMonitorsFragmentToInsightDetailsFragment(moniterType,
                "hH","",resourceId,false))
        }else{
            findNavController().navigate(AssociatedMonitorsFragmentDirections.actionAssociatedMonitorsFragmentToMonitorDetailsFragment(moniterType))
        }
    }
}
