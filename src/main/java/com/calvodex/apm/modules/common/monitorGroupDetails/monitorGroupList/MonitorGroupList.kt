package com.calvodex.apm.modules.common.monitorGroupDetails.monitorGroupList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.calvodex.apm.R
import com.calvodex.apm.databinding.CommonSwipeToRefreshRecyclerLayoutBinding
import com.calvodex.apm.modules.common.monitorGroupDetails.MonitorGroupDetailsViewModel
import com.calvodex.apm.modules.common.monitorGroupDetails.monitorGroupList.adapters.MGListRecyclerViewAdapter
import com.calvodex.apm.utils.kotlin_extensions.initRecyclerview
import com.calvodex.apm.utils.kotlin_extensions.makeVisible
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

/**
 * The associated monitors ("monitor") or the sub-groups ("monitor_groups") of one monitor group.
 * The list comes from the group details screen as its JSON text, so nothing is fetched here.
 */
class MonitorGroupList : Fragment() {

    /**
     * Set in onCreateView and replaced each time the view is recreated.
     */
    private lateinit var binding: CommonSwipeToRefreshRecyclerLayoutBinding
    private lateinit var args: MonitorGroupListArgs
    private lateinit var mgListRecyclerViewAdapter: MGListRecyclerViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // args and the adapter are created once per fragment, so the same adapter is reattached
        // each time the view is recreated, for example on return from the back stack.
        args = MonitorGroupListArgs.fromBundle(requireArguments())
        // The adapter gets the same contentType as args and passes it back to itemClickListener.
        mgListRecyclerViewAdapter = MGListRecyclerViewAdapter(args.contentType, ::itemClickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CommonSwipeToRefreshRecyclerLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerViewList.adapter = mgListRecyclerViewAdapter
        binding.recyclerViewList.initRecyclerview(requireContext())
        // The list is handed over by the details screen, so there is nothing to pull again.
        binding.swipe2Refresh.isEnabled = false

        // Only "monitor_groups" parses contentStr as sub-groups; any other contentType parses it
        // as monitors.
        val items = MonitorGroupDetailsViewModel.stringToSubItemsObject(
            args.contentStr, args.contentType == "monitor_groups"
        )
        // An empty list shows the no-content message instead of the recycler.
        if (items.isEmpty()) {
            binding.makeVisible(binding.noContentInfo.id)
        } else {
            mgListRecyclerViewAdapter.submitList(items)
            binding.makeVisible(binding.recyclerViewList.id)
        }
    }

    /**
     * Set on every resume, not once in onViewCreated, because onPause clears the subtitle. Any
     * contentType other than "monitor" gets the sub-groups title.
     */
    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.title =
            getString(if (args.contentType == "monitor") R.string.associated_monitors else R.string.subgroups)
        (activity as? AppCompatActivity)?.supportActionBar?.subtitle = args.contentName
    }

    override fun onPause() {
        // The subtitle is cleared so the next screen does not inherit the group name.
        (activity as? AppCompatActivity)?.supportActionBar?.subtitle = ""
        super.onPause()
    }

    private fun itemClickListener(id: String, contentType: String, type: String, name: String) {
        // Sub-groups open their own group details; APM Insight monitors open the insight details,
        // all other monitors the monitor details.
        val directions = when {
            contentType == "monitor_groups" -> {
                AppticsEvents.addEvent(ZAEvents.APM.openGroupDetails)
                MonitorGroupListDirections.actionMonitorGroupListToMonitorGroupDetailsFragment(id)
            }
            // The type must match one of these two strings exactly. isApplication is true only for
            // the Application type and false for Instance.
            listOf("APM-Insight-Application", "APM-Insight-Instance").contains(type) -> {
                AppticsEvents.addEvent(ZAEvents.APM.openMonitorDetails)
                MonitorGroupListDirections.actionMonitorGroupListToInsightDetailsFragment(
                    id, displayName = name, isApplication = type == "APM-Insight-Application"
                )
            }
            else -> {
                AppticsEvents.addEvent(ZAEvents.APM.openMonitorDetails)
                MonitorGroupListDirections.actionMonitorGroupListToMonitorDetailsFragment(id)
            }
        }
        findNavController().navigate(directions)
    }
}
