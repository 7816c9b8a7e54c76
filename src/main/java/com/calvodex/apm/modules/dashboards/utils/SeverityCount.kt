/*
 * Mutable holder for per-severity counts, with a total stored separately rather than computed from
 * them.
 */
package com.calvodex.apm.modules.dashboards.utils

data class SeverityCount(
    var clearCount: Int,
    var criticalCount: Int,
    var warningCount: Int,
    var unknownCount: Int,
    var total: Int
)
