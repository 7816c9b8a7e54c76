/*
 * Closes the action-bar dropdown by writing false into the shared expanded state, which
 * composables reading that state observe.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState

internal class CustomActionBarDropdownClose(private val isActionDropDownExpanded: MutableState<Boolean>) : () -> Unit {
                        override fun invoke() {
                            isActionDropDownExpanded.value = false
                        }
                    }
