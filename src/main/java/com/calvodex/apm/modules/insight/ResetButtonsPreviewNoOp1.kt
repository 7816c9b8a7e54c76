package com.calvodex.apm.modules.insight

/**
 * Stands in for a reset-buttons callback that must do nothing when invoked.
 */
internal object ResetButtonsPreviewNoOp1 : () -> Unit {

    override fun invoke() {
        // No-op implementation for preview
    }
}
