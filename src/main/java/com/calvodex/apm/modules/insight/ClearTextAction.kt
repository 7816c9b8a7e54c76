/*
 * Resets the bound text to empty and then reports it as invalid with an empty error message.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState

class ClearTextAction(
	val isTextValid: (
		isTextValid: Boolean, textError: String
	) -> Unit,
	val text: MutableState<String>
) : Function0<Unit> {
	override fun invoke() {
		text.value = ""
		isTextValid(false, "")
	}
}
