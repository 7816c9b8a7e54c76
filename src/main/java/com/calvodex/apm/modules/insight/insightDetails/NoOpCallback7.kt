/*
 * Callback with an empty invoke body, used as a () -> Unit.
 */
package com.calvodex.apm.modules.insight.insightDetails

internal object NoOpCallback7 : () -> Unit {
    override operator fun invoke() {}
}
