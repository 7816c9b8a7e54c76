/*
 * Builds navigation requests for the dashboard screen: each one pairs an action id with a Bundle
 * of that action's arguments. Every request type is a private data class, so callers can get one
 * only through the companion factory functions, and they see it only as NavDirections. A Bundle is
 * built anew on each read of arguments, from the fields fixed at construction. Optional arguments
 * such as showLinked or agentType take their default values in the factory, which passes them
 * straight through to the class.
 */
package com.calvodex.apm.modules.dashboards

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.apm.R
import com.calvodex.apm.modules.dashboards.interfaces.Details

/**
 * The private constructor stops instances of the outer class from being made; it serves only as a
 * namespace for the companion.
 */
class DashboardFragmentDirections private constructor() {
  /**
   * Because data is an Array, the generated equals and hashCode compare it by reference. Two
   * requests holding arrays with equal contents but different identities are therefore not equal.
   */
  private data class ActionDashboardWidgetExpanded(
    val data: Array<Details>,
    val widgetTitle: String,
    val isInfrastructure: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_dashboard_widget_expanded

    /**
     * Each read returns a new Bundle, so a caller that changes it does not affect later reads.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // putParcelableArray accepts data only because Details is a Parcelable type. The array is
      // stored under the key "data".
      result.putParcelableArray("data", this.data)
      result.putString("widget_title", this.widgetTitle)
      // isInfrastructure is a String, not a Boolean, so it is stored with putString and must be
      // read back as a string.
      result.putString("is_infrastructure", this.isInfrastructure)
      return result
    }
  }

  private data class ActionDashboardWidgetToInfrastructureWithCategory(
    val monitorTypeFilterName: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_dashboard_widget_to_infrastructure_with_category

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("monitor_type_filter_name", this.monitorTypeFilterName)
      return result
    }
  }

  /**
   * The defaults here match the factory's defaults, so both construction paths produce the same
   * Bundle.
   */
  private data class ActionDashboardToAlarmDetailsFragment(
    val resourceID: String,
    val showLinked: Boolean = true,
    val isAvailability: Boolean = false,
    val isFromApm: Boolean = false,
    val agentType: String = "java"
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_dashboard_to_alarmDetailsFragment

    /**
     * Every field is written, defaults included. For actionDashboardToAlarmDetailsFragment("r1")
     * the Bundle holds resourceID "r1", show_linked true, is_availability false, is_from_apm false
     * and agent_type "java".
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("resourceID", this.resourceID)
      result.putBoolean("show_linked", this.showLinked)
      result.putBoolean("is_availability", this.isAvailability)
      result.putBoolean("is_from_apm", this.isFromApm)
      result.putString("agent_type", this.agentType)
      return result
    }
  }

  private data class ActionDashboardWidgetToAssociatedMonitors(
    val monitorTypeName: String,
    val monitorGroupName: String,
    val monitorGroupImageRes: Int
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_dashboard_widget_to_associated_monitors

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("monitor_type_name", this.monitorTypeName)
      result.putString("monitor_group_name", this.monitorGroupName)
      // monitorGroupImageRes is a plain Int stored with putInt, so nothing checks that it names a
      // valid resource.
      result.putInt("monitor_group_image_res", this.monitorGroupImageRes)
      return result
    }
  }

  private data class ActionDashboardWidgetToGroupDetails(
    val resourceId: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_dashboard_widget_to_group_details

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("resource_id", this.resourceId)
      return result
    }
  }

  private data class ActionDashboardAlarmsWidgetToAlarmsFragment(
    val alarmsViewPagerPosition: Int,
    val widgetId: Int,
    val isFromDashboard: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_dashboard_alarms_widget_to_alarms_fragment

    /**
     * Bundle keys are unordered, so putting is_from_dashboard before widget_id changes nothing for
     * readers. When isFromDashboard is left at its default, the value false is stored.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("alarms_view_pager_position", this.alarmsViewPagerPosition)
      result.putBoolean("is_from_dashboard", this.isFromDashboard)
      result.putInt("widget_id", this.widgetId)
      return result
    }
  }

  private data class ActionDashboardWidgetsToDashboardMonitorsFragment(
    val widgetId: Int,
    val paramName: String,
    val actualCount: Int,
    val monitorType: String,
    val monitorCategory: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_dashboard_widgets_to_dashboard_monitors_fragment

    /**
     * Keys use snake_case, such as "widget_id", while the alarm-details action uses "resourceID".
     * A reader must use each key exactly as written here.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("widget_id", this.widgetId)
      result.putString("param_name", this.paramName)
      result.putInt("actual_count", this.actualCount)
      result.putString("monitor_type", this.monitorType)
      result.putString("monitor_category", this.monitorCategory)
      return result
    }
  }

  companion object {
    fun actionDashboardWidgetExpanded(
      data: Array<Details>,
      widgetTitle: String,
      isInfrastructure: String
    ): NavDirections = ActionDashboardWidgetExpanded(data, widgetTitle, isInfrastructure)

    fun actionDashboardWidgetToInfrastructureWithCategory(monitorTypeFilterName: String):
        NavDirections = ActionDashboardWidgetToInfrastructureWithCategory(monitorTypeFilterName)

    /**
     * Only resourceID is required; a caller can override any default by name, for example
     * isFromApm = true.
     */
    fun actionDashboardToAlarmDetailsFragment(
      resourceID: String,
      showLinked: Boolean = true,
      isAvailability: Boolean = false,
      isFromApm: Boolean = false,
      agentType: String = "java"
    ): NavDirections = ActionDashboardToAlarmDetailsFragment(resourceID, showLinked,
        isAvailability, isFromApm, agentType)

    fun actionDashboardWidgetToAssociatedMonitors(
      monitorTypeName: String,
      monitorGroupName: String,
      monitorGroupImageRes: Int
    ): NavDirections = ActionDashboardWidgetToAssociatedMonitors(monitorTypeName, monitorGroupName,
        monitorGroupImageRes)

    fun actionDashboardWidgetToGroupDetails(resourceId: String): NavDirections =
        ActionDashboardWidgetToGroupDetails(resourceId)

    fun actionDashboardAlarmsWidgetToAlarmsFragment(
      alarmsViewPagerPosition: Int,
      widgetId: Int,
      isFromDashboard: Boolean = false
    ): NavDirections = ActionDashboardAlarmsWidgetToAlarmsFragment(alarmsViewPagerPosition, widgetId,
        isFromDashboard)

    fun actionDashboardWidgetsToDashboardMonitorsFragment(
      widgetId: Int,
      paramName: String,
      actualCount: Int,
      monitorType: String,
      monitorCategory: String
    ): NavDirections = ActionDashboardWidgetsToDashboardMonitorsFragment(widgetId, paramName,
        actualCount, monitorType, monitorCategory)
  }
}
