/*
 * Retry action that forwards each invocation to the supplied retry callback.
 */
package com.calvodex.apm.modules.insight

class ErrorViewFullScreenRetryAction constructor(private val retryClicked: () -> Unit) :
    Function0<Unit> {
    override fun invoke() {
        retryClicked.invoke()
    }
}
