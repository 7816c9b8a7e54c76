/*
 * Singleton () -> Unit whose invoke returns immediately with no effect.
 */
package com.calvodex.apm.modules.insight.model

object NoOpDismissCallback : () -> Unit {
    override fun invoke() {}
}
