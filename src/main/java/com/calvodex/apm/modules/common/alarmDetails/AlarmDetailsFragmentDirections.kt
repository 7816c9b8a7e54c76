/*
 * Builds the NavDirections objects that move navigation from the alarm details screen to monitor,
 * monitor group or insight details. Each companion factory wraps its arguments in a private data
 * class that pairs an action id from R with a Bundle of string-keyed arguments. Callers only see
 * the NavDirections interface, and the destination reads the values back under the same keys.
 */
package com.calvodex.apm.modules.common.alarmDetails

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.apm.R

/**
 * The private constructor stops instantiation, so only the companion functions are used.
 */
class AlarmDetailsFragmentDirections private constructor() {

    companion object {

        fun actionAlarmDetailsFragmentToMonitorDetailsFragment(resourceId: String): NavDirections =
            ActionAlarmDetailsFragmentToMonitorDetailsFragment(resourceId)

        /**
         * Only resourceId is required; these defaults match those of the private data class.
         */
        fun actionAlarmDetailsFragmentToInsightDetailsFragment(
            resourceId: String,
            timePeriod: String = "hH",
            agentType: String = "",
            displayName: String = "",
            isApplication: Boolean = true
        ): NavDirections =
            ActionAlarmDetailsFragmentToInsightDetailsFragment(
                resourceId,
                timePeriod,
                agentType,
                displayName,
                isApplication
            )

        fun actionAlarmDetailsFragmentToMonitorGroupDetailsFragment(resourceId: String): NavDirections =
            ActionAlarmDetailsFragmentToMonitorGroupDetailsFragment(resourceId)
    }

    private data class ActionAlarmDetailsFragmentToMonitorDetailsFragment(
        val resourceId: String
    ) : NavDirections {

        /**
         * A new Bundle is built on each read, so changes to one returned bundle do not reach later
         * reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("resource_id", resourceId)
            }

        override val actionId = R.id.action_alarmDetailsFragment_to_monitorDetailsFragment

    }


    private data class ActionAlarmDetailsFragmentToMonitorGroupDetailsFragment(
        val resourceId: String
    ) : NavDirections {

        /**
         * Uses the same "resource_id" key as the monitor action.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("resource_id", resourceId)
            }

        override val actionId = R.id.action_alarmDetailsFragment_to_monitorGroupDetailsFragment

    }

    /**
     * Being a data class, two directions with equal arguments compare equal.
     */
    private data class ActionAlarmDetailsFragmentToInsightDetailsFragment(
        val resourceId: String,
        val timePeriod: String = "hH",
        val agentType: String = "",
        val displayName: String = "",
        val isApplication: Boolean = true
    ) : NavDirections {

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("resource_id", resourceId)
                putString("time_period", timePeriod)
                putString("agent_type", agentType)
                putString("display_name", displayName)
                // This is the only value stored as a boolean; the rest go in as strings.
                putBoolean("is_application", isApplication)
            }

        override val actionId = R.id.action_alarmDetailsFragment_to_insightDetailsFragment

    }
}
