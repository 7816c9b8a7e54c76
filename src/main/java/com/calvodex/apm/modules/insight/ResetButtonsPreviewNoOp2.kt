/*
 * Internal function object with an empty invoke body.
 */
package com.calvodex.apm.modules.insight

internal object ResetButtonsPreviewNoOp2 : () -> Unit {

    override fun invoke() {
        // No-op
    }
}
