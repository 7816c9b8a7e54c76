/*
 * Decides whether the status slot of the insight details list shows a full-screen error in place
 * of the details. It looks at the availability string, the first model's managed flag and last
 * communication time, and the view model's apdex-available state. Each error branch logs an
 * analytics event, sets the shared shouldSkipFurtherItems flag to true so the caller can stop
 * drawing the remaining items, and draws ErrorView filling the parent. Suspended monitors get a
 * retry callback that refreshes through the fragment, while the other errors get no-op callbacks.
 * When no branch matches, nothing is drawn and the flag keeps its value.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier

import com.calvodex.apm.modules.insight.ErrorView
import com.calvodex.apm.modules.insight.insightDetails.model.InsightDetailsModel
import com.calvodex.apm.utils.api_utils.appDelegate
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

/**
 * isMonitorAvailable is compared case-insensitively against AVAILABLE and NOTAVAILABLE, and any
 * other value draws nothing. insightList must be non-empty whenever a branch reads its first
 * element.
 */
internal class InsightDetailsListStatusItem(
    private val isMonitorAvailable: String,
    private val insightList: List<InsightDetailsModel>,
    private val shouldSkipFurtherItems: MutableState<Boolean>,
    private val fragment: InsightDetailsFragment,
    private val onRefresh: () -> Unit
) {
    @Composable
    fun LazyItemScope.invoke() {
        if (isMonitorAvailable.equals("AVAILABLE", true)) {
            // A monitor that is not managed is reported as suspended before its communication time
            // is looked at.
            if (!insightList[0].managed_state) {
                shouldSkipFurtherItems.value = true
                AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsSuspendError)
                ErrorView(
                    "Monitor is Suspended", null, "",
                    listOf("Data not collected as your application has been suspended."), true,
                    Modifier.fillParentMaxSize(),
                    MonitorActionRefresh(fragment, insightList, onRefresh)
                )
            } else if (insightList[0].lastCommunicationTime == "-1") {
                // A last communication time of "-1" is reported as no data collected.
                AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsDataNotCollectedError)
                shouldSkipFurtherItems.value = true
                ErrorView(
                    "Data Not Collected.", null,
                    "Possible Reasons",
                    listOf(
                        "The application might not have been in use.",
                        "Please check after performing transactions.",
                        "Ensure your review and adjust the time period for data visualization."
                    ),
                    retry = false,
                    Modifier.fillParentMaxSize(),
                    NoOpCallback2
                )
            } else {
                // collectAsState makes this item recompose when the view model's flag changes, so
                // the no-transaction error can appear or disappear without a new list. While apdex
                // data is available, nothing is drawn here and the details below stay visible.
                val isApdexAvailable = fragment.insightDetailsViewModel.isApdexAvailable.collectAsState()
                if (!isApdexAvailable.value) {
                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsNoTransactionError)
                    shouldSkipFurtherItems.value = true
                    ErrorView(
                        "No transactions were found for the selected time period.",
                        null,
                        "Possible Reasons",
                        listOf(
                            "The application might not have been in use.",
                            "Please check after performing transactions.",
                            "There might be an unsupported framework or runtime.Check compatibility"
                        ),
                        retry = false,
                        Modifier.fillParentMaxSize(),
                        NoOpCallback3
                    )
                }
            }
        } else if (isMonitorAvailable.equals("NOTAVAILABLE", true)) {
            // For an unavailable monitor, every error below is shown only while apdex data is
            // missing. Unlike the available case, the suspended and no-data checks run inside that
            // condition.
            val isApdexAvailable =
                fragment.insightDetailsViewModel.isApdexAvailable.collectAsState()
            if (!isApdexAvailable.value) {
                if (!insightList[0].managed_state) {
                    shouldSkipFurtherItems.value = true
                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsSuspendError)
                    ErrorView(
                        "Monitor is Suspended", null, "",
                        listOf("Data not collected as your application has been suspended."),
                        retry = true,
                        Modifier.fillParentMaxSize(),
                        MonitorActionRefreshAlt(fragment, insightList, onRefresh)
                    )
                } else if (insightList[0].lastCommunicationTime == "-1") {
                    shouldSkipFurtherItems.value = true
                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsDataNotCollectedError)
                    ErrorView(
                        "Data Not Collected",
                        null,
                        "Possible Reasons",
                        listOf(
                            "The application might not have been in use.  Please check after performing transactions.",
                            "Ensure your review and adjust the time period for data visualization."
                        ),
                        retry = false,
                        Modifier.fillParentMaxSize(),
                        NoOpCallback5
                    )
                } else if (insightList[0].lastCommunicationTime != "-1") {
                    // This throws if lastCommunicationTime is null or not numeric, or if the
                    // server time zone is unset. The returned pair becomes the subtitle, so a pair
                    // ("a", "b") is shown as "a (b)".
                    val result = fragment.convertMillisToDateAndCheckDifference(
                        insightList[0].lastCommunicationTime!!.toLong(),
                        appDelegate.serverTimeZone!!
                    )
                    // Unlike the available case, a known last communication time here is reported
                    // as a lost agent connection, not as missing transactions.
                    shouldSkipFurtherItems.value = true
                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsNoTransactionError)
                    ErrorView(
                        "The agent is unable to communicate with the Applications Manager server",
                        "${result.first} (${result.second})",
                        "Possible Reasons",
                        listOf(
                            "The Agent and the server might be experiencing network issues, or the application/machine could be down",
                            "Ensure you review and adjust the time period for data visualization."
                        ),
                        retry = false,
                        Modifier.fillParentMaxSize(),
                        NoOpCallback6
                    )
                } else {
                    shouldSkipFurtherItems.value = true
                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsNoTransactionError)
                    ErrorView(
                        "No transactions were found for the selected time period.",
                        null,
                        "Possible Reasons",
                        listOf(
                            "The application might not have been in use.",
                            "Please check after performing transactions.",
                            "There might be an unsupported framework or runtime.Check compatibility"
                        ),
                        retry = false,
                        Modifier.fillParentMaxSize(),
                        NoOpCallback7
                    )
                }
            }
        }
    }
}
