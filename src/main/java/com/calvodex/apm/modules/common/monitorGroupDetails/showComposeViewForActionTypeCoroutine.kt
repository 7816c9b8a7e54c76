package com.calvodex.apm.modules.common.monitorGroupDetails

import kotlinx.coroutines.CoroutineScope

/**
 * Kept as the effect body so the caller has a suspend block to launch.
 */
internal suspend fun CoroutineScope.showComposeViewForActionTypeCoroutine() {
    // The launched effect has no work to do.
}
