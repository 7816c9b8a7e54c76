/*
 * Builds the navigation actions that leave the insight list screen. Each companion factory wraps
 * its arguments in a private NavDirections data class. That class's arguments getter copies them
 * into a Bundle under snake_case keys, and the destinations read them by those same keys. Callers
 * only ever see NavDirections, because the classes and the outer constructor are private.
 */
package com.calvodex.apm.modules.insight

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.apm.R

class InsightListFragmentDirections private constructor() {
  private data class ActionNavInsightToInsightDetailsFragment(
    public val resourceId: String,
    public val timePeriod: String = "hH",
    public val agentType: String = "",
    public val displayName: String = "",
    public val isApplication: Boolean = true
  ) : NavDirections {
    /**
     * Generated resource id of the navigation-graph action this direction triggers.
     */
    public override val actionId: Int = R.id.action_nav_insight_to_insight_detailsFragment

    public override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every access, so editing a returned bundle does not change
        // the action.
        val result = Bundle()
        result.putString("resource_id", this.resourceId)
        result.putString("time_period", this.timePeriod)
        result.putString("agent_type", this.agentType)
        result.putString("display_name", this.displayName)
        result.putBoolean("is_application", this.isApplication)
        return result
      }
  }

  private data class ActionNavInsightToFiltersFragment(
    public val isApplication: Boolean = true,
    public val isFilterApplied: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_nav_insight_to_filtersFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("is_application", this.isApplication)
        result.putBoolean("is_filter_applied", this.isFilterApplied)
        return result
      }
  }

  public companion object {
    /**
     * Only resourceId is required; the other values fall back to the same defaults as the data
     * class.
     */
    public fun actionNavInsightToInsightDetailsFragment(
      resourceId: String,
      timePeriod: String = "hH",
      agentType: String = "",
      displayName: String = "",
      isApplication: Boolean = true
    ): NavDirections = ActionNavInsightToInsightDetailsFragment(resourceId, timePeriod, agentType,
        displayName, isApplication)

    /**
     * Both flags are optional and default to true and false.
     */
    public fun actionNavInsightToFiltersFragment(isApplication: Boolean = true,
        isFilterApplied: Boolean = false): NavDirections = ActionNavInsightToFiltersFragment(isApplication,
        isFilterApplied)
  }
}
