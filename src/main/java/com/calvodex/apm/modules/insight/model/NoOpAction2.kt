/*
 * A no-argument callback with an empty body, so calling it has no effect.
 */
package com.calvodex.apm.modules.insight.model

internal object NoOpAction2 : Function0<Unit> {
    override operator fun invoke() {
    }
}
