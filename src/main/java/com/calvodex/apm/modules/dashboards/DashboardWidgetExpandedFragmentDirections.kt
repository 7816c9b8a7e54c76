/*
 * Builds navigation actions, each carrying typed arguments, that lead from the expanded dashboard
 * widget screen to other destinations. Each private data class pairs a fixed action id with an
 * arguments getter that copies its constructor values into a Bundle under snake_case keys. The
 * companion functions are the only public way to create these actions, and they return them as
 * plain NavDirections. A caller hands the result to navigation, which reads actionId and
 * arguments.
 */
package com.calvodex.apm.modules.dashboards

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.apm.R

/**
 * The private constructor stops instantiation, so callers use only the companion functions.
 */
public class DashboardWidgetExpandedFragmentDirections private constructor() {
  private data class ActionDashboardWidgetToAssociatedMonitors(
    public val monitorTypeName: String,
    public val monitorGroupName: String,
    public val monitorGroupImageRes: Int,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboard_widget_to_associated_monitors

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments, so two reads never share one instance.
        val result = Bundle()	
            // The destination reads its values back by these exact keys, so a key changed on one
            // side alone breaks the hand-off.
            result.putString("monitor_type_name", this.monitorTypeName)	
            result.putString("monitor_group_name", this.monitorGroupName)	
            result.putInt("monitor_group_image_res", this.monitorGroupImageRes)	
        return result
      }
  }

  private data class ActionDashboardWidgetToGroupDetails(
    public val resourceId: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboard_widget_to_group_details

    public override val arguments: Bundle
      get() {
        val result = Bundle()	
            result.putString("resource_id", this.resourceId)	
        return result
      }
  }

  private data class ActionDashboardWidgetsToDashboardMonitorsFragment(
    public val widgetId: Int,
    public val paramName: String,
    public val actualCount: Int,
    public val monitorType: String,
    public val monitorCategory: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboard_widgets_to_dashboard_monitors_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()	
            // Integers go in with putInt and text with putString, so the receiver must read each
            // key with the matching type.
            result.putInt("widget_id", this.widgetId)	
            result.putString("param_name", this.paramName)	
            result.putInt("actual_count", this.actualCount)	
            result.putString("monitor_type", this.monitorType)	
            result.putString("monitor_category", this.monitorCategory)	
        return result
      }
  }

  /**
   * Both fields have defaults, and both are written to the bundle even when left at those
   * defaults.
   */
  private data class ActionNavMonitorGroupsToAddGroupFragment(
    public val resourceId: String = "",
    public val isSubgroup: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_nav_monitor_groups_to_addGroupFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()	
            result.putString("resource_id", this.resourceId)	
            result.putBoolean("is_subgroup", this.isSubgroup)	
        return result
      }
  }

  public companion object {
    public fun actionDashboardWidgetToAssociatedMonitors(
      monitorTypeName: String,
      monitorGroupName: String,
      monitorGroupImageRes: Int,
    ): NavDirections = ActionDashboardWidgetToAssociatedMonitors(
      monitorTypeName,
      monitorGroupName,
      monitorGroupImageRes
    )

    public fun actionDashboardWidgetToGroupDetails(resourceId: String): NavDirections =
        ActionDashboardWidgetToGroupDetails(resourceId)

    public fun actionDashboardWidgetsToDashboardMonitorsFragment(
      widgetId: Int,
      paramName: String,
      actualCount: Int,
      monitorType: String,
      monitorCategory: String,
    ): NavDirections = ActionDashboardWidgetsToDashboardMonitorsFragment(
      widgetId,
      paramName,
      actualCount,
      monitorType,
      monitorCategory
    )

    /**
     * Calling this with no arguments gives an action holding the default resourceId and isSubgroup
     * false.
     */
    public fun actionNavMonitorGroupsToAddGroupFragment(resourceId: String = "", isSubgroup: Boolean =
        false): NavDirections = ActionNavMonitorGroupsToAddGroupFragment(resourceId, isSubgroup)
  }
}
