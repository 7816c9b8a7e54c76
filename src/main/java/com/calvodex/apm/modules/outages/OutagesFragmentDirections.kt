/*
 * Builds the navigation request that opens monitor details from the outages screen, carrying the
 * chosen resource id as its one argument.
 */
package com.calvodex.apm.modules.outages

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.apm.R

class OutagesFragmentDirections private constructor() {
    private data class ActionNavOutagesToMonitorDetailsFragment(val resourceId: String) : NavDirections {
        override val actionId = R.id.action_nav_outages_to_monitorDetailsFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The id travels under the key resource_id, and a new Bundle is built each time
                // arguments is read.
                result.putString("resource_id", this.resourceId)
                return result
            }
    }

    companion object {
        fun actionNavOutagesToMonitorDetailsFragment(resourceId: String): NavDirections = ActionNavOutagesToMonitorDetailsFragment(resourceId)
    }
}
