/*
 * Function object whose invoke simply forwards to the supplied refresh callback.
 */
package com.calvodex.apm.modules.insight.insightDetails

internal class InsightDetailsListRefresh3(
    private val onRefresh: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onRefresh()
    }
}
