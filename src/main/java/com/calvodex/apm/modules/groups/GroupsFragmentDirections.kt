/*
 * Creates the two navigation actions that leave the groups screen: one to the group details screen
 * with a resource id, and one to the add-group screen with a resource id and a subgroup flag. Each
 * action is a private data class that pairs a fixed action id with an arguments Bundle, and it can
 * be obtained only through the companion factories.
 */
package com.calvodex.apm.modules.groups

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.apm.R

class GroupsFragmentDirections private constructor() {
    private data class ActionNavMonitorGroupsToMonitorGroupDetailsFragment(
        val resourceId: String
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_nav_monitor_groups_to_monitorGroupDetailsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("resource_id", this.resourceId)
                return result
            }
    }

    private data class ActionNavMonitorGroupsToAddGroupFragment(
        val resourceId: String = "",
        val isSubgroup: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.action_nav_monitor_groups_to_addGroupFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Both keys are written even when the defaults are used, so
                // AddMonitorGroupFragmentArgs.fromBundle finds them present and reads "" and false
                // instead of falling back.
                result.putString("resource_id", this.resourceId)
                result.putBoolean("is_subgroup", this.isSubgroup)
                return result
            }
    }

    companion object {
        fun actionNavMonitorGroupsToMonitorGroupDetailsFragment(resourceId: String): NavDirections =
            ActionNavMonitorGroupsToMonitorGroupDetailsFragment(resourceId)

        /**
         * Called with no arguments, this produces resourceId "" and isSubgroup false, the same
         * values the add-group screen uses when the keys are missing.
         */
        fun actionNavMonitorGroupsToAddGroupFragment(
            resourceId: String = "",
            isSubgroup: Boolean = false,
        ): NavDirections = ActionNavMonitorGroupsToAddGroupFragment(resourceId, isSubgroup)
    }
}
