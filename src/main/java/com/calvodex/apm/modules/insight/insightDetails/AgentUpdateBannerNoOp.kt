/*
 * Empty action that does nothing when invoked and takes no arguments.
 */
package com.calvodex.apm.modules.insight.insightDetails

internal object AgentUpdateBannerNoOp : () -> Unit {
    override fun invoke() {}
}
