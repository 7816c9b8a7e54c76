/*
 * Reports a finished request by its id, with result or exception.
 */
package com.calvodex.apm.modules.dashboards.interfaces

interface ResponseCallback {
    fun onResponseReceived(requestId: Int, result: String?, exception: Exception?)
}
