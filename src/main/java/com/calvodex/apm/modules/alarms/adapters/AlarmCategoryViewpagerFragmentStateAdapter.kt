/*
 * Supplies the pages of a ViewPager2 inside a host fragment, choosing the page set from
 * dashboardWidgetID. An ID of 0 gives alarm-category pages whose "type" argument is critical,
 * warning or clear. Any other ID gives DashboardMonitorsFragment pages that differ only in their
 * "param_name" health value. The position field is only stored and returned through its accessors,
 * and createFragment's own parameter shadows it.
 */
package com.calvodex.apm.modules.alarms.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calvodex.apm.modules.alarms.AlarmCategoryViewpagerFragment
import com.calvodex.apm.modules.dashboards.DashboardMonitorsFragment

class AlarmCategoryViewpagerFragmentStateAdapter(
    fragment: Fragment,
    private var dashboardWidgetID: Int,
    viewPagerPositionFromDashboard: Int?
) :
    FragmentStateAdapter(fragment) {

    private var position: Int? = viewPagerPositionFromDashboard


    fun getDashboardWidgetID(): Int {
        return dashboardWidgetID
    }

    /**
     * Nothing here notifies the adapter, so a new ID changes the page count and page kind only
     * once the pager is refreshed elsewhere.
     */
    fun setDashboardWidgetID(widgetID: Int) {
        dashboardWidgetID = widgetID
    }

    fun getPosition():Int? {
        return position
    }

    fun setPosition(position: Int?) {
        this.position = position
    }

    /**
     * This must agree with createFragment's branches: ID 0 gives 3 pages for critical, warning and
     * clear, and any other ID gives 5 pages for the five health values.
     */
    override fun getItemCount(): Int {
        return if(dashboardWidgetID==0)
            3
        else
            5
    }

    override fun createFragment(position: Int): Fragment {
        return if(dashboardWidgetID==0) {
            AlarmCategoryViewpagerFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        "type",
                        if (position == 0) "critical" else if (position == 1) "warning" else "clear"
                    )
                }
            }
        }
        else {
            return DashboardMonitorsFragment().apply {
                arguments = Bundle().apply {
                    putString("widget_id","5")
                    putString("monitor_type", "")
                    putString("monitor_category", "")
                    putString("actual_count", "0")
                    putString(
                        "param_name",
                        if (position == 0) "healthcritical" else if (position == 1) "healthwarning" else if (position == 2) "healthclear" else if (position == 3) "healthunknown" else "healthunmanaged"
                    )
                }

            }
        }
    }

}
