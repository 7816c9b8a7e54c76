/*
 * Shows infrastructure groups as rows, each with a name, a health label and colour swatch, an
 * outage text, and an icon looked up from the group's subgroup keyword. The ListAdapter diffs each
 * submitted list, treating rows as the same item when their display names match and as unchanged
 * when the data classes are equal. Each row's view holder fills its views from one item. Tapping a
 * row passes the subgroup, the display name and the looked-up icon resource id to the constructor
 * callback.
 */
package com.calvodex.apm.modules.infrastructure.adapters

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.R
import com.calvodex.apm.databinding.InfrastructureItemBinding
import com.calvodex.apm.modules.infrastructure.adapters.InfrastructureRecyclerViewAdapter.InfrastructureViewHolder
import com.calvodex.apm.modules.infrastructure.models.InfrastructureDetails
import com.calvodex.apm.utils.api_utils.healthSeverity2Drawable
import com.calvodex.apm.utils.api_utils.keyWord2DrawableResID

/**
 * The callback receives the subgroup, the display name and the drawable resource id, in that
 * order.
 */
class InfrastructureRecyclerViewAdapter(private val infrastructureClickListener: (String,String,Int) -> Unit): ListAdapter<InfrastructureDetails,InfrastructureViewHolder>(InfrastructureDiffUtil()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfrastructureViewHolder {
        val binding = InfrastructureItemBinding.inflate(
            LayoutInflater.from(parent.context),parent,false)
        return InfrastructureViewHolder(binding,parent.context,infrastructureClickListener)
    }

    override fun onBindViewHolder(holder: InfrastructureViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class InfrastructureViewHolder(private var binding: InfrastructureItemBinding,val context: Context,val infrastructureClickListener: (String,String,Int)->Unit): RecyclerView.ViewHolder(binding.root){
        fun bind(item: InfrastructureDetails){
            binding.name.text = item.display_name
            val healthInformationPair = healthSeverity2Drawable(item.health_severity, context)
            binding.healthColour.background = healthInformationPair.first
            binding.health.text = healthInformationPair.second
            // The outage value is shown as given, without any formatting.
            binding.outage.text = item.outages
            // The subgroup keyword is mapped to a drawable resource id, and the same id is later
            // handed to the click callback.
            val keyWord2DrawableResID = keyWord2DrawableResID(context, item.subgroup)
            // setImageResource throws Resources.NotFoundException when the id does not resolve,
            // and in that case the generic monitor icon is shown instead.
            try{
                binding.descriptionImage.setImageResource(keyWord2DrawableResID)
            }catch (e: Resources.NotFoundException){
                binding.descriptionImage.setImageResource(R.drawable.monitor_icon)
            }
            binding.root.setOnClickListener {
                infrastructureClickListener(item.subgroup,item.display_name,keyWord2DrawableResID)
            }
        }
    }

    class InfrastructureDiffUtil: DiffUtil.ItemCallback<InfrastructureDetails>(){
        override fun areItemsTheSame(
            oldItem: InfrastructureDetails,
            newItem: InfrastructureDetails
        ): Boolean {
            // Identity rests on display_name alone, so two groups with the same name count as the
            // same item when lists are diffed.
            return oldItem.display_name == newItem.display_name
        }

        override fun areContentsTheSame(
            oldItem: InfrastructureDetails,
            newItem: InfrastructureDetails
        ): Boolean {
            return oldItem == newItem
        }

    }

}
