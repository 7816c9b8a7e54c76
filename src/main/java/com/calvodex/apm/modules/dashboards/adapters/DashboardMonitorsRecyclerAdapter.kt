/*
 * Shows a list of monitors in one of two modes: infrastructure monitor details or monitor groups,
 * with an optional loading row at the end. The list holds items of type Any. onBindViewHolder uses
 * the isInfrastructure flag and each item's runtime class to choose bindInfra or bindGroups. An
 * item that does not match the current mode is left unbound. The view type is a layout resource
 * id, which onCreateViewHolder uses to inflate either a monitor row or the loading indicator.
 * setLoading adds or removes the extra row that getItemCount counts and getItemViewType places
 * last.
 */
package com.calvodex.apm.modules.dashboards.adapters

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.R
import com.calvodex.apm.databinding.AssociatedMonitorsItemBinding
import com.calvodex.apm.databinding.LoadingIndicatorLayoutBinding
import com.calvodex.apm.modules.common.monitorGroupDetails.models.MonitorGroupListItem
import com.calvodex.apm.modules.infrastructure.models.AssociatedMonitorsDetails
import com.calvodex.apm.utils.api_utils.keyWord2DrawableResID
import com.calvodex.apm.utils.api_utils.healthSeverity2Drawable
import com.calvodex.apm.utils.api_utils.availabilitySeverity2Drawable

