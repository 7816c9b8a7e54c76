/*
 * Another shared no-argument callback that performs no work when invoked.
 */
package com.calvodex.apm.modules.insight.charts

internal object ResourceUsageNoOpAltAction : () -> Unit {
    override fun invoke() = Unit
}
