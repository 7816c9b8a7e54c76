/*
 * Reset click handler that forwards each invocation to the supplied callback.
 */
package com.calvodex.apm.modules.insight

internal class ResetButtonsResetClick(private val onResetClick: () -> Unit) : () -> Unit {

        override fun invoke() {
            onResetClick()
        }
    }
