/*
 * Renders dashboard count objects into bar widgets and builds the snapshot list view.
 * setColorAndValueForBars walks four bars in critical, warning, clear, unknown order: it tints
 * each track and fill, sets progress as a percentage of total and writes the count label.
 * setRecentAlarmsValuesAndColours tints and labels four SeverityCount rows through
 * updateStatsProgressbar but sets no progress value. generateTableView wraps a SnapshotAdapter in
 * a RecyclerView with a vertical LinearLayoutManager.
 */
package com.calvodex.apm.modules.dashboards.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calvodex.apm.R
import com.calvodex.apm.databinding.BargraphDashboardBinding
import com.calvodex.apm.databinding.RecentAlarmsViewBinding
import com.calvodex.apm.modules.dashboards.adapters.SnapshotAdapter
import com.calvodex.apm.modules.dashboards.interfaces.Details
import com.calvodex.apm.modules.dashboards.interfaces.WidgetExpandedClickListener

fun setColorAndValueForBars(
    mInflater: BargraphDashboardBinding,
    monitorsAvailAndHealth: MonitorsHealthAndAvail
) {
    // Colors share their index with drawables, bars and alarmCount below, so all four lists must
    // keep the critical, warning, clear, unknown order.
    val colors = listOf("#FC5C58", "#FBAF55", "#40BC7B", "#7F7F7F")

    // With healthCritical 3 and total 12, critical is 3 * 100.0 / 12 = 25.
    val critical = calculateDrawPercentage(
        monitorsAvailAndHealth.healthCritical,
        monitorsAvailAndHealth.total
    )
    val clear = calculateDrawPercentage(
        monitorsAvailAndHealth.healthClear,
        monitorsAvailAndHealth.total
    )
    val warning = calculateDrawPercentage(
        monitorsAvailAndHealth.healthWarning,
        monitorsAvailAndHealth.total
    )
    val unknown = calculateDrawPercentage(
        monitorsAvailAndHealth.healthunknown,
        monitorsAvailAndHealth.total
    )

    // The cast requires each bar's progressDrawable to be a LayerDrawable with a background at
    // layer 0 and the fill at layer 1, as read in the loop; any other drawable type throws
    // ClassCastException.
    val drawables = listOf(
        mInflater.criticalProgressbar.progressDrawable as LayerDrawable,
        mInflater.warningProgressbar.progressDrawable as LayerDrawable,
        mInflater.clearProgressbar.progressDrawable as LayerDrawable,
        mInflater.unknownProgressbar.progressDrawable as LayerDrawable
    )

    val bars =
        listOf(
            mInflater.criticalProgressbar,
            mInflater.warningProgressbar,
            mInflater.clearProgressbar,
            mInflater.unknownProgressbar
        )

    val alarmCount = listOf(
        monitorsAvailAndHealth.healthCritical,
        monitorsAvailAndHealth.healthWarning,
        monitorsAvailAndHealth.healthClear,
        monitorsAvailAndHealth.healthunknown
    )

    for (i in 0 until drawables.size) {
        val totalBackgroundDrawable = drawables[i].getDrawable(0)
        val progressDrawable = drawables[i].getDrawable(1)

        // Every bar's track gets the same fixed color, and only the fill takes the severity color
        // from colors.
        totalBackgroundDrawable.setColorFilter(
            Color.parseColor("#EFEFF4"),
            PorterDuff.Mode.SRC_IN
        )
        setColorFilter(progressDrawable, colors[i])

        // The when maps the loop index to the matching percentage; indices run 0 to 3, so the else
        // branch is not taken.
        bars[i].progress =
            when (i) {
                0 -> critical
                1 -> warning
                2 -> clear
                3 -> unknown
                else -> 0
            }

        // The label shows the raw count, while the bar shows its percentage.
        val count = alarmCount[i].toString()

        when (i) {
            0 -> mInflater.criticalCount.text = count
            1 -> mInflater.warningCount.text = count
            2 -> mInflater.clearCount.text = count
            3 -> mInflater.unknownCount.text = count
        }
    }
}

private fun setColorFilter(drawable: Drawable, color: String) {
    drawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
}

fun setRecentAlarmsValuesAndColours(
    severityCount: SeverityCount,
    mInflater: RecentAlarmsViewBinding,
    context: Context
) {

    val total = severityCount.total

    // Each call pairs one severity's count with its color and label string; the colors match those
    // used for the same severity in setColorAndValueForBars.
    updateStatsProgressbar(
        context,
        mInflater.critical.statsProgressbar,
        severityCount.criticalCount,
        "#FC5C58",
        R.string.critical,
        mInflater.critical.alarmCount,
        mInflater.critical.alarmType
    )

    updateStatsProgressbar(
        context,
        mInflater.clear.statsProgressbar,
        severityCount.clearCount,
        "#40BC7B",
        R.string.clear,
        mInflater.clear.alarmCount,
        mInflater.clear.alarmType
    )
    updateStatsProgressbar(
        context,
        mInflater.warning.statsProgressbar,
        severityCount.warningCount,
        "#FBAF55",
        R.string.warning,
        mInflater.warning.alarmCount,
        mInflater.warning.alarmType
    )
    updateStatsProgressbar(
        context,
        mInflater.unknown.statsProgressbar,
        severityCount.unknownCount,
        "#7F7F7F",
        R.string.unknown,
        mInflater.unknown.alarmCount,
        mInflater.unknown.alarmType
    )
}

@SuppressLint("SetTextI18n")
private fun updateStatsProgressbar(
    context: Context,
    bar: ProgressBar,
    count: Int,
    color: String,
    typeRes: Int,
    textView: TextView,
    typeTextView: TextView
) {
    // Only the fill tint and the two texts change here; the bar's progress value is left as it
    // was.
    bar.progressDrawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
    textView.text = count.toString()
    typeTextView.text = context.getString(typeRes)
}


fun generateTableView(
    dataList: List<Details>,
    isInfrastructure: Boolean,
    context: Context,
    listener: WidgetExpandedClickListener
): RecyclerView {
    val snapShotRecyclerView = RecyclerView(context)
    val snapshotLayoutManager = LinearLayoutManager(context)
    val adapter = SnapshotAdapter(dataList, isInfrastructure, true, listener)

    snapShotRecyclerView.layoutManager = snapshotLayoutManager
    snapShotRecyclerView.adapter = adapter

    return snapShotRecyclerView
}

/**
 * The result is truncated toward zero, so 2 of 3 gives 66, not 67. Because the division is done in
 * Double, a zero total does not throw: it yields 0 for a zero count and Int.MAX_VALUE for any
 * positive count.
 */
fun calculateDrawPercentage(actualValue: Int, total: Int): Int {
    return (actualValue * 100.0 / total).toInt()
}

private fun calculatePercentage(total: Int, actualValue: Int): Int {
    return (actualValue * 100.0 / total).toInt()
}
