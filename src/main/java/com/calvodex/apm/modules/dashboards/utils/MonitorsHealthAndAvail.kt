/*
 * Holds mutable monitor counts by health severity and availability, incremented in place by the
 * counting code.
 */
package com.calvodex.apm.modules.dashboards.utils

data class MonitorsHealthAndAvail(
    var healthCritical: Int,
    var healthClear: Int,
    var healthWarning: Int,
    var healthunknown: Int,
    var availDown: Int,
    var availUp: Int,
    var total: Int
)
