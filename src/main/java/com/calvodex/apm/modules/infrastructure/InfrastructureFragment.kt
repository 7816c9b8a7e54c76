/*
 * Shows a swipe-to-refresh list of infrastructure entries, either as the start screen or narrowed
 * to one monitor type, depending on the monitor_type_filter_name argument. The argument is read in
 * onCreate and back handling is wired in onCreateView. onViewCreated then binds the adapter,
 * observes the view model's loading and data LiveData, and triggers the first fetch. The view
 * model holds the fetched list and the search query. On each data emission the observer filters
 * the list by the query and shows the list, a no-content view or an error section, while tapping a
 * row navigates to the associated monitors screen.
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
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.databinding.CommonSwipeToRefreshRecyclerLayoutBinding
import com.calvodex.apm.modules.infrastructure.adapters.InfrastructureRecyclerViewAdapter
import com.calvodex.apm.modules.infrastructure.models.InfrastructureDetails
import com.calvodex.apm.utils.kotlin_extensions.initRecyclerview
import com.calvodex.apm.utils.kotlin_extensions.initSearchView
import com.calvodex.apm.utils.kotlin_extensions.makeVisible

/*
This InfrastructureFragment is reused for two use cases: as the start fragment and as a list filtered by monitor type.
param_monitor_type_filter holds the passed filter; it is "null" when the fragment is used as the start fragment.
*/

class InfrastructureFragment : Fragment() {

    private lateinit var infrastructureViewModel: InfrastructureViewModel
    private lateinit var binding: CommonSwipeToRefreshRecyclerLayoutBinding
    private lateinit var infrastructureRecyclerViewAdapter: InfrastructureRecyclerViewAdapter
    private lateinit var param_monitor_type_filter: String
    /**
     * Assigned only in onCreateOptionsMenu, so it stays uninitialized until the menu has been
     * built.
     */
    private lateinit var searchItem: MenuItem

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

