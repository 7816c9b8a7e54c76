/*
 * Apply click handler that forwards each invocation to the supplied callback.
 */
package com.calvodex.apm.modules.insight

internal class ResetButtonsApplyClick(private val onApplyClick: () -> Unit) : () -> Unit {
        override fun invoke() {
            onApplyClick()
        }
    }
