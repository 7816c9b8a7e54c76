/*
 * Singleton no-op callback that fills any required `() -> Unit` argument.
 */
package com.calvodex.apm.modules.insight.charts

private object InstanceInfoEmptyCallback : () -> Unit {
    override fun invoke() {}
}
