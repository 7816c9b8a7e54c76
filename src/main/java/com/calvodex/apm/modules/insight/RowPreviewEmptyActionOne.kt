/*
 * An action that returns at once and has no effect.
 */
package com.calvodex.apm.modules.insight

object RowPreviewEmptyActionOne : () -> Unit {
    override fun invoke() {}
}
