/*
 * Wraps a refresh callback as a function object that just forwards the call.
 */
package com.calvodex.apm.modules.insight

internal class RefreshAction(
    private val onRefresh: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onRefresh()
    }
}
