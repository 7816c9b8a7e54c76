/*
 * Holds alarm records grouped by recency together with their severity tallies.
 */
package com.calvodex.apm.modules.dashboards.utils

import org.json.JSONObject

data class AlarmCategorizer(
    val lastOneHour: List<JSONObject>,
    val last24Hours: List<JSONObject>,
    val today: List<JSONObject>,
    val severityCount: SeverityCount
)
