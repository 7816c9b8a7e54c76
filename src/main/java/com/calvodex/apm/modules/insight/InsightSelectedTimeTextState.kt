/*
 * Each call makes a new mutable state holding the default time label text.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object InsightSelectedTimeTextState : () -> MutableState<String> {

    override fun invoke(): MutableState<String> = mutableStateOf( "Last 30 Minutes")
}
