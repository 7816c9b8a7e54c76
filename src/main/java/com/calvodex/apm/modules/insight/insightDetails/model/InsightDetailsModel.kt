/*
 * Holds one insight's detail values, nearly all as nullable strings (counts and scores included,
 * so callers must parse them) plus a managed flag; every field has a default, so any subset can be
 * passed.
 */
package com.calvodex.apm.modules.insight.insightDetails.model

/**
 * Defaults differ (empty, one space, " - ", "-1"), so isEmpty alone misses some unset fields; only
 * the host and instance fields are var.
 */
data class InsightDetailsModel(
    val display_name: String? = "",
    val resource_id: String? = " ",
    val agentType: String? = " ",
    val application_id: String? = " ",
    val application_name: String? = " ",
    var no_of_host: String? = " ",
    var no_of_instances: String? = "",
    var all_instances_id: String? = "",
    var all_instances_id_with_name: String? = "",
    val health_severity: String? = " - ",
    val avail_severity: String? = " - ",
    val managed_state: Boolean = true,
    val lastCommunicationTime: String? = "-1",
    val statusChangeTime: String? = "-1",
    val apdex_score: String? = "",
    val tolerating_count: String? = "",
    val satisfied_count: String? = "",
    val frustrated_count: String? = "",
    val error_percentange: String? = "",
    val total_request_count: String? = "",
    val total_request_time_interval: String? = "",
    val response_time: String? = "",
    val fatal_count: String? = "",
    val warning_count: String? = "",
    val data_throughput_bytes_in: String? = "",
    val data_throughput_bytes_out: String? = "",
)
