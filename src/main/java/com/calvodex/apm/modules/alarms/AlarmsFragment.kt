/*
 * Shows alarms by severity as swipeable pages in a ViewPager2 with a tab strip, and takes the
 * pages from AlarmCategoryViewpagerFragmentStateAdapter. Arguments read in onCreate select the
 * mode. fromDashboard decides whether Back pops the navigation stack or finishes the activity. A
 * nonzero widget id gives five scrollable tabs and a hidden search item, while zero gives three
 * fixed tabs, a Compose filter bar and search. Typed search text is stored in the fragment-scoped
 * AlarmsViewModel, and onCreateOptionsMenu uses binding, so it relies on the view already being
 * inflated.
 */
package com.calvodex.apm.modules.alarms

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
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calvodex.apm.R
import com.calvodex.apm.databinding.FragmentAlarmsBinding
import com.calvodex.apm.modules.alarms.adapters.AlarmCategoryViewpagerFragmentStateAdapter
import com.calvodex.apm.utils.kotlin_extensions.initSearchView
import com.calvodex.apm.utils.kotlin_extensions.reduceDragSensitivity
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

class AlarmsFragment : Fragment() {

    private lateinit var searchItem: MenuItem
    private lateinit var binding: FragmentAlarmsBinding

    private lateinit var alarmsViewModel: AlarmsViewModel
    private lateinit var alarmCategoryFragmentStateAdapter: AlarmCategoryViewpagerFragmentStateAdapter

    /**
     * Starts as null, but once arguments exist it holds a number, because Bundle.getInt returns 0
     * for a missing key.
     */
    private var viewPagerPositionFromDashboard: Int?=null
    private var fromDashboard = false
    /**
     * Zero selects the three-tab layout with the filter bar and search, and any other value
     * selects the five-tab layout.
     */
    private var dashboardWidgetID = 0

