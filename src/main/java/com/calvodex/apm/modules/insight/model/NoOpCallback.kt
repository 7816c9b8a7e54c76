/*
 * Shared no-argument function object that does nothing when invoked.
 */
package com.calvodex.apm.modules.insight.model

object NoOpCallback: () -> Unit {
    override fun invoke() {}
}