class DashboardMonitorsRecyclerAdapter(
    private val associatedMonitorsClickListener: (resourceID: String, type: String, name: String) -> Unit
) : ListAdapter<Any, RecyclerView.ViewHolder>(
    DashboardMonitorsRecyclerAdapter.AssociatedMonitorsDiffUtil()
) {
    /**
     * Shared by both modes. The two bind methods write the same views, so whichever bind ran last
     * on a recycled holder decides what it shows.
     */
    inner class DashboardMonitorsViewHolder(
        private val binding: AssociatedMonitorsItemBinding,
        private val context: Context,
        private val associatedMonitorsClickListener: (resourceID: String, type: String, name: String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindInfra(item: AssociatedMonitorsDetails) {
            binding.name.text = item.display_name

            // Severity 6 hides the status labels and colour swatches. Their text and backgrounds
            // are still set below, and any other severity shows them again.
            val statusVisibility = if (item.health_severity == 6) View.GONE else View.VISIBLE
            binding.hard1.visibility=statusVisibility
            binding.hard2.visibility=statusVisibility
            binding.health.visibility=statusVisibility
            binding.availability.visibility=statusVisibility
            binding.availColour.visibility=statusVisibility
            binding.healthColour.visibility=statusVisibility
            // The helper returns a pair: first is the swatch background drawable and second is the
            // label text.
            val health = healthSeverity2Drawable(item.health_severity, context)
            binding.health.text = health.second
            binding.healthColour.background = health.first

            val avail = availabilitySeverity2Drawable(item.avail_severity, context)
            binding.availability.text = avail.second
            binding.availColour.background = avail.first

            // The type keyword is mapped to an icon resource id. If setting that resource raises
            // NotFoundException, the generic monitor icon is used instead.
            val int = keyWord2DrawableResID(context, item.type)
            try {
                binding.descriptionImage.setImageResource(int)
            } catch (_: Resources.NotFoundException) {
                binding.descriptionImage.setImageResource(R.drawable.monitor_icon)
            }

            // The listener is reassigned on every bind, so a recycled row reports its current item
            // rather than an earlier one.
            binding.root.setOnClickListener { associatedMonitorsClickListener(item.resource_id, item.type, item.display_name) }
        }

        /**
         * Unlike bindInfra, this method leaves the visibility of the status labels and swatches as
         * it finds them.
         */
        fun bindGroups(item: MonitorGroupListItem) {
            binding.name.text = item.name

            val health = healthSeverity2Drawable(item.healthSeverity, context)
            binding.health.text = health.second
            binding.healthColour.background = health.first

            val avail = availabilitySeverity2Drawable(item.availSeverity, context)
            binding.availability.text = avail.second
            binding.availColour.background = avail.first

            // The `!!` makes a null group type throw NullPointerException during binding, so group
            // items need a non-null type.
            val int = keyWord2DrawableResID(context, item.type!!)
            try {
                binding.descriptionImage.setImageResource(int)
            } catch (_: Resources.NotFoundException) {
                binding.descriptionImage.setImageResource(R.drawable.monitor_icon)
            }

            // Groups pass an empty string as the type to the click callback.
            binding.root.setOnClickListener { associatedMonitorsClickListener(item.resourceID, "", item.name) }
        }
    }
    /**
     * Identity is the resource id, compared only between items of the same class. Items of
     * different classes are never treated as the same, so a mode switch shows as removals and
     * insertions.
     */
    class AssociatedMonitorsDiffUtil : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is AssociatedMonitorsDetails && newItem is AssociatedMonitorsDetails) oldItem.resource_id == newItem.resource_id
            else if (oldItem is MonitorGroupListItem && newItem is MonitorGroupListItem) oldItem.resourceID == newItem.resourceID
            else false
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Contents are judged by id, name, type and severities.
            return if (oldItem is AssociatedMonitorsDetails && newItem is AssociatedMonitorsDetails) oldItem.resource_id == newItem.resource_id &&
                    oldItem.display_name == newItem.display_name && oldItem.type == newItem.type &&
                    oldItem.health_severity == newItem.health_severity && oldItem.avail_severity == newItem.avail_severity
            else if (oldItem is MonitorGroupListItem && newItem is MonitorGroupListItem) oldItem.resourceID == newItem.resourceID &&
                    oldItem.name == newItem.name && oldItem.type == newItem.type &&
                    oldItem.healthSeverity == newItem.healthSeverity && oldItem.availSeverity == newItem.availSeverity
            else false
        }
    }
    inner class LoadingViewHolder(private val binding: LoadingIndicatorLayoutBinding, private val context: Context) : RecyclerView.ViewHolder(binding.root)
    private var isLoading = false
    private var isInfrastructure=true
    private var isScrollingEnabled = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view type is the layout id that getItemViewType returned, so comparing it against
        // the loader layout is enough to pick the holder.
        return if (viewType == R.layout.loading_indicator_layout) {
            val binding = LoadingIndicatorLayoutBinding.inflate(inflater, parent, false)
            LoadingViewHolder(binding, parent.context)
        } else {
            val binding = AssociatedMonitorsItemBinding.inflate(inflater, parent, false)
            DashboardMonitorsViewHolder(binding, parent.context, associatedMonitorsClickListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row has no item in currentList, so getItem is only called for monitor rows.
        if (holder is DashboardMonitorsViewHolder) {
            val item = getItem(position)
            if(isInfrastructure) {
                if (item is AssociatedMonitorsDetails)
                    holder.bindInfra(item)
            }
            else{
                if (item is MonitorGroupListItem)
                    holder.bindGroups(item)
            }
        }
        else if (holder is LoadingViewHolder) {
            // Loading indicator needs no binding
        }
    }

    override fun getItemCount(): Int {
        // Example: with 10 items and loading on, the count is 11 and position 10 is the loader.
        return currentList.size + if (isLoading) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The loader takes the last position, which isLoading adds to itemCount.
        return if (position == itemCount - 1 && isLoading) {
            R.layout.loading_indicator_layout
        } else {
            R.layout.associated_monitors_item
        }
    }

    /**
     * Builds a new list of the current items followed by newItems and submits it, so existing rows
     * keep their order.
     */
    fun addData(newItems: List<AssociatedMonitorsDetails>) {
        val currentList = currentList
        val updatedList = currentList + newItems
        submitList(updatedList)
        notifyDataSetChanged()
    }
    fun setIsInfrastructure(isInfra: Boolean) {
        // Only the flag changes and nothing is notified, so rows that are already bound keep their
        // old content until they are rebound.
        if (isInfrastructure != isInfra){
            isInfrastructure=isInfra
        }
    }

    fun setLoading(isLoading: Boolean) {
        // Comparing first stops a repeated call from notifying a loader insert or removal twice.
        if (this.isLoading != isLoading) {
            this.isLoading = isLoading
            if (isLoading) {
                // The position passed is the list size, one past the last item.
                notifyItemInserted(currentList.size)
            } else {
                // Removal uses the same index as insertion because the list size has not changed.
                // Example: with 5 items, the loader is inserted and later removed at position 5.
                notifyItemRemoved(currentList.size)
            }
        }
    }

    fun isLoading(): Boolean {
        return isLoading
    }

    fun setScrollingEnabled(enabled: Boolean) {
        isScrollingEnabled = enabled
    }
}
