/*
 * Shows associated monitors as rows in a RecyclerView, each with a name, health and availability
 * labels, colour swatches and an icon. The ListAdapter compares each newly submitted list with the
 * previous one through the item callback. Rows count as the same monitor when their resource_id
 * matches, and their contents count as unchanged when the data classes are equal. Each row's view
 * holder fills its views from one item. Tapping a row sends that item's resource id and display
 * name to the callback given at construction.
 */
package com.calvodex.apm.modules.infrastructure.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.R
import com.calvodex.apm.databinding.AssociatedMonitorsItemBinding
import com.calvodex.apm.modules.infrastructure.adapters.AssociatedMonitorsRecyclerViewAdapter.AssociatedMonitorsViewHolder
import com.calvodex.apm.modules.infrastructure.models.AssociatedMonitorsDetails
import com.calvodex.apm.utils.api_utils.availabilitySeverity2Drawable
import com.calvodex.apm.utils.api_utils.healthSeverity2Drawable

/**
 * The callback gets the resource id first and the display name second, which is the order bind
 * passes them in.
 */
class AssociatedMonitorsRecyclerViewAdapter(private val associatedMonitorsClickListener: (String, String) -> Unit): ListAdapter<AssociatedMonitorsDetails, AssociatedMonitorsViewHolder>(AssociatedMonitorsDiffUtil()){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssociatedMonitorsViewHolder {
        val binding = AssociatedMonitorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The parent's context is handed to the holder so bind can resolve the severity drawables
        // and label text.
        return AssociatedMonitorsViewHolder(binding,parent.context,associatedMonitorsClickListener)
    }

    override fun onBindViewHolder(holder: AssociatedMonitorsViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class AssociatedMonitorsDiffUtil: DiffUtil.ItemCallback<AssociatedMonitorsDetails>(){
        override fun areItemsTheSame(
            oldItem: AssociatedMonitorsDetails,
            newItem: AssociatedMonitorsDetails
        ): Boolean {
            // Matching on resource_id means that a monitor whose name or severity changed is
            // animated as an update rather than as a removal followed by an insert.
            return oldItem.resource_id == newItem.resource_id
        }

        override fun areContentsTheSame(
            oldItem: AssociatedMonitorsDetails,
            newItem: AssociatedMonitorsDetails
        ): Boolean {
            // Data class equality compares all six constructor fields, including the mutable
            // image.
            return oldItem == newItem
        }

    }

    class AssociatedMonitorsViewHolder(private var binding: AssociatedMonitorsItemBinding,val context: Context,val associatedMonitorsClickListener: (String,String)->Unit): RecyclerView.ViewHolder(binding.root){
        fun bind(item: AssociatedMonitorsDetails){
            binding.name.text = item.display_name
            // The returned pair holds the swatch drawable in first and the label text in second.
            val health = healthSeverity2Drawable(item.health_severity,context)
            binding.health.text = health.second
            binding.healthColour.background = health.first
            val avail = availabilitySeverity2Drawable(item.avail_severity,context)
            binding.availability.text = avail.second
            binding.availColour.background = avail.first
            // An image of 0 means none was set, so the generic monitor icon is shown
            binding.descriptionImage.setImageResource(if(item.image==0) R.drawable.monitor_icon else item.image)
            // The listener is set again on every bind so a recycled holder reports the item it now
            // shows.
            binding.root.setOnClickListener {
                associatedMonitorsClickListener(item.resource_id,item.display_name)
            }

        }
    }

}
