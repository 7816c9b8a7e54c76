/*
 * Shows AlarmDetails rows in a RecyclerView through ListAdapter, which diffs submitted lists with
 * AlarmDiffUtil. A matching alarmID counts as the same row, and full data-class equality counts as
 * unchanged content. Each view holder fills in the name, the formatted modTime, the short message
 * and a type icon. Tapping a row passes that alarm's ID to the callback given at construction.
 */
package com.calvodex.apm.modules.alarms.adapters

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.R
import com.calvodex.apm.databinding.AlarmItemBinding
import com.calvodex.apm.modules.alarms.models.AlarmDetails
import com.calvodex.apm.utils.api_utils.keyWord2DrawableResID
import java.text.SimpleDateFormat
import java.util.Locale

class AlarmsRecyclerViewAdapter(private val alarmOnClickListener: (String) -> Unit) :
    ListAdapter<AlarmDetails, AlarmsRecyclerViewAdapter.AlarmsViewHolder>(AlarmDiffUtil()) {

    private lateinit var dateFormat: SimpleDateFormat

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmsViewHolder {

        // A new formatter is built from the string resource and default locale on each holder
        // creation. Each holder keeps the instance it received, and onCreateViewHolder is the only
        // place this lateinit field is set.
        dateFormat = SimpleDateFormat(parent.context.getString(R.string.alarms_time_format), Locale.getDefault())
        return AlarmsViewHolder(
            AlarmItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            dateFormat,
            parent.context,
            alarmOnClickListener
        )
    }

    override fun onBindViewHolder(holder: AlarmsViewHolder, position: Int) {
        val currentItem = getItem(position)
        holder.bind(currentItem)
    }

    class AlarmDiffUtil : DiffUtil.ItemCallback<AlarmDetails>() {
        override fun areItemsTheSame(oldItem: AlarmDetails, newItem: AlarmDetails): Boolean =
            oldItem.alarmID==newItem.alarmID

        override fun areContentsTheSame(oldItem: AlarmDetails, newItem: AlarmDetails): Boolean =
            oldItem == newItem

    }


    class AlarmsViewHolder(
        private val binding: AlarmItemBinding,
        private val simpleDateFormat: SimpleDateFormat,
        private val context: Context,
        private val alarmOnClickListener: (String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AlarmDetails) {
            binding.alarmName.text = item.name
            binding.alarmDate.text =
                simpleDateFormat.format(item.modTime).replace("am", "AM").replace("pm", "PM")
            binding.alarmMessage.text = item.shortMsg

            val descriptionImgID = keyWord2DrawableResID(context, item.type)
            // If setImageResource throws Resources.NotFoundException for the ID looked up from the
            // alarm type, the generic monitor icon is shown instead.
            try {
                binding.descriptionImage.setImageResource(descriptionImgID)
            } catch (te: Resources.NotFoundException) {
                binding.descriptionImage.setImageResource(R.drawable.monitor_icon)
            }
            // The listener is replaced on every bind, so a recycled row reports the ID of the item
            // it currently shows.
            binding.root.setOnClickListener {
                alarmOnClickListener(item.alarmID)
            }

        }
    }
}
