// Stand-in for the outside analytics SDK's event recorder (not served by any registry): it keeps
// the events the app records in memory, while usage tracking is on, instead of sending them.
package com.zoho.apptics.analytics

import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState
import org.json.JSONObject

object AppticsEvents {
    val recorded = mutableListOf<Pair<String, JSONObject?>>()

    @JvmStatic
    @JvmOverloads
    fun addEvent(name: String, properties: JSONObject? = null) {
        val state = AppticsSettings.getTrackingStatus()
        if (state == AppticsTrackingState.NO_TRACKING || state.name.startsWith("ONLY_CRASH")) return
        synchronized(recorded) { recorded += name to properties }
    }

    /** The map form the alarm list uses for its navigation errors. */
    @JvmStatic
    fun addEvent(name: String, properties: Map<String, String>) = addEvent(name, JSONObject(properties))
}
