/*
 * Shared no-argument callback that does nothing when invoked and returns Unit.
 */
package com.calvodex.apm.modules.insight.charts

internal object MonitorInfoClearSearchAction : () -> Unit {
    override fun invoke() = Unit
}
