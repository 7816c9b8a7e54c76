/*
 * A RecyclerView adapter that shows one row of availability and health counters for each item in
 * data. Each item is drawn either as InfrastructureDetails or as GroupDetails, chosen by
 * isInfrastructure. In widget mode the list is cut to a small row cap and rows keep their layout's
 * own spacing and background. Otherwise every item is shown, and each row gets margins from
 * dimension resources and the infrastructure background. Binding fills each counter with
 * setCountText, recolors its background with changeDrawableColors, and wires taps to the optional
 * listener, which gets the counter's value read back from its text.
 */
package com.calvodex.apm.modules.dashboards.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.calvodex.apm.R
import com.calvodex.apm.databinding.SnapshotViewBinding
import com.calvodex.apm.modules.dashboards.interfaces.Details
import com.calvodex.apm.modules.dashboards.interfaces.WidgetExpandedClickListener
import com.calvodex.apm.modules.groups.models.GroupDetails
import com.calvodex.apm.modules.infrastructure.models.InfrastructureDetails
import com.calvodex.apm.utils.api_utils.keyWord2DrawableResID

/**
 * Every element of data must match isInfrastructure: InfrastructureDetails when true, GroupDetails
 * when false, or the cast in onBindViewHolder throws ClassCastException. When clickListener is
 * null, every tap handler set during binding does nothing.
 */
