/*
 * Shows dashboard widget cards from a mutable list of CardItem. Each card either shows a progress
 * bar while loading or hosts a prebuilt widget view in its container. Card height and click
 * handling depend on the adapter position: position 0 is 145dp tall, positions 1 and 2 are 105dp,
 * and the rest wrap their content. Non-empty cards at positions 1 to 4 forward taps to the
 * listener with their position. One addData appends cards, and the other replaces the card at a
 * given position.
 */
package com.calvodex.apm.modules.dashboards.adapters

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.databinding.DashboardWidgetCardviewBinding
import com.calvodex.apm.modules.dashboards.interfaces.WidgetExpandedClickListener
import com.calvodex.apm.modules.dashboards.models.CardItem

class DashboardRecyclerAdapter(private val listener: WidgetExpandedClickListener) : RecyclerView.Adapter<DashboardRecyclerAdapter.DataViewHolder>() {

    private val VIEW_TYPE_CARD = 0
    private val VIEW_TYPE_LOADER = 1
    private var dataList: MutableList<CardItem> = mutableListOf()

    inner class DataViewHolder(private val binder: DashboardWidgetCardviewBinding, private val listener: WidgetExpandedClickListener) : RecyclerView.ViewHolder(binder.root) {
        // The height set by onBindViewHolder still applies unless this method overrides it.
        fun bind(data: CardItem, position: Int) {

            // A loading card only shows the progress bar. The header, container and click handling
            // are left as they are.
            if (data.isLoading) {
                binder.progressBar.visibility = View.VISIBLE
            } else {
                if (data.data != null) {
                    binder.container.removeAllViews()

                    val data = data.data
                    binder.header.text = data.widgetTitle
                    binder.header.visibility=View.VISIBLE
                    // Only positions 1 to 4 set a card listener below; a recycled holder drops its old one.
                    binder.cardView.setOnClickListener(null)

                    if(!data.isEmpty){
                        // Positions 3 and 4 show the view-all control. setHeight sends them to the
                        // wrap-content branch, so they keep no fixed height.
                        if(position==3 || position==4) {
                            binder.viewAll.visibility = View.VISIBLE
                            setHeight(position)
                            binder.cardView.setOnClickListener { listener.widgetHeaderLayoutClicked(position) }
                            binder.viewAll.setOnClickListener { listener.widgetHeaderLayoutClicked(position) }
                        }
                        else if(position==1 || position==2) {
                            binder.cardView.setOnClickListener { listener.widgetHeaderLayoutClicked(position) }
                            binder.viewAll.visibility = View.GONE
                        }
                        else binder.viewAll.visibility = View.GONE
                    }
                    else {
                        binder.viewAll.visibility = View.GONE
                        // An empty widget wraps its content even at positions 0 to 2. Example: an
                        // empty card at position 0 changes from the 145dp set in onBindViewHolder
                        // to wrap content.
                        setHeight(-1)
                    }

                    // Detach the widget view from any previous parent before adding it here
                    (data.view?.parent as? ViewGroup)?.removeView(data.view)
                    // A widget view can only be added after it has been detached from its old
                    // parent, which the line above does.
                    binder.container.addView(data.view)
                }
            }
        }
        // This method is called from onBindViewHolder with the position and from bind with -1. Any
        // value other than 0, 1 or 2 gives wrap content.
        fun setHeight(position: Int) {
            when (position) {
                0 -> {
                    val heightInPx = convertDpToPx(145)
                    val layoutParams = binder.cardView.layoutParams
                    layoutParams.height = heightInPx
                    binder.cardView.layoutParams = layoutParams
                }
                1 -> {
                    val heightInPx = convertDpToPx(105)
                    val layoutParams = binder.cardView.layoutParams
                    layoutParams.height = heightInPx
                    binder.cardView.layoutParams = layoutParams
                }
                2 -> {
                    val heightInPx = convertDpToPx(105)
                    val layoutParams = binder.cardView.layoutParams
                    layoutParams.height = heightInPx
                    binder.cardView.layoutParams = layoutParams
                }
                -1 -> {
                    val layoutParams = binder.cardView.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    binder.cardView.layoutParams = layoutParams
                }
                else -> {
                    val layoutParams = binder.cardView.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    binder.cardView.layoutParams = layoutParams
                }
            }
        }
        // Uses the system display density and truncates the result. Example: 145dp at density 2.75
        // gives 398.75, which becomes 398px.
        private fun convertDpToPx(dp: Int): Int {
            return (dp * Resources.getSystem().displayMetrics.density).toInt()
        }
    }


    /**
     * The view type is ignored, so loading cards and data cards inflate the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
        val binding = DashboardWidgetCardviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DataViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: DataViewHolder, position: Int) {
        val data = dataList[position]
        // The height is set before bind so that bind can override it for empty or view-all cards.
        holder.setHeight(position)
        holder.bind(data, position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // A card's view type changes when its loading state changes, so replacing a loading card
        // with a loaded one binds it as a different type.
        return if (dataList[position].isLoading) VIEW_TYPE_LOADER else VIEW_TYPE_CARD
    }

    fun addData(newDataList: List<CardItem>) {
        // Example: with 3 cards, adding 2 more notifies an insertion of 2 items starting at
        // position 3.
        val startPosition = dataList.size
        dataList.addAll(newDataList)
        notifyItemRangeInserted(startPosition, newDataList.size)
    }
    fun addData(newData: CardItem, position: Int) {
        // The position must already exist in dataList, otherwise the assignment throws
        // IndexOutOfBoundsException. Only that one row is notified and rebound.
        dataList[position]=newData
        notifyItemChanged(position)
    }
}
