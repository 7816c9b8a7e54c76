/*
 * Adapts a dismiss listener into a function object that forwards each call.
 */
package com.calvodex.apm.modules.insight.filters

class DismissAction(
    private val onDismissListner: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismissListner.invoke()
    }
}
