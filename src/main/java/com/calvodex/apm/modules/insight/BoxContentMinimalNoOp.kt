/*
 * Private function object whose invoke has an empty body.
 */
package com.calvodex.apm.modules.insight

private object BoxContentMinimalNoOp : () -> Unit {
    override fun invoke() {
    }
}
