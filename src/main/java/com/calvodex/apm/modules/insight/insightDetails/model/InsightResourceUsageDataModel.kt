/*
 * Holds agent details, paired used-count and limit values for each resource kind, a limit-exceeded
 * warning flag with its resource list, and a retention period, with no logic of its own.
 */
package com.calvodex.apm.modules.insight.insightDetails.model

/**
 * Every field except retentionPeriod is nullable but has a default, so omitted values become
 * empty, false or zero, while an explicit null is kept and readers must still handle it.
 */
data class InsightResourceUsageDataModel(
    val agentType: String? = "",
    val agentVersion: String? = "",
    val compatibleAgentVersion: String? = "",
    val oldAgent: Boolean? = false,
    val agentUpgradeAllowed: Boolean? = false,
    val webTxnUsedCount: Int? = 0,
    val webTxnLimit: Int? = 0,
    val bgtTxnUsedCount: Int? = 0,
    val bgtTxnLimit: Int? = 0,
    val dboUsedCount: Int? = 0,
    val dboLimit: Int? = 0,
    val excUsedCount: Int? = 0,
    val excLimit: Int? = 0,
    val compUsedCount: Int? = 0,
    val compLimit: Int? = 0,
    val appParamsUsedCount: Int? = 0,
    val appParamsLimit: Int? = 0,
    val showLimitExceededWarning: Boolean? = false,
    val limitExceededResources: String? = "",
    val retentionPeriod: String = ""
)
