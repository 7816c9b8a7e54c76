/*
 * Shows the rows of one expanded dashboard widget, which are either infrastructure types or
 * monitor groups, in a searchable list, and routes taps on those rows to other screens. The item
 * array, title and infrastructure flag arrive as fragment arguments in onCreate and set up the
 * list in onViewCreated. The string flag isInfrastructure then picks the adapter mode, the search
 * hint and the type each item is cast to in performSearch. The options menu shows an add-group
 * action only to admin roles on a new enough build, and each count tap logs an analytics event
 * before navigating to a filtered monitor list.
 */
package com.calvodex.apm.modules.dashboards

import android.content.Context.INPUT_METHOD_SERVICE
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.R
import com.calvodex.apm.databinding.CommonSwipeToRefreshRecyclerLayoutBinding
import com.calvodex.apm.modules.common.disableCopyPaste
import com.calvodex.apm.modules.dashboards.adapters.SnapshotAdapter
import com.calvodex.apm.modules.dashboards.interfaces.Details
import com.calvodex.apm.modules.dashboards.interfaces.WidgetExpandedClickListener
import com.calvodex.apm.modules.groups.models.GroupDetails
import com.calvodex.apm.modules.infrastructure.models.InfrastructureDetails
import com.calvodex.apm.utils.api_utils.getAppDelegate
import com.calvodex.apm.utils.kotlin_extensions.makeVisible
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import module.login.ui.utilities.LoginHelper

/**
 * Argument keys for the item array, the action bar title and the "true"/other flag; onCreate reads
 * the last two through literal strings that hold the same values.
 */
private const val ARG_WIDGET_DATA = "data"
private const val ARG_WIDGET_TITLE = "widget_title"
private const val ARG_IS_INFRASTRUCTURE = "is_infrastructure"

/**
 * Serves as its own WidgetExpandedClickListener, so every adapter built here sends name, count and
 * header taps back to the overrides below.
 */
