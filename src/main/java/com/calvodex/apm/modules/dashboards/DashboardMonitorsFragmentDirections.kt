/*
 * Builds the navigation requests for the two actions that leave the monitors list, one to monitor
 * details and one to insight details. Callers use the companion factories, which return private
 * data classes typed only as NavDirections. Each request pairs a fixed action id with a Bundle
 * that is built fresh from its fields every time arguments is read.
 */
package com.calvodex.apm.modules.dashboards

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.apm.R

/**
 * The private constructor means the class is never instantiated; only its companion factories are
 * used.
 */
class DashboardMonitorsFragmentDirections private constructor() {
  private data class ActionAssociatedMonitorsFragmentToMonitorDetailsFragment(
    public val resourceId: String
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_associatedMonitorsFragment_to_monitorDetailsFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Bundle key must match the argument name the destination reads, not the Kotlin
        // property name.
        result.putString("resource_id", this.resourceId)
        return result
      }
  }

  /**
   * Defaults repeat those of the factory below, so both paths produce the same Bundle for the same
   * call.
   */
  private data class ActionAssociatedMonitorsFragmentToInsightDetailsFragment(
    public val resourceId: String,
    public val timePeriod: String = "hH",
    public val agentType: String = "",
    public val displayName: String = "",
    public val isApplication: Boolean = true
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_associatedMonitorsFragment_to_insightDetailsFragment

    public override val arguments: Bundle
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

  public companion object {
    public fun actionAssociatedMonitorsFragmentToMonitorDetailsFragment(resourceId: String):
        NavDirections = ActionAssociatedMonitorsFragmentToMonitorDetailsFragment(resourceId)

    /**
     * DashboardMonitorsFragment passes only resourceId, displayName and isApplication = false, so
     * timePeriod "hH" and an empty agentType reach the insight screen.
     */
    public fun actionAssociatedMonitorsFragmentToInsightDetailsFragment(
      resourceId: String,
      timePeriod: String = "hH",
      agentType: String = "",
      displayName: String = "",
      isApplication: Boolean = true
    ): NavDirections = ActionAssociatedMonitorsFragmentToInsightDetailsFragment(resourceId,
        timePeriod, agentType, displayName, isApplication)
  }
}
