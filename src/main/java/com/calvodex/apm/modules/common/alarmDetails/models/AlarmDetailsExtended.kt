/*
 * Holds one alarm's details and derives display values from the raw technician string. A "None" or
 * empty technician shows as the localized none text, and only the exact "None" makes the alarm
 * acknowledgable. The resource and attribute ids join into the entity key.
 */
package com.calvodex.apm.modules.common.alarmDetails.models

import com.calvodex.apm.R
import com.calvodex.apm.utils.application.AppDelegate

class AlarmDetailsExtended(val resourceID: String,
                           val img: String,
                           val name: String,
                           val type: String,
                           val typeDisplayName: String,
                           var severity: Int,
                           val modTime: Long,
                           var _technician: String,
                           val rootCauseAnalysis: String,
                           val shortMessage: String,
                           val attributeID: String) {

    val technician: String
        get() = if (_technician == "None" || _technician.isEmpty()) {
            AppDelegate.appDelegateInstance.getString(R.string.none)
        } else {
            _technician
        }
    /**
     * An empty technician displays as none but is not acknowledgable, because this check matches
     * only "None".
     */
    val acknowledgable: Boolean
        get() = (_technician == "None")

    // Alarm entity key combines the resource and attribute ids
    val entity: String
        get() = resourceID + "_" + attributeID
}
