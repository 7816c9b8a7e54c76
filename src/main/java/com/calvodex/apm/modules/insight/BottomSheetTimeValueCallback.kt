/*
 * A string callback that ignores whatever selected time value it receives.
 */
package com.calvodex.apm.modules.insight

object BottomSheetTimeValueCallback : (String) -> Unit {
    override fun invoke(selectedTimeValue: String) {}
}
