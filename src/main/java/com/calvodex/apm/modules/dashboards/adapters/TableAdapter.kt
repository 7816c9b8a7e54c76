/*
 * Shows a list of Details as a table in a RecyclerView. Position 0 is always a legend header row,
 * and each later position shows data[position - 1] as a row. The isInfrastructure flag picks
 * whether every item is cast to InfrastructureDetails or GroupDetails, so the list must hold only
 * that type or binding throws ClassCastException. In widget mode the row count is capped;
 * otherwise every item is shown with larger vertical margins. Taps on a row's name go to the
 * optional WidgetExpandedClickListener.
 */
package com.calvodex.apm.modules.dashboards.adapters

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.R
import com.calvodex.apm.databinding.DashboardTableRowBinding
import com.calvodex.apm.databinding.LegendViewBinding
import com.calvodex.apm.modules.dashboards.interfaces.Details
import com.calvodex.apm.modules.dashboards.interfaces.WidgetExpandedClickListener
import com.calvodex.apm.modules.groups.models.GroupDetails
import com.calvodex.apm.modules.infrastructure.models.InfrastructureDetails
import com.calvodex.apm.utils.api_utils.availabilitySeverity2Drawable
import com.calvodex.apm.utils.api_utils.healthSeverity2Drawable
import com.calvodex.apm.utils.api_utils.keyWord2DrawableResID

class TableAdapter(
    private val data: List<Details>,
    private val isInfrastructure: Boolean,
    private val iswidget: Boolean,
    private val clickListener: WidgetExpandedClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var expanded = false
    // Row count in widget mode, header row included
    private var maxRowsCollapsed = 4

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 comes only from position 0 in getItemViewType. Both bindings inflate with
        // attachToRoot false, because RecyclerView attaches item views itself.
        return if (viewType == 0) {
            val binding = LegendViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(binding, parent.context)
        } else {
            val binding = DashboardTableRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            RowViewHolder(binding, parent.context, clickListener, iswidget)
        }
    }

    override fun getItemCount(): Int {
        return if (iswidget) {
            // Caps the count and also lowers the stored cap when the list is short, and the
            // lowered value stays. With 2 items the cap becomes 3, so the header and both rows
            // show. With 10 items it stays 4, so the header and the first 3 rows show.
            if (maxRowsCollapsed > data.size) {
                maxRowsCollapsed = data.size + 1
            }
            maxRowsCollapsed
        } else {
            // One extra slot for the header row.
            data.size + 1
        }
    }

    /**
     * Uses the system display density and truncates the result; 8 dp at density 2.75 gives 22 px.
     */
    private fun convertDpToPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                // The header row has nothing to bind.
            }

            1 -> {
                // Bind data items (adjust position because of the header)
                val rowViewHolder = holder as RowViewHolder
                // Outside widget mode the top and bottom margins come from a dimension resource on
                // every bind, so recycled holders keep a consistent spacing; left and right
                // margins are left as they were.
                val baseLayout = holder.itemView.findViewById<ConstraintLayout>(R.id.base_layout)
                val layoutParams = baseLayout.layoutParams as RecyclerView.LayoutParams
                if(!iswidget) {
                    val topBottomMarginInPx = holder.itemView.resources.getDimensionPixelSize(R.dimen.increased_margin_tableview)
                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        topBottomMarginInPx,
                        layoutParams.rightMargin,
                        topBottomMarginInPx
                    )
                }
                holder.itemView.layoutParams = layoutParams

                // position - 1 turns the adapter position into a data index, and the same index is
                // passed to the holder for click callbacks.
                if (isInfrastructure) {
                    rowViewHolder.bindInfrastructure(data[position - 1] as InfrastructureDetails, position - 1)
                } else {
                    rowViewHolder.bindGroups(data[position - 1] as GroupDetails, position - 1)
                }

            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    inner class HeaderViewHolder(
        private var binding: LegendViewBinding,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun getContext(): Context {
            return context
        }
        fun bindInfrastructureHeader(isInfrastructure: Boolean) {

        }

    }

    inner class RowViewHolder(
        private var binding: DashboardTableRowBinding,
        private val context: Context,
        private val clickListener: WidgetExpandedClickListener?,
        private val iswidget: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Binds one infrastructure row. The drawable id derived from the subgroup is sent with the
         * name-click callback, along with isInfrastructure true.
         */
        fun bindInfrastructure(infrastructureDataModel: InfrastructureDetails, position: Int) {
            binding.name.text = infrastructureDataModel.display_name
            val category = infrastructureDataModel.subgroup
            val resID = keyWord2DrawableResID(context, category)

            // Both severity helpers return a pair, and only its first element, the background
            // drawable, is used.
            binding.healthColour.background = healthSeverity2Drawable(infrastructureDataModel.health_severity, context).first
            binding.availColour.background = availabilitySeverity2Drawable(infrastructureDataModel.avail_severity, context).first
            binding.outage.text = infrastructureDataModel.outages

            binding.name.setOnClickListener {
                clickListener?.onNameClickListener(position, infrastructureDataModel.subgroup, infrastructureDataModel.display_name, resID, true)
            }
        }
        /**
         * Binds one group row; the name click passes resource_id as the identifier, 0 as the
         * drawable id and false for isInfrastructure.
         */
        fun bindGroups(groupDataModel: GroupDetails, position: Int) {
            binding.name.text = groupDataModel.displayName
            /*Getting health and availability drawable from model*/

            binding.healthColour.background = healthSeverity2Drawable(groupDataModel.health_severity,context).first
            binding.availColour.background = availabilitySeverity2Drawable(groupDataModel.avail_severity,context).first
            binding.outage.text = groupDataModel.outages

            binding.name.setOnClickListener {
                clickListener?.onNameClickListener(position, groupDataModel.resource_id, groupDataModel.displayName, 0, false)
            }

        }
    }
}
