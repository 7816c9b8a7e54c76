package com.calvodex.apm.modules.insight

/**
 * Wraps the apply handler so it can be passed as a function object.
 */
private class ResetButtonsApplyClick(private val onApplyClick: () -> Unit) : () -> Unit {
        override fun invoke() {
            onApplyClick()
        }
    }
