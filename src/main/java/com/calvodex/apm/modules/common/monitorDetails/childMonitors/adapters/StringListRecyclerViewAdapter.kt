/*
 * Shows a list of string pairs as rows, each with a button that opens the performance metrics
 * screen. ListAdapter compares each submitted list with the previous one using
 * KeyValuePairDiffUtil. onCreateViewHolder inflates a row and gives it the adapter's shared
 * NavController. onBindViewHolder passes the pair at that position to bind. The first element is
 * the visible text, and both elements go to the navigation action.
 */
package com.calvodex.apm.modules.common.monitorDetails.childMonitors.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.databinding.ChildMonitorItemBinding
import com.calvodex.apm.modules.common.monitorDetails.childMonitors.ChildMonitorsFragmentDirections

class StringListRecyclerViewAdapter(private val navController: NavController) :
    ListAdapter<Pair<String, String>, StringListRecyclerViewAdapter.KeyValuePairViewHolder>(
        KeyValuePairDiffUtil()
    ) {

    class KeyValuePairDiffUtil : DiffUtil.ItemCallback<Pair<String, String>>() {
        override fun areItemsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean {
            // Rows are matched by first element only, so a pair whose second value changes counts
            // as the same row with changed contents and is rebound in place rather than removed
            // and reinserted.
            return newItem.first == oldItem.first
        }

        override fun areContentsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean {
            return newItem == oldItem
        }
    }

    class KeyValuePairViewHolder(
        private var binding: ChildMonitorItemBinding,
        private val navController: NavController
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Pair<String, String>) {
            binding.apply {
                content.text = item.first
                // The listener is replaced on every bind, so a recycled holder always navigates
                // with the pair it currently shows.
                btn.setOnClickListener {
                    // The action takes the second element before the first, the reverse of the
                    // pair's order.
                    navController.navigate(
                        ChildMonitorsFragmentDirections.actionChildMonitorsFragmentToPerformanceMetricsFragment(
                            item.second,
                            item.first
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyValuePairViewHolder {
        return KeyValuePairViewHolder(
            ChildMonitorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            navController
        )
    }


    override fun onBindViewHolder(holder: KeyValuePairViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }


}
