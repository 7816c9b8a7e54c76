/*
 * Opens the action-bar dropdown by setting the shared expanded state to true, the counterpart of
 * the close handler.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState

internal class CustomActionBarDropdownOpen(private val isActionDropDownExpanded: MutableState<Boolean>) : () -> Unit {
                    override fun invoke() {
                        isActionDropDownExpanded.value = true
                    }
                }