            // In filtered mode back pops to the previous destination, while on the start screen it
            // finishes the activity. Binding each callback to viewLifecycleOwner removes it when
            // the view is destroyed, so recreating the view does not stack callbacks.
            if(param_monitor_type_filter != "null"){
                val callback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        findNavController().popBackStack()
                    }
                }
                requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
            }else{
                val callback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        requireActivity().finish()
                    }
                }
                requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
            }

        binding = CommonSwipeToRefreshRecyclerLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment, so the fetched list and search query survive configuration
        // changes for as long as the fragment lives.
        infrastructureViewModel = ViewModelProvider(this).get(InfrastructureViewModel::class.java)
        // The adapter is handed infrastructureClickListener as a function reference taking a type,
        // a group name and an image resource.
        infrastructureRecyclerViewAdapter =
            InfrastructureRecyclerViewAdapter(::infrastructureClickListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this flag onCreateOptionsMenu is never called, and the search field and
        // searchItem would not exist.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)

        arguments?.let {
            // An absent key gives the text "null", which is the sentinel every mode check compares
            // against. Arguments must be set before onCreateView reads this property.
            param_monitor_type_filter = it.getString("monitor_type_filter_name", "null")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerViewList.adapter = infrastructureRecyclerViewAdapter
        binding.recyclerViewList.initRecyclerview(requireContext())

        // Only the true case acts: the loader is shown and the swipe spinner is stopped, so two
        // progress indicators never appear together.
        infrastructureViewModel.loading.observe(viewLifecycleOwner, Observer { loading ->
            if (loading) {
                makeVisible(binding, binding.loader.id)
                binding.swipe2Refresh.isRefreshing = false
            }
        })

        // Jumping straight to position 0 also hides the button, since the list is then at its top.
        binding.scrollUpFab.setOnClickListener {
            binding.recyclerViewList.scrollToPosition(0)
            binding.scrollUpFab.hide()
        }

        binding.recyclerViewList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A dy of zero leaves the button as it is.
                if (dy > 0) {
                    // fab is shown while scrolling down the list
                    binding.scrollUpFab.show()
                } else if (dy < 0) {
                    binding.scrollUpFab.hide()
                }
            }
        })

        // Pull-to-refresh and the refresh button both fetch again with the same filter, so
        // refreshing keeps the current mode.
        binding.swipe2Refresh.setOnRefreshListener {
            infrastructureViewModel.fetchInfrastructures(param_monitor_type_filter)
        }

        binding.refreshButton.setOnClickListener {
            infrastructureViewModel.fetchInfrastructures(param_monitor_type_filter)
        }

        infrastructureViewModel.data.observe(
            viewLifecycleOwner,
            Observer { (result, list) ->

                //whenever use case for loading is required. Early return should be added.
                if (result == ApiResult.LOADING) return@Observer

                if (list != null) {

                    // With the query "web", an entry named "MyWebServer" is kept because the match
                    // ignores case. An empty query skips filtering and shows the list as fetched.
                    val filteredList = if (infrastructureViewModel.searchQuery == "") {
                        list
                    } else {
                        list.filter { infrastructureDetails ->
                            infrastructureDetails.display_name.contains(
                                infrastructureViewModel.searchQuery,
                                true
                            )
                        }.toMutableList()
                    }

                    // When nothing matches, the adapter keeps its previous list and only the
                    // no-content view is brought up.
                    if (filteredList.isEmpty()) {
                        makeVisible(binding, binding.noContentInfo.id)
                    } else {
                        infrastructureRecyclerViewAdapter.submitList(filteredList)
                        makeVisible(binding, binding.recyclerViewList.id)
                    }
                } else {
                    // A null list means the fetch gave no data. A missing connection shows a fixed
                    // string, and any other result shows the view model's exception message.
                    if (result == ApiResult.NO_INTERNET) {
                        binding.infoText.text = getString(R.string.no_network_connectivity)
                    } else {
                        binding.infoText.text = infrastructureViewModel.exceptionMessage
                    }
                    makeVisible(binding, binding.infoSection.id)
                }
            })

        // Runs on every view creation, so returning to this screen from a later one fetches again.
        infrastructureViewModel.fetchInfrastructures(param_monitor_type_filter)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_menu, menu)
        searchItem = menu.findItem(R.id.action_search)
        searchItem.isEnabled = true
        // The cast requires the search menu item to declare a SearchView as its action view.
        val searchView = searchItem.actionView as SearchView
        val hint = activity?.resources?.getString(R.string.search_monitor_types)
        searchView.queryHint = hint
        searchItem.initSearchView(requireActivity() as AppCompatActivity, searchView)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting adds nothing, because filtering already follows each text change, and
            // returning true marks the event as handled.
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            override fun onQueryTextChange(query: String): Boolean {
                // Trimming makes "  web " and "web" filter alike, and a query of only spaces
                // becomes empty, which shows the full list.
                val trimmedString = query.trim()
                // Storing the query re-emits the view model's data, so the observer above filters
                // the current list again right away.
                infrastructureViewModel.searchQuery = trimmedString

                return true
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // In filtered mode any selected menu item, including the home arrow, pops the back stack
        // before the default handling runs.
        if(param_monitor_type_filter != "null"){
            findNavController().popBackStack()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // The catch keeps onPause from failing when the menu was never built and searchItem is
        // still uninitialized. Collapsing closes the search field when the screen is left.
        try {
            searchItem.collapseActionView()
        } catch (e: Exception) {
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only filtered mode changes the toolbar: a known code gives a fixed title, any other code
        // keeps the current title, and the back arrow icon is set either way.
        if(param_monitor_type_filter != "null"){

            when(param_monitor_type_filter){
                "ALL" -> (activity as AppCompatActivity).supportActionBar?.title = "All Monitors"
                "CLD" -> (activity as AppCompatActivity).supportActionBar?.title = "Cloud Monitors"
                "EUM" -> (activity as AppCompatActivity).supportActionBar?.title = "User Experience Monitors"
                "APMINSIGHT" -> (activity as AppCompatActivity).supportActionBar?.title = "APM Insight Monitors"
                else -> {}
            }
            (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.back_white)
        }
    }

    /**
     * Passes the tapped row's type, group name and image resource as navigation arguments to the
     * associated monitors screen.
     */
    private fun infrastructureClickListener(type: String, group_name: String, image: Int) {
        findNavController().navigate(
            InfrastructureFragmentDirections.actionNavInfrastructureToAssociatedMonitorsFragment(
                monitorTypeName = type,
                monitorGroupName = group_name,
                monitorGroupImageRes = image
            )
        )
    }
}
