/*
 * Handles a choice in the time-filter sheet: logs the selection event, stores the label for
 * display and derives the filter value from it.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

class TimeFilterSelectedAction(
    private val selectedTimeText: MutableState<String>,
    private val selectedTimeFilter : MutableState<String>
) : (Int, String) -> Unit {
    override fun invoke(selectedOption: Int, text: String) {
        AppticsEvents.addEvent(ZAEvents.APMINSIGHT.listTimeSelected)
        selectedTimeText.value = text
        // The filter value comes from the label text alone; selectedOption is not read.
        selectedTimeFilter.value = getTimeFilterValue(text)
    }
}
