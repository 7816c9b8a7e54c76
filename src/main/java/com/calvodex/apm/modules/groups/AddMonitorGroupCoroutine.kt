package com.calvodex.apm.modules.groups

import kotlinx.coroutines.CoroutineScope

/**
 * An intentionally empty coroutine body, usable where a launched effect must be supplied.
 */
class AddMonitorGroupCoroutine() : Function1<CoroutineScope, Unit> {


    // Launched effect with nothing to run.
    override operator fun invoke(p1: CoroutineScope) {
    }
}
