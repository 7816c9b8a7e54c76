/*
 * Builds navigation requests from the advanced search screen to either monitor details or monitor
 * group details. Each request pairs a fixed action id with a Bundle holding the resource id. The
 * companion functions are the only way to create them, since the constructor and both request
 * classes are private.
 */
package com.calvodex.apm.modules.search

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.apm.R

class AdvancedSearchFragmentDirections private constructor() {
    private data class ActionNavAdvancedSearchToMonitorDetailsFragment(val resourceId: String) : NavDirections {
        override val actionId = R.id.action_nav_advanced_search_to_monitorDetailsFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("resource_id", this.resourceId)
                return result
            }
    }

    /**
     * Uses the same argument key as the monitor action, so the two requests differ only in
     * actionId; as data classes, two requests with equal ids compare equal.
     */
    private data class ActionNavAdvancedSearchToMonitorGroupDetailsFragment(val resourceId: String) : NavDirections {
        override val actionId = R.id.action_nav_advanced_search_to_monitorGroupDetailsFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("resource_id", this.resourceId)
                return result
            }
    }

    companion object {
        fun actionNavAdvancedSearchToMonitorDetailsFragment(resourceId: String): NavDirections = ActionNavAdvancedSearchToMonitorDetailsFragment(resourceId)

        fun actionNavAdvancedSearchToMonitorGroupDetailsFragment(resourceId: String): NavDirections = ActionNavAdvancedSearchToMonitorGroupDetailsFragment(resourceId)
    }
}
