/*
 * Each call creates a new state holding the default group type label shown to the user.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object SelectedGroupTypeTextDefault {
    operator fun invoke(): MutableState<String> {
        return mutableStateOf("Sub-Group")
    }
}
