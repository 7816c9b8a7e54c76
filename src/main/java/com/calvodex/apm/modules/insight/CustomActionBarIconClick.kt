/*
 * Icon click handler that simply forwards each invocation to the supplied callback.
 */
package com.calvodex.apm.modules.insight

internal class CustomActionBarIconClick(private val onActionIconClick: () -> Unit) : () -> Unit {
                    override fun invoke() {
                        onActionIconClick()
                    }
                }