class DashboardWidgetExpandedFragment : Fragment(), WidgetExpandedClickListener {
    /**
     * Stays null when the argument bundle has no item array, which makes onViewCreated show the
     * no-data text instead of the list; it always holds the full unfiltered items that a search
     * filters and a clear restores.
     */
    private var dataList: MutableList<Details>? = ArrayList()
    private lateinit var binding: CommonSwipeToRefreshRecyclerLayoutBinding
    /**
     * Adapter over the full list; searches replace the RecyclerView's adapter with new instances
     * and leave this field unchanged.
     */
    private var tableAdapterExpanded: SnapshotAdapter? = null
    /**
     * Kept as a string and compared with "true"; any other value, including "null" from a missing
     * argument, selects monitor-group mode.
     */
    private lateinit var isInfrastructure: String
    /**
     * Set from arguments in onCreate and shown as the action bar title in onResume, so the
     * fragment expects an argument bundle to be present.
     */
    private lateinit var widgetTitle: String
    private lateinit var searchItem: MenuItem
    /**
     * Nullable because findItem can return null; it is only made visible for admins on a
     * qualifying build.
     */
    private var addMGItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so the fragment's onCreateOptionsMenu and onOptionsItemSelected are called.
        setHasOptionsMenu(true)
        arguments?.let {
            // Elements that are not Details are dropped by filterIsInstance, so an array of 5
            // parcelables with 1 foreign type yields 4 rows.
            val listWidget = it.getParcelableArray(ARG_WIDGET_DATA)
            dataList =
                listWidget?.filterIsInstance<Details>()?.toMutableList()

            // Kotlin's toString on a null String? gives the text "null" rather than throwing, so a
            // missing title shows as that word.
            widgetTitle = arguments?.getString("widget_title").toString()
            isInfrastructure = arguments?.getString("is_infrastructure").toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = CommonSwipeToRefreshRecyclerLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The null check covers only a missing array; an empty array still builds an empty list
        // with search shown.
        if (dataList != null) {
            // The second adapter argument follows the infrastructure flag and the third is false
            // in both branches, which matches the iswidget = false named argument used for later
            // adapters.
            tableAdapterExpanded = if (isInfrastructure == "true") {
                SnapshotAdapter(dataList!!, true, false, this)
            } else {
                SnapshotAdapter(dataList!!, false, false, this)
            }
            binding.recyclerViewList.adapter = tableAdapterExpanded
            binding.recyclerViewList.setBackgroundColor(Color.parseColor("#EFEFF4"))
            makeVisible(binding, binding.recyclerViewList.id)
            makeVisible(binding, binding.searchView.id)
            binding.searchEditText.disableCopyPaste()
            // The shared layout includes pull-to-refresh, but this screen has no reload source, so
            // the gesture is turned off.
            binding.swipe2Refresh.isEnabled = false

            if (isInfrastructure == "true")
                binding.searchEditText.hint = "Search Monitor Type"
            else
                binding.searchEditText.hint = "Search Monitor Group"

            // The button jumps straight to the first row without animation and hides itself until
            // the next downward scroll.
            binding.scrollUpFab.setOnClickListener {
                binding.recyclerViewList.scrollToPosition(0)
                binding.scrollUpFab.hide()
            }

            binding.recyclerViewList.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // A positive dy means the list moved toward later rows, which shows the
                    // button; dy of 0, as on layout passes, leaves it as it is.
                    if (dy > 0) {
                        binding.scrollUpFab.show()
                    } else if (dy < 0) {
                        binding.scrollUpFab.hide()
                    }
                }
            })

            // Only the keyboard's search action starts filtering; typing alone never changes the
            // list.
            binding.searchEditText.setOnEditorActionListener { _, actionId, _ ->
                // If the action is the keyboard search button
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch()
                }
                // Returning true consumes every editor action, including non-search ones, so the
                // default IME handling never runs for this field.
                true
            }

            // Fires on both key down and key up; when delete is pressed on an already empty field,
            // focus and the keyboard are dropped.
            binding.searchEditText.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (binding.searchEditText.text.toString().length == 0) {
                        binding.searchEditText.clearFocus()
                        hideKeyboard()
                    }
                }
                // Returning false lets the EditText still process the key, so delete keeps
                // removing characters normally.
                false
            }

        } else {
            binding.infoText.text = "No Data Available"
        }
    }

    /**
     * setHasOptionsMenu and this callback are deprecated menu APIs, so the warning is suppressed
     * here.
     */
    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_menu, menu)
        searchItem = menu.findItem(R.id.action_search)
        addMGItem = menu.findItem(R.id.action_add)
        // The shared menu's search item is hidden because this screen searches through its own
        // text field instead.
        searchItem.isVisible = false
        // Role matching ignores case, so an admin role "Admin" matches a current role "admin".
        val adminRoles = getAppDelegate().adminRoles
        val isAdmin = adminRoles.any {
            it.equals(getAppDelegate().role, true)
        }
        val build = getAppDelegate().build
        // A build string that is not a plain integer gives null and keeps the add action hidden,
        // for example "174900-beta".
        val buildNumber = build.toIntOrNull()
        // For example build "175000" passes and "174899" fails; both checks must hold before the
        // add action appears.
        val isBuildOk = buildNumber != null && buildNumber >= 174900
        if (isAdmin && isBuildOk) {
            addMGItem!!.isVisible = true
            addMGItem!!.title = getString(R.string.add_new_monitor_group)
        }
    }

    /**
     * Only the add action is handled here; every other item falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add) {
            // The unbraced if covers only the analytics call, so demo sessions skip the event but
            // still navigate.
            if (LoginHelper.readEncryptedValueForLogin(
                    requireContext(),
                    "isDemoConnected",
                    "false"
                ) != "true"
            )
                AppticsEvents.addEvent(ZAEvents.MonitorGroupList.openAddMonitorGroupView)
            findNavController().navigate(R.id.action_nav_monitor_groups_to_addGroupFragment)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Filters by display name with case-insensitive substring matching, so the query "db" matches
     * "MyDB Servers".
     */
    private fun performSearch() {
        // An empty query changes nothing in the list, but the clear-icon handler below is still
        // installed.
        if (binding.searchEditText.text!!.isNotEmpty()) {
            val searchQuery = binding.searchEditText.text.toString()
            val filteredResultList = ArrayList<Details>()
            // Each item is cast by mode, so all items must be InfrastructureDetails when the flag
            // is "true" and GroupDetails otherwise, or the cast throws ClassCastException.
            if (dataList != null && dataList!!.isNotEmpty()) {
                if (isInfrastructure == "true") {
                    for (result in dataList!!) {
                        val resource = result as InfrastructureDetails
                        if (resource.display_name.contains(searchQuery, true))
                            filteredResultList.add(resource)
                    }
                } else {
                    for (result in dataList!!) {
                        val group = result as GroupDetails
                        if (group.displayName.contains(searchQuery, true))
                            filteredResultList.add(group)
                    }
                }
            }

            // The keyboard is hidden whether or not anything matched.
            hideKeyboard()
            // Matches get a new adapter over the filtered copy, so dataList keeps every item for
            // the next search or a clear.
            if (filteredResultList.isNotEmpty()) {
                makeVisible(binding, binding.searchView.id)
                binding.recyclerViewList.adapter = SnapshotAdapter(
                    filteredResultList,
                    isInfrastructure == "true",
                    iswidget = false,
                    clickListener = this
                )
            } else {
                // setNoData hides the list; a later successful search or a clear shows it again
                // and hides the no-match text.
                setNoData()
            }
        }

        // Registered only once a search has run, and registered again on every search, so before
        // the first search the end icon has no handler from this fragment.
        binding.searchView.setEndIconOnClickListener {
            binding.searchEditText.setText("")
            binding.searchEditText.clearFocus()
            makeVisible(binding, binding.searchView.id)
            // Rebuilds the adapter over the full dataList; the !! assumes the list exists, which
            // holds because search is only wired up when dataList was non-null.
            binding.recyclerViewList.adapter =
                SnapshotAdapter(
                    dataList!!,
                    isInfrastructure == "true",
                    iswidget = false,
                    clickListener = this
                )
        }
    }

    private fun hideKeyboard() {
        val inputMethodManager =
            requireActivity().getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the search field's window token, so it works while the field is still attached to
        // the window.
        inputMethodManager.hideSoftInputFromWindow(binding.searchEditText.windowToken, 0)
    }

    /**
     * Invisible rather than gone keeps the list's layout space while the no-match text is
     * displayed.
     */
    private fun setNoData() {
        binding.noContentInfo.visibility = VISIBLE
        binding.noContentInfo.text = "No match  found"
        binding.recyclerViewList.visibility = View.INVISIBLE
    }

    override fun onResume() {
        // The cast with !! requires the hosting activity to be an AppCompatActivity; the title is
        // set on every resume so it is restored when returning from a child screen.
        val actionBar: ActionBar? = (activity as AppCompatActivity?)!!.supportActionBar
        actionBar?.title = widgetTitle
        super.onResume()
    }
    /**
     * Infrastructure rows open the associated monitors screen with the id, name and resource id;
     * group rows open group details with only the id, so name and resId are unused for groups.
     */
    override fun onNameClickListener(
        position: Int,
        subGroupOrResourceId: String,
        name: String,
        resId: Int,
        isInfrastructure: Boolean
    ) {
        if (isInfrastructure) {
            AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_NAME_CLICKED_INSIDE)
            findNavController().navigate(
                DashboardWidgetExpandedFragmentDirections.actionDashboardWidgetToAssociatedMonitors(
                    subGroupOrResourceId,
                    name,
                    resId
                )
            )
        }
        else {
            AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRPS_NAME_CLICKED_INSIDE)
            findNavController().navigate(
                DashboardWidgetExpandedFragmentDirections.actionDashboardWidgetToGroupDetails(
                    subGroupOrResourceId
                )
            )
        }
    }
    /**
     * A tap on a zero count does nothing; a positive count opens the monitor list filtered by
     * "availabilitydown", with actualCount carrying the tapped number.
     */
    override fun onAvailDownClickListener(
        count: Int,
        subGroupOrResourceId: String,
        name: String,
        category: String,
        resId: Int,
        isInfrastructure: Boolean
    ) {
        // Every count handler below repeats this guard, so none of them logs an event or navigates
        // for a count of 0 or less.
        if (count > 0) {
            if (isInfrastructure) {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_AVAIL_DOWN_CLICKED_INSIDE)
                // Infrastructure taps send widgetId 3 and the category as monitorCategory,
                // while group taps send widgetId 4 and the name; each listener differs only in
                // its paramName string and analytics event.
                val intent =
                    DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                        widgetId = 3,
                        paramName = "availabilitydown",
                        actualCount = count,
                        monitorType = subGroupOrResourceId,
                        monitorCategory = category
                    )
                findNavController().navigate(intent)
            } else {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRPS_AVAIL_DOWN_CLICKED_INSIDE)
                val intent =
                    DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                        widgetId = 4,
                        paramName = "availabilitydown",
                        actualCount = count,
                        monitorType = subGroupOrResourceId,
                        monitorCategory = name
                    )
                findNavController().navigate(intent)
            }
        }

    }

    /**
     * Same routing as the down handler, filtered by "availabilityup"; for example a group tap with
     * count 7 sends widgetId 4, the group id and the group name.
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
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_AVAIL_UP_CLICKED_INSIDE)
                val intent =
                    DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                        widgetId = 3,
                        paramName = "availabilityup",
                        actualCount = count,
                        monitorType = subGroupOrResourceId,
                        monitorCategory = category
                    )
                findNavController().navigate(intent)
            } else {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRPS_AVAIL_UP_CLICKED_INSIDE)
                val intent =
                    DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                        widgetId = 4,
                        paramName = "availabilityup",
                        actualCount = count,
                        monitorType = subGroupOrResourceId,
                        monitorCategory = name
                    )
                findNavController().navigate(intent)
            }
        }
    }

    /**
     * Same routing with "availabilityunknown"; resId is accepted but not passed on.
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
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_AVAIL_UNKNOWN_CLICKED_INSIDE)
                val intent =
                    DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                        widgetId = 3,
                        paramName = "availabilityunknown",
                        actualCount = count,
                        monitorType = subGroupOrResourceId,
                        monitorCategory = category
                    )
                findNavController().navigate(intent)
            } else {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRPS_AVAIL_UNKNOWN_CLICKED_INSIDE)
                val intent =
                    DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                        widgetId = 4,
                        paramName = "availabilityunknown",
                        actualCount = count,
                        monitorType = subGroupOrResourceId,
                        monitorCategory = name
                    )
                findNavController().navigate(intent)
            }
        }
    }

    /**
     * Same routing with "healthcritical"; infrastructure taps pass category and group taps pass
     * name as monitorCategory.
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
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_HEALTH_CRITICAL_CLICKED_INSIDE)
                val intent =
                    DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                        widgetId = 3,
                        paramName = "healthcritical",
                        actualCount = count,
                        monitorType = subGroupOrResourceId,
                        monitorCategory = category
                    )
                findNavController().navigate(intent)
            } else {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRPS_HEALTH_CRITICAL_CLICKED_INSIDE)
                val intent =
                    DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                        widgetId = 4,
                        paramName = "healthcritical",
                        actualCount = count,
                        monitorType = subGroupOrResourceId,
                        monitorCategory = name
                    )
                findNavController().navigate(intent)
            }
        }

    }

    /**
     * Same routing with "healthwarning", guarded by the positive count.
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
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_HEALTH_WARNING_CLICKED_INSIDE)
                val intent =
                    DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                        widgetId = 3,
                        paramName = "healthwarning",
                        actualCount = count,
                        monitorType = subGroupOrResourceId,
                        monitorCategory = category
                    )
                findNavController().navigate(intent)
            } else {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRPS_HEALTH_WARNING_CLICKED_INSIDE)
                val intent =
                    DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                        widgetId = 4,
                        paramName = "healthwarning",
                        actualCount = count,
                        monitorType = subGroupOrResourceId,
                        monitorCategory = name
                    )
                findNavController().navigate(intent)
            }
        }

    }

    /**
     * Same routing with "healthclear", guarded by the positive count.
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
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_HEALTH_CLEAR_CLICKED_INSIDE)
                val intent =
                    DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                        widgetId = 3,
                        paramName = "healthclear",
                        actualCount = count,
                        monitorType = subGroupOrResourceId,
                        monitorCategory = category
                    )
                findNavController().navigate(intent)
            } else {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRPS_HEALTH_CLEAR_CLICKED_INSIDE)
                val intent =
                    DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                        widgetId = 4,
                        paramName = "healthclear",
                        actualCount = count,
                        monitorType = subGroupOrResourceId,
                        monitorCategory = name
                    )
                findNavController().navigate(intent)
            }
        }


    }

    /**
     * Same routing with "healthunknown", the last of the seven count handlers that share this
     * pattern.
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
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_INFRA_HEALTH_UNKNOWN_CLICKED_INSIDE)
                val intent =
                    DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                        widgetId = 3,
                        paramName = "healthunknown",
                        actualCount = count,
                        monitorType = subGroupOrResourceId,
                        monitorCategory = category
                    )
                findNavController().navigate(intent)
            } else {
                AppticsEvents.addEvent(ZAEvents.APM_HOME.HOME_MONITORGRPS_HEALTH_UNKNOWN_CLICKED_INSIDE)
                val intent =
                    DashboardFragmentDirections.actionDashboardWidgetsToDashboardMonitorsFragment(
                        widgetId = 4,
                        paramName = "healthunknown",
                        actualCount = count,
                        monitorType = subGroupOrResourceId,
                        monitorCategory = name
                    )
                findNavController().navigate(intent)
            }
        }
    }

    /**
     * Part of the listener interface; adapters here are built with iswidget false, and this
     * override does nothing.
     */
    override fun widgetHeaderLayoutClicked(position: Int) {
    }

    /**
     * Clears only the query text; the adapter set by the last search stays until the end icon is
     * tapped.
     */
    override fun onPause() {
        super.onPause()
        binding.searchEditText.setText("")
    }
}
