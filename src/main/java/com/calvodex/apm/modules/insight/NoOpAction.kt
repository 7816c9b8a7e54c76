/*
 * Does nothing when invoked, for places that need a () -> Unit with no effect.
 */
package com.calvodex.apm.modules.insight

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
