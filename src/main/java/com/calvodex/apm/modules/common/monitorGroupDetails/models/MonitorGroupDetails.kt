/*
 * Holds mutable details of one monitor group; counts start at zero and text fields start empty
 * until callers assign them.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails.models

class MonitorGroupDetails {
    var availability = 0
    var health = 0
    var todayAvailability = 0.0
    var resourceID = ""
    var name = ""
    var type = ""
    var monitorOutages = ""
    var subgroupOutages = ""
    var rca = ""
    var subGroupItemsStr = ""
    var associatedMonitorsStr = ""
}
