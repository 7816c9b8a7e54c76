/*
 * Internal function object with an empty invoke that performs no work.
 */
package com.calvodex.apm.modules.insight

internal object BoxContentNoOp : () -> Unit {

    override fun invoke() {

    }
}
