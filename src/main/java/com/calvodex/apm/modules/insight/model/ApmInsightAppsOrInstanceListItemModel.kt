/*
 * Holds one row of an application or instance list as strings: identifiers and names, host and
 * instance counts, severities, managed status, apdex counts, error rate, response time, agent type
 * and hostname.
 */
package com.calvodex.apm.modules.insight.model

/**
 * Defaults differ by field: some are empty, some a single space, and the severities " - ". Only
 * managed_status is non-null. Only the host count, instance count and all_instances_id can be
 * reassigned after construction.
 */
data class ApmInsightAppsOrInstanceListItemModel(
    val display_name: String? = "",
    val resource_id: String? = " ",
    val application_id: String? = " ",
    val application_name: String? = " ",
    var no_of_host: String? = " ",
    var no_of_instances: String? = "",
    var all_instances_id: String? = "",

    val health_severity: String? = " - ",
    val avail_severity: String? = " - ",
    val managed_status: String = "true",
    val apdex_score: String? = "",
    val tolerating_count: String? = "",
    val satisfied_count: String? = "",
    val frustrated_count: String? = "",
    val error_percentange: String? = "",
    val response_time: String? = "",
    val agentType: String? = "",
    val hostname: String? = "",
)
