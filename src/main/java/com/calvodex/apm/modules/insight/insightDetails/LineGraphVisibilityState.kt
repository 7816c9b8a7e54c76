/*
 * Each invoke creates a new MutableState<Boolean> starting true, unlike HBarGraphVisibilityState,
 * which starts false.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object LineGraphVisibilityState : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(true)
}
