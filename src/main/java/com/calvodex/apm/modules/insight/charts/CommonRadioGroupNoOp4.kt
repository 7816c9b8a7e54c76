/*
 * No-argument callback whose invoke does nothing at all.
 */
package com.calvodex.apm.modules.insight.charts

private object CommonRadioGroupNoOp4 : () -> Unit {

    override fun invoke() {
    }
}
