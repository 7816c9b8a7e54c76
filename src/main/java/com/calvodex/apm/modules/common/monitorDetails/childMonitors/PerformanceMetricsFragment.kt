/*
 * Shows one monitor's name, an optional image and a list of name/value rows parsed from a JSON
 * string passed in the fragment arguments. onCreate copies the arguments into fields, onCreateView
 * inflates the binding, and onViewCreated fills the views from those fields, so content must be
 * set before the view is created. Rows come from the "data" array and go to a list adapter; an
 * empty array shows a no-content message instead.
 */
package com.calvodex.apm.modules.common.monitorDetails.childMonitors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.calvodex.apm.databinding.FragmentPerformanceMetricsBinding
import com.calvodex.apm.modules.common.monitorDetails.childMonitors.adapters.KeyValuePairRecyclerViewAdapter
import com.calvodex.apm.utils.kotlin_extensions.initRecyclerview
import org.json.JSONObject

class PerformanceMetricsFragment : Fragment() {

    private lateinit var binding: FragmentPerformanceMetricsBinding
    private lateinit var content: String
    private var monitorImage: Int = 0
    private var monitorName: String = ""
    private val keyValuePairRecyclerViewAdapter = KeyValuePairRecyclerViewAdapter()
    private val params = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, // Width
        LinearLayout.LayoutParams.WRAP_CONTENT // Height
    ).apply {
        // Zero margins are applied to the name only when the image is hidden.
        setMargins(0, 0, 0, 0) // Set margins (left, top, right, bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            content = bundle.getString("content").toString()
            // getInt yields 0 for a missing key, whereas the args class defaults to -1.
            monitorImage = bundle.getInt("monitor_image")
            monitorName = bundle.getString("monitor_name").toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPerformanceMetricsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerViewList.adapter = keyValuePairRecyclerViewAdapter
        binding.recyclerViewList.initRecyclerview(requireContext(), true)
        binding.name.text = monitorName
        // -1 marks "no image": the image is removed from layout and the name gets wrap-content
        // params with zero margins.
        if (monitorImage != -1){
            binding.descriptionImage.setImageResource(monitorImage)
        } else {
            binding.descriptionImage.visibility = View.GONE
            binding.name.layoutParams = params
        }
        // If "data" is absent or not an array, nothing below runs and both views keep their layout
        // visibility.
        JSONObject(content).optJSONArray("data")?.let { array ->
            val keyValuePairList = mutableListOf<Pair<String, String>>()
            for (i in 0 until array.length()) {
                array.optJSONObject(i).let { obj ->
                    val name = obj.optString("DISPLAYNAME")
                    // Value and unit are joined with no separator, e.g. Value "42" and Units "ms"
                    // give "42ms"; a missing key contributes an empty string.
                    val value = obj.optString("Value") + obj.optString("Units")
                    keyValuePairList.add(Pair(name, value))
                }
            }
            // An array of zero elements leaves the list empty, so the message replaces the list.
            if (keyValuePairList.isEmpty()) {
                binding.noContentInfo.visibility = View.VISIBLE
                binding.recyclerViewList.visibility = View.GONE
            } else {
                binding.noContentInfo.visibility = View.GONE
                binding.recyclerViewList.visibility = View.VISIBLE
                keyValuePairRecyclerViewAdapter.submitList(keyValuePairList)
            }
        }
    }
}
