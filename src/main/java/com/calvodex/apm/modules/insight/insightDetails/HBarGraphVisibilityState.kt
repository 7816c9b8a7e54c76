/*
 * Each invoke creates a new MutableState<Boolean> initialised to false, so callers never share one
 * instance.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object HBarGraphVisibilityState : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