    /**
     * The view model is scoped to this fragment and is created here, so it exists before
     * onViewCreated hands it to the filter bar and the search listener uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        alarmsViewModel =
            ViewModelProvider(this).get(AlarmsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // fromDashboard is already set because onCreate runs before onCreateView. Registering with
        // viewLifecycleOwner removes the callback when the view is destroyed.
        if (fromDashboard) {
            val callback: OnBackPressedCallback =
                object : OnBackPressedCallback(true /* enabled by default */) {
                    override fun handleOnBackPressed() {
                        // If popBackStack throws, for example when no NavController is found, the
                        // failure is reported as an analytics event instead of crashing.
                        try {
                            findNavController().popBackStack()
                        } catch (e: Exception) {
                            sendExceptionToApptics(e)
                        }
                    }
                }
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        } else {
            val callback: OnBackPressedCallback =
                object : OnBackPressedCallback(true /* enabled by default */) {
                    override fun handleOnBackPressed() {
                        requireActivity().finish()
                    }
                }
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        }
        binding = FragmentAlarmsBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this call onCreateOptionsMenu would never run, so the search item and the
        // page-change listener would not be set up.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
        arguments?.let {
            viewPagerPositionFromDashboard = it.getInt("alarms_view_pager_position")
            fromDashboard = it.getBoolean("is_from_dashboard")
            dashboardWidgetID = it.getInt("widget_id")
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keeps one neighbouring page alive on each side of the current page.
        binding.viewPager.offscreenPageLimit = 1
        alarmCategoryFragmentStateAdapter = AlarmCategoryViewpagerFragmentStateAdapter(
            this,
            dashboardWidgetID,
            viewPagerPositionFromDashboard
        )
        binding.viewPager.adapter = alarmCategoryFragmentStateAdapter
        binding.viewPager.reduceDragSensitivity()

        // In this branch the tab labels map position 0 to critical, 1 to warning and any other
        // position to clear.
        if (dashboardWidgetID == 0) {
            binding.composeView.setContent { AlarmFilterBar(alarmsViewModel) }
            binding.tabs.tabMode = TabLayout.MODE_FIXED
            TabLayoutMediator(
                binding.tabs, binding.viewPager
            ) { tab, position ->
                tab.text = when (position) {
                    0 -> getString(R.string.critical)
                    1 -> getString(R.string.warning)
                    else -> getString(R.string.clear)
                }
            }.attach()
        } else {
            binding.tabs.tabMode = TabLayout.MODE_SCROLLABLE
            // For example, position 3 is labelled unknown, and position 4 or any higher position
            // is labelled unmanaged.
            TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
                tab.text = when (position) {
                    0 -> getString(R.string.critical)
                    1 -> getString(R.string.warning)
                    2 -> getString(R.string.clear)
                    3 -> getString(R.string.unknown)
                    else -> getString(R.string.unmanaged)
                }
            }.attach()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_menu, menu)

        searchItem = menu.findItem(R.id.action_search)
        // The cast assumes that the action_search item in fragment_menu declares a SearchView as
        // its action view.
        val searchView = searchItem.actionView as SearchView
        if (dashboardWidgetID == 0) {
            searchView.queryHint = activity?.resources?.getString(R.string.search_alarms)
            // Passes one lambda that hides the tab strip and one that shows it again.
            searchItem.initSearchView(
                (requireActivity() as AppCompatActivity),
                searchView,
                {
                    binding.tabs.visibility = View.GONE
                }) {
                binding.tabs.visibility = View.VISIBLE
            }
        } else {
            searchItem.isVisible = false
        }


        // The callback is added each time the menu is created, and every page change collapses the
        // search view.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Switch once to the tab requested by the dashboard, then behave normally
                if (viewPagerPositionFromDashboard != null) {
                    // With a dashboard position of 2, the first onPageSelected(0) jumps to page 2
                    // and resets the field to 0. The onPageSelected(2) that follows then takes the
                    // else branch, so the jump happens only once.
                    if (viewPagerPositionFromDashboard != null && viewPagerPositionFromDashboard != 0) {
                        super.onPageSelected(viewPagerPositionFromDashboard!!)
                        binding.viewPager.currentItem = viewPagerPositionFromDashboard!!
                        viewPagerPositionFromDashboard = 0
                    } else {
                        super.onPageSelected(position)
                    }
                }
                searchItem.collapseActionView()
            }
        })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String): Boolean {
                // Trimming turns a whitespace-only query into an empty one.
                alarmsViewModel.searchQuery = query.trim()
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // Submit is consumed without further action, so filtering depends only on
                // text-change events.
                return true
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When opened from the dashboard, every item except search, such as the Up button, pops
        // the back stack. The search item is left to its action view.
        if (fromDashboard) {
            when (item.itemId) {
                R.id.action_search -> {
                }
                else -> {
                    try {
                        findNavController().popBackStack()
                    } catch (e: Exception) {
                        sendExceptionToApptics(e)
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun sendExceptionToApptics(exception: Exception) {
        val properties = HashMap<String, String>()
        // A null message is stored as the string "null".
        properties["nav_graph_error"] = exception.message.toString()
        AppticsEvents.addEvent(ZAEvents.APM.NAV_GRAPH_ERROR, properties)
    }

    override fun onResume() {
        super.onResume()
        // Shows a back arrow for dashboard entry and sets the title to "Monitors" when a widget id
        // is present.
        if (fromDashboard) {
            (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.back_white)
            if (dashboardWidgetID != 0) {
                (activity as AppCompatActivity).supportActionBar?.title = "Monitors"
            }
        }
    }

    override fun onPause() {
        // The catch also absorbs the exception thrown when the lateinit searchItem was never
        // initialised because the menu was not created.
        try {
            if (fromDashboard) {
                if (dashboardWidgetID != 0) {
                    (activity as AppCompatActivity).supportActionBar?.title = "Monitors"
                }
            }
            searchItem.collapseActionView()
        } catch (e: Exception) {
        }

        super.onPause()
    }
}
