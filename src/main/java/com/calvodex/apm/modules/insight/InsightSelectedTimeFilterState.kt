/*
 * Each call creates a fresh mutable string state holding the initial time filter code.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object InsightSelectedTimeFilterState : () -> MutableState<String> {

    override fun invoke(): MutableState<String> = mutableStateOf("hH")
}
