/*
 * Each invoke returns a new MutableState<Boolean> initialised to false, so separate callers never
 * share one flag.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ResourceUsageShownAlreadyState : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
