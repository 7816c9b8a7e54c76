/*
 * Shows a list of string pairs in a RecyclerView, one inflated metric row per pair, with the first
 * string in the row's first text view and the second string in its second. Lists arrive through
 * submitList. The diff callback treats two pairs as the same row when their first strings match,
 * and redraws that row only when either string differs, so a changed value updates in place.
 */
package com.calvodex.apm.modules.common.monitorDetails.childMonitors.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.databinding.PerformanceMetricItemBinding

/**
 * Lists performance metrics as rows of name (first) and value with its unit (second).
 */
class KeyValuePairRecyclerViewAdapter :
    ListAdapter<Pair<String, String>, KeyValuePairRecyclerViewAdapter.KeyValuePairViewHolder>(
        KeyValuePairDiffUtil()
    ) {

    class KeyValuePairDiffUtil : DiffUtil.ItemCallback<Pair<String, String>>() {
        override fun areItemsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean {
            // Rows are matched by name alone, so a new value under the same name is a change of
            // content, not a removal followed by an insertion.
            return newItem.first == oldItem.first
        }

        override fun areContentsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean {
            return newItem == oldItem
        }
    }

    class KeyValuePairViewHolder(private var binding: PerformanceMetricItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Pair<String, String>) {
            binding.apply {
                first.text = item.first
                second.text = item.second
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyValuePairViewHolder {
        return KeyValuePairViewHolder(
            PerformanceMetricItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: KeyValuePairViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
