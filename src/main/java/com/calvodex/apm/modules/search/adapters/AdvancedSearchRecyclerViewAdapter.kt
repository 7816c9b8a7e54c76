/*
 * Renders search results as RecyclerView rows, one per AdvancedSearchDetails. ListAdapter diffs
 * each submitted list through AdvancedSearchDiffUtil, onCreateViewHolder inflates a row, and bind
 * fills in the name, a health label and colour from health_severity, and an icon chosen by type.
 * Tapping a row passes its type and resource_id to the constructor's listener.
 */
package com.calvodex.apm.modules.search.adapters

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.R
import com.calvodex.apm.databinding.AdvancedSearchItemBinding
import com.calvodex.apm.modules.search.models.AdvancedSearchDetails
import com.calvodex.apm.utils.api_utils.healthSeverity2Drawable
import com.calvodex.apm.utils.api_utils.keyWord2DrawableResID

class AdvancedSearchRecyclerViewAdapter(
    private val advancedSearchClickListener:
    (resourceType: String, resourceId: String) -> Unit
    ): ListAdapter<AdvancedSearchDetails, AdvancedSearchRecyclerViewAdapter.AdvancedSearchViewHolder>(AdvancedSearchDiffUtil()) {

    class AdvancedSearchViewHolder(private var binding: AdvancedSearchItemBinding, val context: Context, val advancedSearchClickListener: (String, String) -> Unit) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AdvancedSearchDetails) {

            binding.name.text = item.name

            val (background, displayMessage) = healthSeverity2Drawable(item.health_severity, context)
            binding.health.text = displayMessage
            binding.healthColour.background = background

            var drawableId = keyWord2DrawableResID(context, item.type)
            // A zero id means no drawable matched the type, so monitor_icon is used instead.
            if (drawableId == 0)
                drawableId = R.drawable.monitor_icon
            // An id that does not resolve to a resource still falls back to monitor_icon.
            try {
                binding.descriptionImage.setImageResource(drawableId)
            }
            catch (ex: Resources.NotFoundException) {
                binding.descriptionImage.setImageResource(R.drawable.monitor_icon)
            }

            // The click listener is set again on every bind, so a recycled row reports its current
            // item.
            binding.root.setOnClickListener { advancedSearchClickListener(item.type, item.resource_id) }
        }
    }

    class AdvancedSearchDiffUtil: DiffUtil.ItemCallback<AdvancedSearchDetails>() {
        override fun areItemsTheSame(oldItem: AdvancedSearchDetails, newItem: AdvancedSearchDetails): Boolean {
            // Identity rests on resource_id alone, so if only health_severity changes, the row
            // counts as the same item with new contents and is rebound in place.
            return oldItem.resource_id == newItem.resource_id
        }

        override fun areContentsTheSame(oldItem: AdvancedSearchDetails, newItem: AdvancedSearchDetails): Boolean {
            // Data class equality compares all five properties, image included.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvancedSearchViewHolder {
        val binding = AdvancedSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AdvancedSearchViewHolder(binding, parent.context, advancedSearchClickListener)
    }

    override fun onBindViewHolder(holder: AdvancedSearchViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
