/*
 * Tallies alarm and monitor records parsed from JSON into count holders that the dashboard bars
 * read. getSeverityCount buckets alarms by their STATUS text. monitorsHealthAvailabilityCategory
 * buckets managed monitors by health severity code, sends unmanaged ones to unknown, and counts
 * availability-down monitors separately. Each call builds a fresh counts object.
 */
package com.calvodex.apm.modules.dashboards.utils

import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun getSeverityCount(jsonArray: JSONArray): SeverityCount {
    var unknownCount = 0
    var clearCount = 0
    var warningCount = 0
    var criticalCount = 0
    // total is the array length, so an alarm whose STATUS matches none of the four names counts
    // toward total but no bucket: statuses Critical, CLEAR and info give total 3, critical 1,
    // clear 1.
    val total = jsonArray.length()
    for (i in 0 until jsonArray.length()) {
        val alarm = jsonArray.getJSONObject(i)
        // Lowercasing with Locale.ROOT makes the match case-insensitive whatever the device
        // locale; a missing STATUS makes getString throw JSONException.
        val status = alarm.getString("STATUS").lowercase(Locale.ROOT)

        when (status) {
            "unknown" -> unknownCount++
            "clear" -> clearCount++
            "warning" -> warningCount++
            "critical" -> criticalCount++
        }
    }

    val severityCount = SeverityCount(0, 0, 0, 0, 0)
    severityCount.total = total
    severityCount.unknownCount = unknownCount
    severityCount.clearCount = clearCount
    severityCount.warningCount = warningCount
    severityCount.criticalCount = criticalCount
    return severityCount
}

fun monitorsHealthAvailabilityCategory(list: List<JSONObject>): MonitorsHealthAndAvail {
    val monitorsHealthAvail = MonitorsHealthAndAvail(
        healthCritical = 0,
        healthClear = 0,
        healthWarning = 0,
        healthunknown = 0,
        availDown = 0,
        availUp = 0,
        total = 0
    )
    val it = list.iterator()
    while (it.hasNext()) {
        val monitor: JSONObject = it.next()

        // optInt gives 0 when the key is absent or not numeric, so such a managed monitor falls to
        // healthunknown.
        val healthSeverity = monitor.optInt("HEALTHSEVERITY")
        // availDown counts the monitors whose availability severity is 1.
        val availSeverity = monitor.optInt("AVAILABILITYSEVERITY")
        val isManaged = monitor.optBoolean("Managed", false)

        // Severity codes: 1 = critical, 4 = warning, 5 = clear
        if (isManaged) when (healthSeverity) {
            1 -> monitorsHealthAvail.healthCritical++
            4 -> monitorsHealthAvail.healthWarning++
            5 -> monitorsHealthAvail.healthClear++
            else -> monitorsHealthAvail.healthunknown++
        }

        if (availSeverity == 1) {
            monitorsHealthAvail.availDown++
        }

        // An unmanaged monitor is counted as unknown only, not in its severity bucket above.
        if (!isManaged) {
            monitorsHealthAvail.healthunknown++
        }

    }
    return monitorsHealthAvail
}
