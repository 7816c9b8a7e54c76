/*
 * Holds one monitor's details as mutable fields that start empty, zero or false. CPU, memory and
 * disk usage are stored raw and formatted only when read.
 */
package com.calvodex.apm.modules.common.monitorDetails.models

class MonitorDetails {
    var availability: Int = 0
    var health: Int = 0
    var managed: Boolean = false
    var resourceID: String = ""
    var img: String = ""
    var displayName: String = ""
    var type: String = ""
    var todayAvailPercent: String = ""
    var rootCauseAnalysis: String = ""
    var resourceHostName: String = ""
    var lastPolledTime: String = ""
    var performanceAttributes: String = ""
    var childMonitors: String = ""

    var cpuUsage: String = ""
        get() = usageVal(field)
    var memoryUsage: String = ""
        get() = usageVal(field)
    var diskUsage: String = ""
        get() = usageVal(field)

    // "-1" stands for a missing value and is shown as "-"
    private fun usageVal(usage: String): String {
        // A stored "42" reads back as "42 %". Any value other than exactly "-1" gets the suffix,
        // so the empty default reads as " %".
        return if (usage == "-1") "-" else "$usage %"
    }
}
