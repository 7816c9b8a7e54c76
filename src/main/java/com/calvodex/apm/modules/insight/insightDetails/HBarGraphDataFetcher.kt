/*
 * Fetches one horizontal bar chart for an application or instance and hands it to a waiting
 * coroutine through the continuation passed in at construction. fetch checks the network, picks
 * one of five endpoints by chart position, and parses the JSON reply into parallel label and value
 * lists. Each position reads a differently shaped "data" payload. setBars then turns those lists
 * into the model's status, labels and maximum. Any exception in the request or parsing is reported
 * to the view model and ends the fetch as ERROR.
 */
package com.calvodex.apm.modules.insight.insightDetails

import android.content.Context
import android.net.ConnectivityManager
import com.calvodex.apm.api.API
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.insight.model.HorizontalBarChartDataModel
import com.calvodex.apm.utils.api_utils.getCustomExceptionMessage
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * One instance serves one chart request; position selects both the endpoint and the parsing shape,
 * and continuation receives the finished model.
 */
internal class HBarGraphDataFetcher(
    private val isApplications: Boolean,
    private val viewModel: InsightDetailsViewModel,
    private val position: Int,
    private val resourceID: String,
    private val timeperiod: String,
    private val continuation: CancellableContinuation<HorizontalBarChartDataModel>,
) {

    /** SUCCESS with the labels and values, or NO_DATA when there are none. */
    private fun HorizontalBarChartDataModel.setBars(keys: List<String>, values: List<Double>) {
        // Status depends only on values, but keys always grows in step with it, so both lists have
        // the same length and their indices line up.
        dataStatus = if (values.isEmpty()) ApiResult.NO_DATA else ApiResult.SUCCESS
        keyLabels = keys
        valueLabels = values
        // The maximum bar sets the chart scale, e.g. values [3.0, 7.5] give 7.5; an empty list
        // falls back to 0.0.
        maxValue = values.maxOrNull() ?: 0.0
    }

    /**
     * Every path ends in exactly one resume call: SUCCESS with labels and values, NO_DATA when the
     * list is empty, ERROR when "data" is missing or anything throws, or NO_INTERNET when there is
     * no network.
     */
    suspend fun fetch() {
        val horizontalBarChartModel = HorizontalBarChartDataModel()
        try {
            // Uses the application-wide context, so the check needs no Activity and runs before
            // any request is attempted.
            val connectivityManager = AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (connectivityManager.isNetworkAvailable()) {
                // Every endpoint takes this resource kind as its first argument, ahead of the
                // resource id and time period.
                val type = if (isApplications) "app" else "ins"
                // The title is set before the request, so a model resumed from the catch block
                // still carries it unless this lookup is what threw.
                horizontalBarChartModel.chartTitle = viewModel.getChartTitleForPosition(position)
                // Positions 7 to 11 each map to one endpoint. Any other position throws here, and
                // the catch below turns that into an ERROR result.
                val response: String? = when (position) {
                    7 -> API.service.fetchExceptionSplitUp(type, resourceID, timeperiod)
                    8 -> API.service.fetchTop5TransactionByResponseTime(type, resourceID, timeperiod)
                    9 -> API.service.fetchTop5SlowTraces(type, resourceID, timeperiod)
                    10 -> API.service.fetchTop5ExceptionTraces(type, resourceID, timeperiod)
                    11 -> API.service.fetchTop5ErrorTransactions(type, resourceID, timeperiod)
                    else -> throw IllegalArgumentException("Invalid position: $position")
                }

                // A reply that is not a JSON object throws here and ends as ERROR through the
                // catch block.
                val jsonObject = JSONObject(response)
                val upperCaseAlphabetList = ArrayList<String>()
                val numericalValueList = ArrayList<Double>()

                // Positions outside 7 to 11 already threw above, so the else branch handles
                // position 11 only.
                when (position) {
                    7 -> {
                        // Only a missing "data" object is treated as ERROR; a missing "0" or
                        // "chart_data" below becomes an empty array and so a NO_DATA result.
                        val dataJsonObject = jsonObject.optJSONObject("data")
                        if (dataJsonObject != null) {
                            val spilitupgraphJObj = dataJsonObject.optJSONObject("0")?.optJSONObject("spilitupgraph") ?: JSONObject()
                            val jsonArray = spilitupgraphJObj.optJSONArray("chart_data") ?: JSONArray()
                            if (jsonArray.length() > 0) {
                                var jObjValueArray: JSONArray
                                // Each chart_data entry is a [label, value] pair, e.g. ["A", "12"]
                                // adds label "A" and value 12.0.
                                for (i in 0 until jsonArray.length()) {
                                    jObjValueArray = jsonArray.optJSONArray(i)
                                    upperCaseAlphabetList.add(jObjValueArray.get(0).toString())
                                    val value = jObjValueArray.get(1).toString()
                                    // An empty value is drawn as a zero-length bar, but a
                                    // non-numeric one throws NumberFormatException and the chart
                                    // fails.
                                    if (value.isNotEmpty()) {
                                        numericalValueList.add(value.toDouble())
                                    } else {
                                        numericalValueList.add(0.0)
                                    }
                                }
                            }
                            horizontalBarChartModel.setBars(upperCaseAlphabetList, numericalValueList)
                            continuation.resume(horizontalBarChartModel)
                        } else {
                            horizontalBarChartModel.dataStatus = ApiResult.ERROR
                            continuation.resume(horizontalBarChartModel)
                        }
                    }
                    8 -> {
                        // Positions 8 to 11 expect "data" to be an array; an empty array still
                        // reaches setBars and yields NO_DATA.
                        val jsonArray = jsonObject.optJSONArray("data")
                        if (jsonArray != null) {
                            for (i in 0 until jsonArray.length()) {
                                val jsonObject1 = jsonArray.optJSONObject(i)
                                // optString returns "" for a missing key, so an entry without
                                // "value" gets 0.0 instead of failing.
                                val value = jsonObject1.optString("value")
                                // Entries without an "info" object keep their bar but get an empty
                                // label.
                                val transactionName = jsonObject1.optJSONObject("info")?.optString("transaction_name") ?: ""
                                upperCaseAlphabetList.add(transactionName)
                                if (value.isNotEmpty()) {
                                    numericalValueList.add(value.toDouble())
                                } else {
                                    numericalValueList.add(0.0)
                                }
                            }

                            horizontalBarChartModel.setBars(upperCaseAlphabetList, numericalValueList)

                            continuation.resume(horizontalBarChartModel)
                        } else {

                            horizontalBarChartModel.dataStatus = ApiResult.ERROR
                            continuation.resume(horizontalBarChartModel)
                        }
                    }
                    9 -> {
                        val jsonArray = jsonObject.optJSONArray("data")
                        if (jsonArray != null) {
                            for (i in 0 until jsonArray.length()) {
                                // Each trace is an array: element 0 is an object holding the
                                // transaction name and element 4 holds the value.
                                val jsonArray1 = jsonArray.optJSONArray(i)
                                val value = jsonArray1.optString(4)
                                val traceName = jsonArray1.optJSONObject(0)?.optString("transaction_name") ?: ""
                                upperCaseAlphabetList.add(traceName)
                                if (value.isNotEmpty()) {
                                    numericalValueList.add(value.toDouble())
                                } else {
                                    numericalValueList.add(0.0)
                                }
                            }
                            horizontalBarChartModel.setBars(upperCaseAlphabetList, numericalValueList)
                            continuation.resume(horizontalBarChartModel)
                        } else {
                            horizontalBarChartModel.dataStatus = ApiResult.ERROR
                            continuation.resume(horizontalBarChartModel)
                        }
                    }
                    10 -> {
                        val jsonArray = jsonObject.optJSONArray("data")
                        if (jsonArray != null) {
                            for (i in 0 until jsonArray.length()) {
                                val jsonObject1 = jsonArray.optJSONObject(i)
                                // Exception traces use "count" for the bar length and the nested
                                // exception_info name for the label.
                                val value = jsonObject1.optString("count")
                                val traceName = jsonObject1.optJSONObject("exception_info")?.optString("exception_name") ?: ""
                                upperCaseAlphabetList.add(traceName)
                                if (value.isNotEmpty()) {
                                    numericalValueList.add(value.toDouble())
                                } else {
                                    numericalValueList.add(0.0)
                                }
                            }

                            horizontalBarChartModel.setBars(upperCaseAlphabetList, numericalValueList)
                            continuation.resume(horizontalBarChartModel)
                        } else {
                            horizontalBarChartModel.dataStatus = ApiResult.ERROR
                            continuation.resume(horizontalBarChartModel)
                        }
                    }
                    else -> {
                        val jsonArray = jsonObject.optJSONArray("data")
                        if (jsonArray != null) {
                            var jObjValueArray: JSONArray
                            for (i in 0 until jsonArray.length()) {
                                // Position 11 entries are [label, value] arrays read with
                                // optString, so a missing label becomes "" instead of throwing.
                                jObjValueArray = jsonArray.optJSONArray(i)
                                val value = jObjValueArray.optString(1)
                                upperCaseAlphabetList.add(jObjValueArray.optString(0, ""))
                                if (value.isNotEmpty()) {
                                    numericalValueList.add(value.toDouble())
                                } else {
                                    numericalValueList.add(0.0)
                                }
                            }
                            horizontalBarChartModel.setBars(upperCaseAlphabetList, numericalValueList)
                            continuation.resume(horizontalBarChartModel)
                        } else {
                            horizontalBarChartModel.dataStatus = ApiResult.ERROR
                            continuation.resume(horizontalBarChartModel)
                        }
                    }
                }
            } else {
                // No request is made without a network; the model carries only this status and the
                // chart title.
                horizontalBarChartModel.dataStatus = ApiResult.NO_INTERNET
                continuation.resume(horizontalBarChartModel)
            }
        } catch (e: Exception) {
            // The message is stored on the view model before resuming, so whoever handles the
            // ERROR result can already read it.
            viewModel.exceptionMessage = e.getCustomExceptionMessage()
            horizontalBarChartModel.dataStatus = ApiResult.ERROR
            continuation.resume(horizontalBarChartModel)
        }
    }
}
