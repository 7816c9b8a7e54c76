/*
 * Shows each GroupDetails as one list row and reports row taps through the supplied callback. When
 * a new list is submitted, GroupsDiffUtil matches rows by resource_id and compares their contents
 * to decide which rows to rebind. onCreateViewHolder gives each row the parent's context and the
 * callback, and bind fills the row and resets its click handler.
 */
package com.calvodex.apm.modules.groups.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.R
import com.calvodex.apm.databinding.GroupItemBinding
import com.calvodex.apm.modules.groups.models.GroupDetails
import com.calvodex.apm.utils.api_utils.healthSeverity2Drawable
import java.text.DecimalFormat

/**
 * Shared by every row; "#.##" keeps at most two decimals and drops trailing zeros, so 99.456 shows
 * as "99.46" and 100.0 as "100".
 */
private val decimalFormat = DecimalFormat("#.##")

class GroupsRecyclerViewAdapter(
    private val groupClickListener: (String, String) -> Unit,
) : ListAdapter<GroupDetails, GroupsRecyclerViewAdapter.GroupsViewHolder>(GroupsDiffUtil()) {


    class GroupsViewHolder(
        private var binding: GroupItemBinding,
        val context: Context,
        val groupClickListener: (String, String) -> Unit,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: GroupDetails) {
            binding.apply {
                monitorName.text = item.displayName
                val (drawable, healthString) = healthSeverity2Drawable(
                    item.health_severity, context
                )
                health.text = healthString
                healthColour.background = drawable
                status.text = item.outages
                // Only an exact 0.0 gets the grey badge; any other value, even 0.01, shows green.
                if (item.today_avail_percent == 0.0) {
                    uptime.background =
                        ContextCompat.getDrawable(context, R.drawable.shape_rectangle_grey)
                } else {
                    uptime.background =
                        ContextCompat.getDrawable(context, R.drawable.shape_rectangle_green)
                }
                val uptimePercentText = decimalFormat.format(item.today_avail_percent) + "%"
                uptime.text = uptimePercentText

                //set listener
                root.setOnClickListener {
                    // Reset on each bind, so a recycled row reports the resource_id and name of
                    // the item it currently shows.
                    groupClickListener(item.resource_id, item.displayName)
                }
            }
        }

    }

    class GroupsDiffUtil : DiffUtil.ItemCallback<GroupDetails>() {
        override fun areItemsTheSame(
            oldItem: GroupDetails,
            newItem: GroupDetails
        ): Boolean {
            // Rows are identified by resource_id, so a group whose name or counts change is
            // updated in place rather than removed and re-added.
            return oldItem.resource_id == newItem.resource_id
        }

        override fun areContentsTheSame(
            oldItem: GroupDetails,
            newItem: GroupDetails
        ): Boolean {
            // Data-class equality compares every constructor field, so any changed value causes a
            // rebind.
            return oldItem == newItem
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupsViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = GroupItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return GroupsViewHolder(binding, parent.context, groupClickListener)
    }

    override fun onBindViewHolder(
        holder: GroupsViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position))
    }
}
