/*
 * Clears the entered average response time, then passes the selected key and the now-empty text to
 * the change callback, and only after that marks typing as finished.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState

class FilterAvgResponseTimeClearAction(
	val onAvgResponseTimeChanged: (String, String) -> Unit,
	val textEntered: MutableState<String>,
	val keySelected: MutableState<String>,
	val isTyping: MutableState<Boolean>
) : Function0<Unit> {
	override fun invoke() {
		textEntered.value = ""
		onAvgResponseTimeChanged(
			keySelected.value,
			textEntered.value
		)
		isTyping.value = false
	}
}
