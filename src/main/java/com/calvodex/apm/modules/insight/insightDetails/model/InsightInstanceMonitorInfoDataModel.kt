/*
 * Carries details of one monitored instance (its host, runtime and agent) as optional strings.
 */
package com.calvodex.apm.modules.insight.insightDetails.model

/**
 * Every field defaults to an empty string but still accepts null, so readers must handle both.
 */
data class InsightInstanceMonitorInfoDataModel(
    val os: String? = "",
    val displayName: String? = "",
    val javaVersion: String? = "",
    val osArch: String? = "",
    val ipAddress: String? = "",
    val service_version: String? = "",
    val monitorCreationTime: String? = "",
    val lastCommunicationTime: String? = "",
    val osVersion: String? = "",
    val port: String? = "",
    val host: String? = "",
    val actualHostName: String? = "",
    val agentVersion: String? = "",
    val agentType: String? = "",
    val agentInstallPath: String? = ""
)
