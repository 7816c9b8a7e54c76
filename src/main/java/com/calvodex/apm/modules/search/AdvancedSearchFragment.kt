/*
 * Shows a search field in the fragment's own toolbar, sends each submitted query to
 * AdvancedSearchViewModel, and lists the results, opening a monitor or monitor group details
 * screen on tap. The view model and adapter are created in onAttach. The binding, toolbar and
 * colours are set in onCreateView, and the LiveData observers are attached in onViewCreated.
 * onCreateOptionsMenu builds the SearchView from that toolbar and those colours, so it relies on
 * onCreateView having run first. searchQuery is shared between the query listener and menu
 * rebuilding, and onDestroyView restores the activity's action bar and the toolbar's blue look.
 */
package com.calvodex.apm.modules.search

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.MaterialToolbar
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.databinding.CommonSwipeToRefreshRecyclerLayoutBinding
import com.calvodex.apm.modules.common.MainActivity
import com.calvodex.apm.modules.search.adapters.AdvancedSearchRecyclerViewAdapter
import com.calvodex.apm.utils.kotlin_extensions.initRecyclerview
import com.calvodex.apm.utils.kotlin_extensions.makeVisible
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

class AdvancedSearchFragment : Fragment() {

    private lateinit var advancedSearchViewModel: AdvancedSearchViewModel
    private lateinit var advancedSearchRecyclerViewAdapter: AdvancedSearchRecyclerViewAdapter

    private lateinit var searchView: SearchView
    private lateinit var searchItem: MenuItem
    /**
     * Last non-blank query that was submitted. It is put back into the SearchView whenever the
     * menu is rebuilt. An empty value means nothing has been submitted yet.
     */
    private var searchQuery = ""

    /**
     * These colours stay 0 until onCreateView resolves them. The menu setup and the toolbar
     * styling read them afterwards.
     */
    private var colorLtBlue: Int = 0
    private var colorLtSurface: Int = 0
    private var colorLtFontBlack: Int = 0
    private var colorLtFontBlackLight: Int = 0

    private lateinit var toolBar: MaterialToolbar

