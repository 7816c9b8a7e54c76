/*
 * Each call creates a new state holding the default group type value, the lowercase counterpart of
 * the text default.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object SelectedGroupTypeValueDefault {
    operator fun invoke(): MutableState<String> {
        return mutableStateOf("sub-group")
    }
}
