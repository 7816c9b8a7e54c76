/*
 * Creates a new mutable Boolean state, initially false, on each call.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object DownClickedStateFactory : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
