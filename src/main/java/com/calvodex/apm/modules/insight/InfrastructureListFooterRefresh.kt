/*
 * Wraps a refresh callback so that invoking it calls the callback once.
 */
package com.calvodex.apm.modules.insight

internal class InfrastructureListFooterRefresh(private val onRefresh: () -> Unit) : () -> Unit {
    override fun invoke() {
        onRefresh()
    }
}
