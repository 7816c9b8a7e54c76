/*
 * Stateless object implementing () -> Unit; calling it changes nothing at all.
 */
package com.calvodex.apm.modules.insight.model

object NoOpSearchCallback : () -> Unit {
    override fun invoke() {}
}
