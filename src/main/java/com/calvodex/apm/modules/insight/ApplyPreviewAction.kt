/*
 * Action with an empty body that does nothing when invoked.
 */
package com.calvodex.apm.modules.insight

private object ApplyPreviewAction : () -> Unit {
    override fun invoke() {

    }
}
