/*
 * Builds the navigation actions that lead from the associated-monitors screen to the monitor
 * details or insight details screen. Callers get them only through the two companion factories,
 * which return the NavDirections interface while the concrete action classes stay private. Each
 * action pairs a fixed action id from R with an arguments Bundle that is built afresh on every
 * read.
 */
package com.calvodex.apm.modules.infrastructure

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.apm.R

/**
 * The private constructor leaves the companion object as the only entry point.
 */
public class AssociatedMonitorsFragmentDirections private constructor() {
  private data class ActionAssociatedMonitorsFragmentToMonitorDetailsFragment(
    public val resourceId: String
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_associatedMonitorsFragment_to_monitorDetailsFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putString("resource_id", this.resourceId)
        return result
      }
  }

  /**
   * Only resourceId is required. The other four fall back to these defaults, which the factory
   * below repeats, so both paths produce the same values.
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
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putString("resource_id", this.resourceId)
        result.putString("time_period", this.timePeriod)
        result.putString("agent_type", this.agentType)
        result.putString("display_name", this.displayName)
        // All five keys are written every time, defaults included, so the receiving side always
        // gets a value for each.
        result.putBoolean("is_application", this.isApplication)
        return result
      }
  }

  public companion object {
    public fun actionAssociatedMonitorsFragmentToMonitorDetailsFragment(resourceId: String):
        NavDirections = ActionAssociatedMonitorsFragmentToMonitorDetailsFragment(resourceId)

    public
        fun actionAssociatedMonitorsFragmentToInsightDetailsFragment(resourceId: String,
        timePeriod: String = "hH", agentType: String = "", displayName: String = "",
        isApplication: Boolean = true): NavDirections =
        ActionAssociatedMonitorsFragmentToInsightDetailsFragment(resourceId, timePeriod, agentType,
        displayName, isApplication)
  }
}
