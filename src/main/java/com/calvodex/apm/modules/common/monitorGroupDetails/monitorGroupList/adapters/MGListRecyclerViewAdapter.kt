/*
 * Shows monitor group entries in a RecyclerView and reports taps through a callback. ListAdapter
 * diffs each submitted list with MGListDiffUtils, matching rows by resourceID and rebinding only
 * rows whose items are no longer equal. onCreateViewHolder gives every holder the adapter's
 * contentType and click lambda. onBindViewHolder passes the item at a position to bind, which
 * fills in the icon, name, health and uptime.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails.monitorGroupList.adapters

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.R
import com.calvodex.apm.databinding.MonitorGroupListItemBinding
import com.calvodex.apm.modules.common.monitorGroupDetails.models.MonitorGroupListItem
import com.calvodex.apm.utils.api_utils.healthSeverity2Drawable
import com.calvodex.apm.utils.api_utils.keyWord2DrawableResID

class MGListRecyclerViewAdapter(
    private val contentType: String,
    private val itemClickListener: (id: String, contentType: String, type: String, name: String) -> Unit
) : ListAdapter<MonitorGroupListItem, MGListRecyclerViewAdapter.MGListViewHolder>(
    MGListDiffUtils()
) {
    class MGListViewHolder(
        private var binding: MonitorGroupListItemBinding,
        val context: Context,
        private val contentType: String,
        val itemClickListener: (id: String, contentType: String, type: String, name: String) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MonitorGroupListItem) {
            // If a Resources.NotFoundException reaches the catch while setting the icon for the
            // item's type, the generic monitor_icon is shown instead.
            var iconDrawableID = keyWord2DrawableResID(context, item.type)
            try {
                binding.descriptionImage.setImageResource(iconDrawableID)
            } catch (ignored: Resources.NotFoundException) {
                binding.descriptionImage.setImageResource(R.drawable.monitor_icon)
            }
            binding.name.text = item.name

            val (healthDrawable, healthDescription) = healthSeverity2Drawable(
                item.healthSeverity, context
            )
            binding.health.text = healthDescription
            binding.healthColour.background = healthDrawable

            val uptime = item.upTime
            // Only an exact 0.0 gets the grey shape, and any other value gets green; the text
            // below formats 99.456 as "99.46%".
            binding.uptime.background = if (uptime == 0.0) {
                ContextCompat.getDrawable(context, R.drawable.shape_rectangle_grey)
            } else {
                ContextCompat.getDrawable(context, R.drawable.shape_rectangle_green)
            }

            binding.uptime.text = "${decimalFormat.format(uptime)}%"
            // The lambda captures this item, and each rebind replaces it, so a recycled row
            // reports its current item's resourceID, type and name.
            binding.root.setOnClickListener {
                itemClickListener(item.resourceID, contentType, item.type, item.name)
            }
        }
    }

    class MGListDiffUtils : DiffUtil.ItemCallback<MonitorGroupListItem>() {
        override fun areItemsTheSame(
            oldItem: MonitorGroupListItem,
            newItem: MonitorGroupListItem
        ): Boolean {
            // Rows with the same resourceID count as one row, so changes show up as updates rather
            // than as a removal and an insertion.
            return oldItem.resourceID == newItem.resourceID
        }

        override fun areContentsTheSame(
            oldItem: MonitorGroupListItem,
            newItem: MonitorGroupListItem
        ): Boolean {
            // A false result from MonitorGroupListItem's equals makes the row rebind.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MGListViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val viewItem = MGListViewHolder(
            MonitorGroupListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            parent.context, contentType, itemClickListener
        )
        return viewItem
    }

    override fun onBindViewHolder(holder: MGListViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
