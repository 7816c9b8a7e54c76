/*
 * Associated monitor row data; image defaults to 0, availability severity to 5.
 */
package com.calvodex.apm.modules.infrastructure.models

data class AssociatedMonitorsDetails(
    val display_name: String,
    val resource_id: String,
    var image: Int = 0,
    val health_severity: Int,
    val avail_severity: Int = 5,
    val type: String = ""
)
