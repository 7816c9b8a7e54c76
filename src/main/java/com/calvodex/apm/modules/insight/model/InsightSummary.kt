/*
 * Summary counts that default to zero; only upCount and errors can be reassigned.
 */
package com.calvodex.apm.modules.insight.model

data class InsightSummary(
    val downCount:Int = 0,
    val instances: Int = 0,
    val hosts: Int = 0,
    val unmanaged: Int = 0,
    var upCount: Int = 0,
    var errors: Int = 0,
)
