/*
 * Builds the navigation action that leads from the add-group screen to the group details screen
 * and carries the resource id. The outer constructor and the action class are private, so the
 * companion factory is the only way to get one.
 */
package com.calvodex.apm.modules.groups

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.apm.R

class AddMonitorGroupFragmentDirections private constructor() {
    private data class ActionAddMonitorGroupsToMonitorGroupDetailsFragment(
        val resourceId: String
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_add_monitor_groups_to_monitorGroupDetailsFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so callers never share one instance.
                val result = Bundle()
                result.putString("resource_id", this.resourceId)
                return result
            }
    }

    companion object {
        fun actionAddMonitorGroupsToMonitorGroupDetailsFragment(resourceId: String): NavDirections =
            ActionAddMonitorGroupsToMonitorGroupDetailsFragment(resourceId)
    }
}
