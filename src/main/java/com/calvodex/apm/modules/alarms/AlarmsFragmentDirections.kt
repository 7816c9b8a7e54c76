/*
 * Builds the NavDirections objects that take the alarms screens to alarm details, monitor details
 * and insight details. Callers use only the companion factory functions. These accept the same
 * defaults as the private data classes and return them typed as NavDirections. Each class pairs a
 * fixed action id from R with an arguments Bundle built from its properties.
 */
package com.calvodex.apm.modules.alarms

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.apm.R

class AlarmsFragmentDirections private constructor() {
  /**
   * The default values are repeated in the matching factory function. Callers that omit an
   * argument get the factory's default, so a changed default has to be changed in both places.
   */
  private data class ActionNavAlarmsToAlarmDetailsFragment(
    val resourceID: String,
    val showLinked: Boolean = true,
    val isAvailability: Boolean = false,
    val isFromApm: Boolean = false,
    val agentType: String = "java"
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_alarms_to_alarmDetailsFragment

    /**
     * A new Bundle is built on every read. The keys are the snake_case strings written here, not
     * the property names. The one exception is resourceID, which is stored under "resourceID",
     * while the other two actions use "resource_id".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("resourceID", this.resourceID)
        result.putBoolean("show_linked", this.showLinked)
        result.putBoolean("is_availability", this.isAvailability)
        result.putBoolean("is_from_apm", this.isFromApm)
        result.putString("agent_type", this.agentType)
        return result
      }
  }

  private data class ActionAssociatedMonitorsFragmentToMonitorDetailsFragment(
    val resourceId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_associatedMonitorsFragment_to_monitorDetailsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("resource_id", this.resourceId)
        return result
      }
  }

  /**
   * Every property is written to the Bundle, including those left at their defaults, so the Bundle
   * always carries all five keys.
   */
  private data class ActionAssociatedMonitorsFragmentToInsightDetailsFragment(
    val resourceId: String,
    val timePeriod: String = "hH",
    val agentType: String = "",
    val displayName: String = "",
    val isApplication: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.action_associatedMonitorsFragment_to_insightDetailsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("resource_id", this.resourceId)
        result.putString("time_period", this.timePeriod)
        result.putString("agent_type", this.agentType)
        result.putString("display_name", this.displayName)
        result.putBoolean("is_application", this.isApplication)
        return result
      }
  }

  /**
   * These functions are the only way to create the directions, because the data classes are
   * private and the outer constructor is private too.
   */
  companion object {
    fun actionNavAlarmsToAlarmDetailsFragment(
      resourceID: String,
      showLinked: Boolean = true,
      isAvailability: Boolean = false,
      isFromApm: Boolean = false,
      agentType: String = "java"
    ): NavDirections = ActionNavAlarmsToAlarmDetailsFragment(resourceID, showLinked,
        isAvailability, isFromApm, agentType)

    fun actionAssociatedMonitorsFragmentToMonitorDetailsFragment(resourceId: String):
        NavDirections = ActionAssociatedMonitorsFragmentToMonitorDetailsFragment(resourceId)

    fun actionAssociatedMonitorsFragmentToInsightDetailsFragment(
      resourceId: String,
      timePeriod: String = "hH",
      agentType: String = "",
      displayName: String = "",
      isApplication: Boolean = true
    ): NavDirections = ActionAssociatedMonitorsFragmentToInsightDetailsFragment(resourceId,
        timePeriod, agentType, displayName, isApplication)
  }
}
