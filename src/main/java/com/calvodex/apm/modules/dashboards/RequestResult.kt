/*
 * Holds one request's id together with its mutable result or exception.
 */
package com.calvodex.apm.modules.dashboards

data class RequestResult(
    val requestId: Int,
    var result: String?,
    var exception: Exception?
)
