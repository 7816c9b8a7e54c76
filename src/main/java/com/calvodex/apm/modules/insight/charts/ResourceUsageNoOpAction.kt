/*
 * Shared no-argument callback with an empty body, returning Unit on every call.
 */
package com.calvodex.apm.modules.insight.charts

internal object ResourceUsageNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
