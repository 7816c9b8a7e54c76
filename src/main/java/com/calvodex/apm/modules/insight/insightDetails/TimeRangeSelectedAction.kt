/*
 * Handles a time range pick. It records an analytics event, stores the chosen text for display,
 * and stores the filter value that getTimeFilterValue derives from that text. The index argument
 * is not used.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.runtime.MutableState

import com.calvodex.apm.modules.insight.getTimeFilterValue
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

internal class TimeRangeSelectedAction(
    private val selectedTimeText: MutableState<String>,
    private val selectedTimeFilter: MutableState<String>,
) : (Int, String) -> Unit {
    override fun invoke(index: Int, text: String) {
        AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsTimeSelected)
        selectedTimeText.value = text
        selectedTimeFilter.value = getTimeFilterValue(text)
    }
}