class SnapshotAdapter(
    private val data: List<Details>,
    private val isInfrastructure: Boolean,
    private val iswidget: Boolean,
    private val clickListener: WidgetExpandedClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var expanded=false
    /**
     * Row cap used only in widget mode. getItemCount lowers it to data.size when the list is
     * shorter and never raises it again, so 5 items show 2 rows, while 1 item makes the cap 1 from
     * then on.
     */
    private var maxRowsCollapsed=2
    /**
     * The adapter has a single view type, so every row is inflated from SnapshotViewBinding
     * without attaching it to parent. Each holder gets the parent's context for resource and color
     * lookups, plus the adapter's listener and widget flag.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RowViewHolder(SnapshotViewBinding.inflate(LayoutInflater.from(parent.context), parent, false),parent.context,clickListener,iswidget)
    }

    override fun getItemCount(): Int {
        // Widget mode shows at most maxRowsCollapsed rows and the full list is shown otherwise. An
        // empty list gives 0 in both modes, because the cap is first clamped to data.size.
        return if (iswidget) {
            if(maxRowsCollapsed>data.size){
                maxRowsCollapsed=data.size
            }
            maxRowsCollapsed
        } else {
            data.size
        }
    }

    /**
     * Any count of zero or below shows "-" instead of a number. The tap handlers parse this text
     * back with toIntOrNull, so a "-" reaches the listener as 0.
     */
    private fun setCountText(count: Int,textView: TextView) {
        if (count > 0) {
            textView.text = count.toString()
        } else {
            textView.text = "-"
        }
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only RowViewHolder is ever created, so this cast holds.
        val viewHolder= holder as RowViewHolder
        // base_layout's params are cast to RecyclerView.LayoutParams, so base_layout must be the
        // row's root view as placed in the RecyclerView. These same params are edited below and
        // then assigned back to itemView.
        val layoutParams =
            holder.itemView.findViewById<ConstraintLayout>(R.id.base_layout).layoutParams as RecyclerView.LayoutParams

        // Spacing and background are applied only outside widget mode. Widget rows keep whatever
        // margins and background their layout defines.
        if(!iswidget) {
            val bottomMarginValuie=holder.itemView.resources.getDimensionPixelSize(R.dimen.infrastructure_bottom_margin)
            val leftMarginValue=holder.itemView.resources.getDimensionPixelSize(R.dimen.infrastructure_left_margin)
            // The first row uses the bottom-margin value as its top margin as well, which spaces
            // it from the list's top edge. Later rows keep whatever top margin their params
            // already carry.
            if (position == 0) {
                layoutParams.setMargins(
                    leftMarginValue,
                    bottomMarginValuie,
                    leftMarginValue,
                    bottomMarginValuie
                )
            } else {
                layoutParams.setMargins(
                    leftMarginValue,
                    layoutParams.topMargin,
                    leftMarginValue,
                    bottomMarginValuie
                )
            }
            // The background is set again on every bind, not once at creation, so each bound row
            // in this mode shows infrastructure_bg.
            holder.itemView.findViewById<ConstraintLayout>(R.id.base_layout)
                .setBackgroundResource(R.drawable.infrastructure_bg)
        }

        // Assigning the params back makes the view apply the margins changed above.
        holder.itemView.layoutParams=layoutParams

        // Picks the bind path by the adapter's flag, not by the runtime type of the item.
        if (isInfrastructure) {
            viewHolder.bindInfrastructure(data[position] as InfrastructureDetails,position)
        } else {
            viewHolder.bindGroups(data[position] as GroupDetails,position)

        }

    }

    /**
     * An inner class, so its bind methods can call the adapter's private setCountText and
     * changeDrawableColors. Both bind methods replace every click listener on each bind, so a
     * recycled row never keeps handlers from its previous item.
     */
    inner class RowViewHolder( private  var binding: SnapshotViewBinding,private val context: Context, private val clickListener: WidgetExpandedClickListener?,private val iswidget:Boolean) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The title total counts availability only: up 3, down 1 and unknown 0 make "name (4)".
         * Health counts are not part of it.
         */
        fun bindInfrastructure(infrastructureDataModel: InfrastructureDetails,position: Int) {
            binding.name.text =
                "${infrastructureDataModel.display_name} (${infrastructureDataModel.up_count + infrastructureDataModel.down_count + infrastructureDataModel.avail_unknown_count})"
            // The icon id comes from the subgroup keyword. The same typeIcon value is passed to
            // every listener call below, even when the fallback icon is the one shown.
            val typeIcon = context.keyWord2DrawableResID(infrastructureDataModel.subgroup)
            // If setting the resolved id throws Resources.NotFoundException, monitor_icon is shown
            // instead.
            try {
                binding.descriptionImage.setImageResource(typeIcon)
            } catch (ex: Resources.NotFoundException) {
                binding.descriptionImage.setImageResource(R.drawable.monitor_icon)
            }

            // Text is set first and colors second for each counter. The tap handlers later read
            // this text back, so what is shown here is what the listener receives.
            setCountText(infrastructureDataModel.avail_unknown_count, binding.availUnknown)
            setCountText(infrastructureDataModel.up_count, binding.availUp)
            setCountText(infrastructureDataModel.down_count, binding.availDown)
            setCountText(infrastructureDataModel.critical_count, binding.healthCritical)
            setCountText(infrastructureDataModel.warning_count, binding.healthWarning)
            setCountText(infrastructureDataModel.clear_count, binding.healthClear)
            setCountText(infrastructureDataModel.unknown_count, binding.healthUnknown)

            // Each counter is recolored by a fixed key that selects its stroke and fill pair in
            // changeDrawableColors.
            changeDrawableColors(binding.availUp,"availabilityup", context,infrastructureDataModel.up_count)
            changeDrawableColors(binding.availDown,"availabilitydown", context,infrastructureDataModel.down_count)
            changeDrawableColors(binding.availUnknown,"availabilityunknown", context,infrastructureDataModel.avail_unknown_count)
            changeDrawableColors(binding.healthCritical,"healthcritical", context,infrastructureDataModel.critical_count)
            changeDrawableColors(binding.healthWarning,"healthwarning", context,infrastructureDataModel.warning_count)
            changeDrawableColors(binding.healthClear,"healthclear", context,infrastructureDataModel.clear_count)
            changeDrawableColors(binding.healthUnknown,"healthunknown", context,infrastructureDataModel.unknown_count)

            // The name and the whole row send the same call with the adapter position. The
            // trailing true marks the item as infrastructure.
            binding.name.setOnClickListener {
                clickListener?.onNameClickListener(position,infrastructureDataModel.subgroup, infrastructureDataModel.display_name,typeIcon,true)
            }

            binding.baseLayout.setOnClickListener {
                clickListener?.onNameClickListener(position,infrastructureDataModel.subgroup, infrastructureDataModel.display_name,typeIcon,true)
            }

            // The count is parsed from the displayed text rather than taken from the model, so a
            // "-" label becomes 0. Infrastructure taps also pass subgroup, category and the type
            // icon.
            binding.availUp.setOnClickListener {
                clickListener?.onAvailUpClickListener(
                    binding.availUp.text.toString().toIntOrNull() ?: 0,
                    infrastructureDataModel.subgroup,
                    infrastructureDataModel.display_name,
                    infrastructureDataModel.category,
                    typeIcon,
                    true
                )
            }

            binding.availDown.setOnClickListener {
                clickListener?.onAvailDownClickListener(
                    binding.availDown.text.toString().toIntOrNull() ?: 0,
                    infrastructureDataModel.subgroup,
                    infrastructureDataModel.display_name,
                    infrastructureDataModel.category,
                    typeIcon,
                    true
                )
            }

            binding.availUnknown.setOnClickListener {
                clickListener?.onAvailUnknownClickListener(
                    binding.availUnknown.text.toString().toIntOrNull() ?: 0,
                    infrastructureDataModel.subgroup,
                    infrastructureDataModel.display_name,
                    infrastructureDataModel.category,
                    typeIcon,
                    true
                )
            }

            binding.healthCritical.setOnClickListener {
                clickListener?.onHealthCriticalClickListener(
                    binding.healthCritical.text.toString().toIntOrNull() ?: 0,
                    infrastructureDataModel.subgroup,
                    infrastructureDataModel.display_name,
                    infrastructureDataModel.category,
                    typeIcon,
                    true
                )
            }

            binding.healthWarning.setOnClickListener {
                clickListener?.onHealthWarningClickListener(
                    binding.healthWarning.text.toString().toIntOrNull() ?: 0,
                    infrastructureDataModel.subgroup,
                    infrastructureDataModel.display_name,
                    infrastructureDataModel.category,
                    typeIcon,
                    true
                )
            }

            binding.healthClear.setOnClickListener {
                clickListener?.onHealthClearClickListener(
                    binding.healthClear.text.toString().toIntOrNull() ?: 0,
                    infrastructureDataModel.subgroup,
                    infrastructureDataModel.display_name,
                    infrastructureDataModel.category,
                    typeIcon,
                    true
                )
            }

            binding.healthUnknown.setOnClickListener {
                clickListener?.onHealthUnknownClickListener(
                    binding.healthUnknown.text.toString().toIntOrNull() ?: 0,
                    infrastructureDataModel.subgroup,
                    infrastructureDataModel.display_name,
                    infrastructureDataModel.category,
                    typeIcon,
                    true
                )
            }

        }

        /**
         * Groups always use one fixed icon. The title total uses the same formula as
         * infrastructure: up, plus down, plus availability-unknown.
         */
        fun bindGroups(groupDataModel: GroupDetails,position: Int) {
            binding.descriptionImage.setImageResource(R.drawable.icon_monitors_app)
            binding.name.text="${groupDataModel.displayName} (${groupDataModel.up_count+groupDataModel.down_count+groupDataModel.avail_unknown_count})"
            // Each counter view is paired with its count so a single loop can set text and color
            // for all seven.
            val countTextViewPairs = listOf(
                binding.availUnknown to groupDataModel.avail_unknown_count,
                binding.availUp to groupDataModel.up_count,
                binding.availDown to groupDataModel.down_count,
                binding.healthCritical to groupDataModel.critical_count,
                binding.healthWarning to groupDataModel.warning_count,
                binding.healthClear to groupDataModel.clear_count,
                binding.healthUnknown to groupDataModel.unknown_count
            )
            for ((textView, count) in countTextViewPairs) {
                setCountText(count,textView)
                // The when matches the view against each binding field to find its color key. With
                // the seven pairs above, every view has a match; the else branch gives "", which
                // changeDrawableColors leaves at the zero-count colors.
                var drawableParamName=when(textView){
                   binding.availUnknown->{"availabilityunknown"}
                    binding.availUp->{"availabilityup"}
                    binding.availDown->{"availabilitydown"}
                    binding.healthCritical->{"healthcritical"}
                    binding.healthWarning->{"healthwarning"}
                    binding.healthClear->{"healthclear"}
                    binding.healthUnknown->{"healthunknown"}
                    else->{""}
                }
                changeDrawableColors(textView,drawableParamName, context,count)
            }

            // Group taps pass resource_id where infrastructure passes subgroup. They also pass
            // icon 0 and false, marking the item as a group.
            binding.name.setOnClickListener {
                clickListener?.onNameClickListener(position,groupDataModel.resource_id, groupDataModel.displayName,0,false)
            }

            binding.baseLayout.setOnClickListener {
                clickListener?.onNameClickListener(position,groupDataModel.resource_id, groupDataModel.displayName,0,false)
            }

            // Counter taps for groups pass an empty category and icon 0, with the count read back
            // from the label as on the infrastructure path.
            binding.availUp.setOnClickListener {
                clickListener?.onAvailUpClickListener(
                    binding.availUp.text.toString().toIntOrNull() ?: 0,
                    groupDataModel.resource_id,
                    groupDataModel.displayName,"",0,false)
            }

            binding.availDown.setOnClickListener {
                clickListener?.onAvailDownClickListener(
                    binding.availDown.text.toString().toIntOrNull() ?: 0,
                    groupDataModel.resource_id,
                    groupDataModel.displayName,"",0,false)
            }

            binding.availUnknown.setOnClickListener {
                clickListener?.onAvailUnknownClickListener(
                    binding.availUnknown.text.toString().toIntOrNull() ?: 0,
                    groupDataModel.resource_id,
                    groupDataModel.displayName,"",0,false)
            }

            binding.healthCritical.setOnClickListener {
                clickListener?.onHealthCriticalClickListener(
                    binding.healthCritical.text.toString().toIntOrNull() ?: 0,
                    groupDataModel.resource_id,
                    groupDataModel.displayName,"",0,false)
            }

            binding.healthWarning.setOnClickListener {
                clickListener?.onHealthWarningClickListener(
                    binding.healthWarning.text.toString().toIntOrNull() ?: 0,
                    groupDataModel.resource_id,
                    groupDataModel.displayName,"",0,false)
            }

            binding.healthClear.setOnClickListener {
                clickListener?.onHealthClearClickListener(
                    binding.healthClear.text.toString().toIntOrNull() ?: 0,
                    groupDataModel.resource_id,
                    groupDataModel.displayName,"",0,false)
            }

            binding.healthUnknown.setOnClickListener {
                clickListener?.onHealthUnknownClickListener(
                    binding.healthUnknown.text.toString().toIntOrNull() ?: 0,
                    groupDataModel.resource_id,
                    groupDataModel.displayName,"",0,false)
            }


        }



    }

    // Recolors the second state of the counter's StateListDrawable background according to paramName
    private fun changeDrawableColors(textView: TextView,paramName:String, context: Context, count: Int) {
        // mutate() gives this view its own drawable state, so recoloring a child does not change
        // other views that share the same background resource. A null background, or one that is
        // not a StateListDrawable, makes the method return without changes.
        val stateListDrawable = textView.background?.mutate() as? StateListDrawable ?: return
        // The container state exposes the drawable for each state as its children array.
        val drawableContainerState =
            stateListDrawable.constantState as? DrawableContainer.DrawableContainerState
        if (drawableContainerState != null) {
            val drawableChildren = drawableContainerState.children
            // At least two children are needed, because index 1 is the one recolored. With fewer,
            // the method neither recolors nor reassigns the background.
            if (drawableChildren != null && drawableChildren.size >= 2) {
                val gradientDrawable = drawableChildren[1] as? GradientDrawable
                if (gradientDrawable != null) {
                    // Both stroke and fill start at the zero-count color. They stay that way when
                    // paramName matches no branch, as with the "" key from bindGroups.
                    var color =
                        ContextCompat.getColor(context, R.color.count_zero_solid_color)
                    var strokeColor = ContextCompat.getColor(context,R.color.count_zero_solid_color)
                    // The outer when only admits the seven known keys, and the inner one picks the
                    // color pair. down and critical share one pair, up and clear share another,
                    // and both unknown keys share a third.
                    when (paramName) {
                        "availabilityup", "availabilitydown", "healthcritical", "healthwarning", "healthclear","availabilityunknown","healthunknown" -> {
                            when (paramName) {
                                "availabilitydown" -> {
                                    strokeColor =
                                        ContextCompat.getColor(context, R.color.down_critical_stroke_color)
                                    color =
                                        ContextCompat.getColor(context, R.color.down_critical_solid_color)
                                }

                                "availabilityup"-> {
                                    strokeColor =
                                        ContextCompat.getColor(context, R.color.up_clear_stroke_color)
                                    color =
                                        ContextCompat.getColor(context, R.color.up_clear_solid_color)
                                }
                                "availabilityunknown"->{
                                    strokeColor =
                                        ContextCompat.getColor(context, R.color.unknown_stroke_color)
                                    color =
                                        ContextCompat.getColor(context, R.color.unknown_solid_color)

                                }

                                "healthcritical" -> {
                                    strokeColor =
                                        ContextCompat.getColor(context, R.color.down_critical_stroke_color)
                                    color =
                                        ContextCompat.getColor(context, R.color.down_critical_solid_color)
                                }

                                "healthwarning" -> {
                                    strokeColor =
                                        ContextCompat.getColor(context, R.color.warning_stroke_color)
                                    color =
                                        ContextCompat.getColor(context, R.color.warning_solid_color)
                                }

                                "healthclear" -> {
                                    strokeColor =
                                        ContextCompat.getColor(context, R.color.up_clear_stroke_color)
                                    color =
                                        ContextCompat.getColor(context, R.color.up_clear_solid_color)
                                }

                                "healthunknown"->{
                                    strokeColor =
                                        ContextCompat.getColor(context, R.color.unknown_stroke_color)
                                    color =
                                        ContextCompat.getColor(context, R.color.unknown_solid_color)
                                }


                            }
                        }
                    }
                    // The stroke width passed here is 4 pixels, and the new colors replace the
                    // child's previous stroke and fill.
                    gradientDrawable.setStroke(4,  strokeColor)
                    gradientDrawable.setColor(color)
                }
                // Assigns the same StateListDrawable back to the view. The background was mutated
                // first, so the child changed here belongs to this view alone.
                textView.background = stateListDrawable
            }
        }

    }

}
