/*
 * Shows the monitor groups list in a swipe-to-refresh recycler, driven by the loading and data
 * LiveData of GroupsViewModel. onAttach creates the view model and adapter, and onViewCreated then
 * attaches them to the binding, registers the observers and makes the first fetchGroups call.
 * Swipe and the refresh button reuse that same call. The search box writes the trimmed query to
 * the view model's searchQuery, which the data observer reads to filter by displayName whenever
 * data is emitted. The options menu may show an add action, and both that item and row taps
 * navigate through the nav controller.
 */
package com.calvodex.apm.modules.groups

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
import com.calvodex.apm.modules.groups.adapters.GroupsRecyclerViewAdapter
import com.calvodex.apm.utils.api_utils.getAppDelegate
import com.calvodex.apm.utils.kotlin_extensions.initRecyclerview
import com.calvodex.apm.utils.kotlin_extensions.initSearchView
import com.calvodex.apm.utils.kotlin_extensions.makeVisible
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import module.login.ui.utilities.LoginHelper
import org.json.JSONObject

class GroupsFragment:Fragment() {

    /**
     * Set in onCreateView; reading it before then throws because it is lateinit.
     */
    private lateinit var binding:CommonSwipeToRefreshRecyclerLayoutBinding
    private lateinit var groupsViewModel:GroupsViewModel
    private lateinit var groupsRecyclerViewAdapter: GroupsRecyclerViewAdapter
    /**
     * Assigned only in onCreateOptionsMenu, which is why onPause wraps its use in a try.
     */
    private lateinit var searchItem:MenuItem
    private lateinit var addMGItem:MenuItem

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding=CommonSwipeToRefreshRecyclerLayoutBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment, so the provider returns the same instance for as long as the
        // fragment's ViewModelStore lives.
        groupsViewModel=ViewModelProvider(this)[GroupsViewModel::class.java]
        // The adapter gets groupClickListener as a function reference and calls it with a group id
        // and name.
        groupsRecyclerViewAdapter=GroupsRecyclerViewAdapter(::groupClickListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this flag onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerViewList.adapter=groupsRecyclerViewAdapter
        binding.recyclerViewList.initRecyclerview(requireContext())

        // Only true values are handled: the loader is shown and the swipe spinner is stopped. The
        // data observer decides which view replaces the loader.
        groupsViewModel.loading.observe(viewLifecycleOwner){
            if(it){
                binding.makeVisible(binding.loader.id)
                binding.swipe2Refresh.isRefreshing=false
            }
        }

        binding.swipe2Refresh.setOnRefreshListener {
            groupsViewModel.fetchGroups()
        }
        binding.refreshButton.setOnClickListener {groupsViewModel.fetchGroups()  }
        binding.scrollUpFab.setOnClickListener {
            binding.recyclerViewList.scrollToPosition(0)
            binding.scrollUpFab.hide()
        }
        // Scrolling down (dy > 0) shows the scroll-to-top button and scrolling up hides it; dy of
        // 0 leaves it unchanged.
        binding.recyclerViewList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                when {
                    dy > 0 -> {
                        binding.scrollUpFab.show()
                    }
                    dy < 0 -> {
                        binding.scrollUpFab.hide()
                    }
                }
            }
        })

        groupsViewModel.data.observe(viewLifecycleOwner){
            // LOADING emissions are skipped, so the loader shown by the loading observer stays
            // visible.
            if(it.first==ApiResult.LOADING){
                return@observe
            }
            if(it.second!=null){
                var monitorGroupsList = it.second!!
                val searchQuery=groupsViewModel.searchQuery
                // For example, the query "web" keeps "Web Servers" and "my-website", because
                // contains ignores case here.
                if(searchQuery!=""){
                    monitorGroupsList= monitorGroupsList.filter { mgItem ->
                        mgItem.displayName.contains(searchQuery,true)
                    }.toMutableList()
                }
                // An empty result shows the no-content view without calling submitList, so the
                // adapter keeps its previous list.
                if(monitorGroupsList.size==0){
                    binding.makeVisible(binding.noContentInfo.id)
                }
                else{
                    groupsRecyclerViewAdapter.submitList(monitorGroupsList)
                    binding.makeVisible(binding.recyclerViewList.id)
                }
            }
            else{
                // A null list means failure: NO_INTERNET shows a fixed string and any other result
                // shows the view model's exception message.
                if(it.first==ApiResult.NO_INTERNET){
                    binding.infoText.text=getString(R.string.no_network_connectivity)
                }
                else{
                    binding.infoText.text=groupsViewModel.exceptionMessage
                }
                binding.makeVisible(binding.infoSection.id)
            }

        }
        // Runs on every view creation, including when the fragment comes back from the back stack.
        groupsViewModel.fetchGroups()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_menu,menu)
        searchItem=menu.findItem(R.id.action_search)
        addMGItem=menu.findItem(R.id.action_add)
        // Adding a monitor group needs an admin role and server build 174900 or later
        val userRole = getAppDelegate().adminRoles.any { it.equals(getAppDelegate().role,true) }
        val build = getAppDelegate().build.toIntOrNull()
        // For example, a build of "174900" parses and passes. A value such as "abc" becomes null,
        // so the item keeps whatever visibility the menu resource gives it.
        if(userRole && (build!=null &&build>=174900)){
            addMGItem.isVisible = true
            addMGItem.title = getString(R.string.add_new_monitor_group)
        }

        // The cast assumes the action_search item declares a SearchView as its action view.
        val searchView = searchItem.actionView as SearchView
        searchView.queryHint = activity?.resources?.getString(R.string.search_monitor_group)
        searchItem.initSearchView(requireActivity() as AppCompatActivity, searchView)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            override fun onQueryTextChange(s: String): Boolean {
                // The query is only stored here; the data observer applies it the next time data
                // is emitted.
                groupsViewModel.searchQuery=s.trim()
                return true
            }

        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add -> {
                // The analytics event is skipped when the stored isDemoConnected flag is "true",
                // and a missing flag reads as "false".
                if(LoginHelper.readEncryptedValueForLogin(requireContext(),"isDemoConnected", "false") != "true"){
                    AppticsEvents.addEvent(ZAEvents.MonitorGroupList.openAddMonitorGroupView)
                }
                findNavController().navigate(R.id.action_nav_monitor_groups_to_addGroupFragment)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onPause() {
        try {
            // Collapses the search on pause; the catch absorbs the lateinit failure when the menu
            // was never created.
            searchItem.collapseActionView()
        }
        catch (ex: Exception){}
        super.onPause()
    }

    private fun groupClickListener(groupID:String,name:String){
        try {
            AppticsEvents.addEvent(ZAEvents.APM.openGroupDetails)
            // Navigation errors, such as when the current destination lacks this action, are sent
            // as an analytics event carrying the exception message.
            findNavController().navigate(GroupsFragmentDirections.actionNavMonitorGroupsToMonitorGroupDetailsFragment(groupID))
        }catch (ex: Exception){
            val props = JSONObject()
            props.put("nav_graph_error",ex.message.toString())
            AppticsEvents.addEvent(ZAEvents.APM.NAV_GRAPH_ERROR,props)
        }
    }

}
