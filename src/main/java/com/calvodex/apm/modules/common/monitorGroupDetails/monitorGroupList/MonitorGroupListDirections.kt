/*
 * Creates the NavDirections for the three navigation actions that leave the monitor group list
 * screen. The outer class cannot be instantiated and its action classes are private, so callers
 * can only get these objects from the companion functions. Each action pairs a fixed R.id action
 * id with an arguments Bundle that is rebuilt from its constructor values on every read.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails.monitorGroupList

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.apm.R

class MonitorGroupListDirections private constructor() {
  private data class ActionMonitorGroupListToMonitorDetailsFragment(
    public val resourceId: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_monitorGroupList_to_monitorDetailsFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key strings are the contract with the receiving destination, so renaming one here
        // must be matched there.
        result.putString("resource_id", this.resourceId)
        return result
      }
  }

  /**
   * Optional fields are still written to the Bundle with their defaults, so the destination always
   * gets all five keys; for example, passing only resourceId "42" yields time_period "hH", empty
   * agent_type and display_name, and is_application true.
   */
  private data class ActionMonitorGroupListToInsightDetailsFragment(
    public val resourceId: String,
    public val timePeriod: String = "hH",
    public val agentType: String = "",
    public val displayName: String = "",
    public val isApplication: Boolean = true
  ) : NavDirections {
    public override val actionId: Int = R.id.action_monitorGroupList_to_insightDetailsFragment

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

  private data class ActionMonitorGroupListToMonitorGroupDetailsFragment(
    public val resourceId: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_monitorGroupList_to_monitorGroupDetailsFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("resource_id", this.resourceId)
        return result
      }
  }

  public companion object {
    public fun actionMonitorGroupListToMonitorDetailsFragment(resourceId: String):
        NavDirections = ActionMonitorGroupListToMonitorDetailsFragment(resourceId)

    /**
     * Callers get these defaults, not the data class ones, so keep both sets in step.
     */
    public fun actionMonitorGroupListToInsightDetailsFragment(
      resourceId: String,
      timePeriod: String = "hH",
      agentType: String = "",
      displayName: String = "",
      isApplication: Boolean = true,
    ): NavDirections = ActionMonitorGroupListToInsightDetailsFragment(resourceId, timePeriod,
        agentType, displayName, isApplication)

    public fun actionMonitorGroupListToMonitorGroupDetailsFragment(resourceId: String):
        NavDirections = ActionMonitorGroupListToMonitorGroupDetailsFragment(resourceId)
  }
}
