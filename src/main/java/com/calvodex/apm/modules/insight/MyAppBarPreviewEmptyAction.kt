/*
 * An action with an empty body that ignores every invocation.
 */
package com.calvodex.apm.modules.insight

object MyAppBarPreviewEmptyAction : Function0<Unit> {
    override fun invoke() { }
}
