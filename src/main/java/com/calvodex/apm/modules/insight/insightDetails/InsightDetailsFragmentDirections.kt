/*
 * Builds the navigation action from the insight details screen to the alarm details screen and
 * packs its arguments into a Bundle. The private constructor leaves the companion factory as the
 * only entry point; it returns a private data class whose actionId and arguments are what the
 * NavDirections interface exposes.
 */
package com.calvodex.apm.modules.insight.insightDetails

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.apm.R

class InsightDetailsFragmentDirections private constructor() {
    companion object {
        fun actionApmInsightDetailsToAlarmDetailsFragment(
            resourceID: String,
            showLinked: Boolean = true,
            isAvailability: Boolean = false,
            isFromApm: Boolean = false,
            agentType: String = "java"
        ): NavDirections =
            ActionApmInsightDetailsToAlarmDetailsFragment(resourceID,showLinked, isAvailability,isFromApm,agentType)
    }

    /**
     * Being a data class, two actions built with the same arguments compare equal.
     */
    private data class ActionApmInsightDetailsToAlarmDetailsFragment(
        val resourceID: String,
        val showLinked: Boolean = true,
        val isAvailability: Boolean = false,
        val isFromApm: Boolean = false,
        val agentType: String = "java"
    ) : NavDirections {
        override val actionId: Int = R.id.action_apm_insight_details_to_alarmDetailsFragment

        /**
         * A new Bundle is built on every read. Keys are snake_case except resourceID, so
         * showLinked is stored as "show_linked".
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("resourceID", this.resourceID)
                result.putBoolean("show_linked", this.showLinked)
                result.putBoolean("is_availability",this.isAvailability)
                result.putBoolean("is_from_apm",this.isFromApm)
                result.putString("agent_type",this.agentType)
                return result
            }
}
}
