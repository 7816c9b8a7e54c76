/*
 * Holds the fields for one monitored instance; each is nullable but defaults to an empty string.
 */
package com.calvodex.apm.modules.insight.insightDetails.model

data class InsightApplicationMonitorInfoDataModel(
    val instanceName: String? = "",
    val instanceId: String? = "",
    val agentVersion: String? = "",
    val ipAddress: String? = "",
    val agentAgent: String? = "",
    val health_severity: String? = "",
)