    private lateinit var binding: CommonSwipeToRefreshRecyclerLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this flag onCreateOptionsMenu is never called, so the search field would never
        // be built.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is scoped to the fragment rather than its view, so a recreated view
        // re-observes it and gets the latest result again.
        advancedSearchViewModel = ViewModelProvider(this).get(AdvancedSearchViewModel::class.java)
        // The function reference lets each result row call advancedSearchClickListener with its
        // type and resource id.
        advancedSearchRecyclerViewAdapter = AdvancedSearchRecyclerViewAdapter(::advancedSearchClickListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommonSwipeToRefreshRecyclerLayoutBinding.inflate(inflater)
        binding.appBarLayout.visibility = View.VISIBLE
        toolBar = binding.toolbar
        // The cast throws if the host activity is not MainActivity.
        toolBar.setNavigationOnClickListener {
            (requireActivity() as MainActivity).drawer.open()
        }
        colorLtFontBlackLight = ContextCompat.getColor(requireContext(), R.color.Lt_font_black_light)
        colorLtFontBlack = ContextCompat.getColor(requireContext(), R.color.Lt_font_black)
        colorLtBlue = ContextCompat.getColor(requireContext(), R.color.Lt_color_blue)
        colorLtSurface = ContextCompat.getColor(requireContext(), R.color.Lt_color_surface)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The shared layout includes swipe-to-refresh, but this screen offers no refresh.
        binding.swipe2Refresh.isEnabled = false
        binding.noContentInfo.text = getString(R.string.search_across_monitors_and_monitor_groups)
        // A prompt shows until a search returns something.
        binding.makeVisible(binding.noContentInfo.id)

        binding.recyclerViewList.run {
            adapter = advancedSearchRecyclerViewAdapter
            initRecyclerview(requireContext())
        }

        advancedSearchViewModel.run {
            // Only true shows the loader. A false value does nothing in this observer.
            loading.observe(viewLifecycleOwner, { loading ->
                if (loading) binding.makeVisible(binding.loader.id)
            })

            // The result is a pair of status and list. Any non-null list is shown whatever the
            // status. For example, (NO_DATA, null) shows the no-match text, (NO_INTERNET, null)
            // shows the network message, and any other status with null shows the view model's
            // exceptionMessage.
            data.observe(viewLifecycleOwner, { result ->
                when (result.first) {
                    ApiResult.LOADING -> return@observe
                    else -> {
                        if (result.second != null) {
                            advancedSearchRecyclerViewAdapter.submitList(result.second)
                            binding.makeVisible(binding.recyclerViewList.id)
                        } else {
                            binding.noContentInfo.text = when (result.first) {
                                ApiResult.NO_INTERNET -> getString(R.string.no_network_connectivity)
                                ApiResult.NO_DATA -> getString(R.string.no_match_found)
                                else -> exceptionMessage
                            }
                            binding.makeVisible(binding.noContentInfo.id)
                        }
                    }
                }
            })
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        toolBar.inflateMenu(R.menu.advanced_search_view)
        searchItem = toolBar.menu.findItem(R.id.action_search1)
        searchView = searchItem.actionView as SearchView
        searchView.run {
            queryHint = activity?.resources?.getString(R.string.advanced_search)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // A blank query such as "   " starts no search, but true is still returned, so
                    // the submit event is consumed.
                    if (query.trim().length > 0) {
                        searchQuery = query
                        advancedSearchViewModel.advancedSearch(searchQuery)
                        // The old results are cleared at once so they don't linger while the new
                        // search loads.
                        advancedSearchRecyclerViewAdapter.submitList(emptyList())
                        advancedSearchRecyclerViewAdapter.notifyDataSetChanged()
                        searchView.clearFocus()
                    }
                    return true
                }

                override fun onQueryTextChange(s: String): Boolean {
                    // Typing alone never searches. Only submit does.
                    return true
                }
            })
            // Keeps the field expanded instead of collapsing it to an icon.
            setIconifiedByDefault(false);
            this.isIconified = false
            // The negative left padding pulls the field toward the navigation icon.
            setPadding(-25, 0, 0, 0);
            // Integer.MAX_VALUE lets the field take the full toolbar width.
            setMaxWidth(Integer.MAX_VALUE);
        }
        // The magnifier icon is tinted and then taken out of the search field
        val magIcon = searchView.findViewById<ImageView>(R.id.search_mag_icon)
        magIcon?.run {
            setColorFilter(colorLtFontBlack)
            val parent = magIcon.parent as ViewGroup
            parent.removeView(magIcon)
        }
        val closeButton = searchView.findViewById(R.id.search_close_btn) as ImageView
        closeButton.run {
            setColorFilter(colorLtFontBlack)
            // setQuery with false clears the text without submitting, so the current results stay
            // listed.
            setOnClickListener() {
                searchView.setQuery("", false)
                searchView.clearFocus()
            }
        }
        (searchView.findViewById(R.id.search_src_text) as EditText).run {
            setTextColor(colorLtFontBlack)
            setHintTextColor(colorLtFontBlackLight)
        }
        // The restored query is not submitted again (false), so the existing results are kept.
        if (searchQuery.length > 0) {
            searchView.setQuery(searchQuery, false)
        }
        // Gives the toolbar a surface background with a dark hamburger icon while this screen is
        // shown.
        makeToolbarWhite()
    }

    override fun onResume() {
        // The activity's action bar is hidden while this fragment's own toolbar is in use.
        // onDestroyView shows it again.
        super.onResume()
        (requireActivity() as AppCompatActivity).supportActionBar?.hide()
    }

    override fun onDestroyView() {
        (requireActivity() as AppCompatActivity).supportActionBar?.show()
        // Resets the toolbar to the blue background and white icon that makeToolbarWhite replaced.
        toolBar.background = ColorDrawable(colorLtBlue)
        toolBar.setNavigationIconTint(Color.WHITE)
        super.onDestroyView()
    }

    private fun makeToolbarWhite() {
        toolBar.background = ColorDrawable(colorLtSurface)
        toolBar.setNavigationIcon(R.drawable.ic_apm_hamburger)
        toolBar.setNavigationIconTint(Color.BLACK)
    }

    /**
     * Logs an analytics event before navigating, then passes resource_id as the destination's
     * argument.
     */
    fun advancedSearchClickListener(type: String, resource_id: String) {
        // "HAI" results are monitor groups, everything else is a monitor
        if (type == "HAI") {
            AppticsEvents.addEvent(ZAEvents.APM.openGroupDetails)
            findNavController().navigate(AdvancedSearchFragmentDirections.actionNavAdvancedSearchToMonitorGroupDetailsFragment(resource_id))
        } else {
            AppticsEvents.addEvent(ZAEvents.APM.openMonitorDetails)
            findNavController().navigate(AdvancedSearchFragmentDirections.actionNavAdvancedSearchToMonitorDetailsFragment(resource_id))
        }
    }
}
