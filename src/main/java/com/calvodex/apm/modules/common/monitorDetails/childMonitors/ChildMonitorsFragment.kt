/*
 * Shows the child monitors of one monitor as a list. onCreate copies four navigation arguments
 * into fields. onCreateView inflates the layout, sets the action bar title from the subtitle and
 * builds the list adapter around the nav controller. onViewCreated then parses the content JSON
 * into (name, JSON text) pairs for that adapter. The order matters: onCreate must set the lateinit
 * fields before onCreateView reads them, and the adapter made in onCreateView is attached in
 * onViewCreated.
 */
package com.calvodex.apm.modules.common.monitorDetails.childMonitors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.calvodex.apm.databinding.FragmentPerformanceMetricsBinding
import com.calvodex.apm.modules.common.monitorDetails.childMonitors.adapters.StringListRecyclerViewAdapter
import com.calvodex.apm.utils.kotlin_extensions.initRecyclerview

import org.json.JSONObject

class ChildMonitorsFragment : Fragment() {

    private lateinit var binding: FragmentPerformanceMetricsBinding

    private lateinit var subtitle: String
    private lateinit var content: String
    /**
     * Unlike subtitle and content, these two have defaults, so a missing argument leaves an empty
     * name and image resource 0.
     */
    private var monitorName: String = ""
    private var monitorImage: Int = 0

    private lateinit var stringListRecyclerViewAdapter: StringListRecyclerViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The keys match those written by ChildMonitorsFragmentArgs.toBundle. Because of
            // toString, a missing string arrives as the text null rather than leaving the lateinit
            // unset.
            content = it.getString("content").toString()
            subtitle = it.getString("subtitle").toString()
            monitorImage = it.getInt("monitor_image")
            monitorName = it.getString("monitor_name").toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPerformanceMetricsBinding.inflate(inflater)

        // Precondition: the host activity must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        val activity = activity as AppCompatActivity
        activity.supportActionBar?.title = subtitle
        stringListRecyclerViewAdapter = StringListRecyclerViewAdapter(findNavController())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerViewList.adapter = stringListRecyclerViewAdapter
        binding.recyclerViewList.initRecyclerview(requireContext())

        binding.name.text = monitorName
        binding.descriptionImage.setImageResource(monitorImage)

        // The list is built, and the empty or list views are toggled, only when content holds a
        // data array.
        JSONObject(content).optJSONArray("data")?.let {
            val childDetails = mutableListOf<Pair<String, String>?>()

            for (rowIndex in 0 until it.length()) {

                it.optJSONObject(rowIndex).also { rowData ->

                    val uniqueId = rowData.optString("DISPLAYNAME")

                    // Example: the row {"DISPLAYNAME":"db1","CHILDATTRIBUTES":[{...}]} yields the
                    // pair ("db1", {"data":[{...}]}). Without CHILDATTRIBUTES the second part is
                    // {"data":[]}. Either way, each item carries a JSON object in the same
                    // data-wrapped shape this fragment itself parses.
                    val cellData = rowData.optString("CHILDATTRIBUTES", "[]")

                    val detailsObject = "{\"data\":$cellData}"

                    childDetails.add(Pair(uniqueId, detailsObject))
                }
            }

            // An empty data array shows the no-content message in place of the list.
            if (childDetails.size == 0) {
                binding.noContentInfo.visibility = View.VISIBLE
                binding.recyclerViewList.visibility = View.GONE
            } else {
                binding.noContentInfo.visibility = View.GONE
                binding.recyclerViewList.visibility = View.VISIBLE
                stringListRecyclerViewAdapter.submitList(childDetails)
            }
        }
    }

}
