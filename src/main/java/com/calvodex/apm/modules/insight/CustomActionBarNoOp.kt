/*
 * Internal function object whose invoke has an empty body.
 */
package com.calvodex.apm.modules.insight

internal object CustomActionBarNoOp : () -> Unit {

    override fun invoke() {

    }
}
