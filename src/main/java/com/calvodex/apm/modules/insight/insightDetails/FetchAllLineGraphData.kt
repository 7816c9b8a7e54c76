/*
 * Fetches one line chart's time series for an application or instance resource and writes the
 * result into a shared LineGraphDataModel instead of returning it. The chart position picks the
 * API call and the JSON key searched under data["0"], and it sets the chart title first. Each
 * chart_data row gives an x value from its first column and one y value per remaining column.
 * Units, legends and the last percentile_95 entry are attached to the model. Every path ends by
 * setting dataStatus to NO_INTERNET, ERROR or SUCCESS, and exceptions also store a message on the
 * view model.
 */
package com.calvodex.apm.modules.insight.insightDetails

import android.content.Context
import android.net.ConnectivityManager
import com.calvodex.apm.api.API
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.insight.model.LineGraphDataModel
import com.calvodex.apm.utils.api_utils.getCustomExceptionMessage
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import kotlinx.coroutines.delay
import org.json.JSONArray
import org.json.JSONObject

suspend fun InsightDetailsViewModel.fetchAllLineGraphData(
    isApplications: Boolean,
    commonLineGraphDataModel: LineGraphDataModel,
    position: Int,
    fetchforAIndex: Boolean,
    resourceID: String,
    timeperiod: String,
    isBackGround: Boolean
) {
    // Suspends 100 ms before any work; this sits outside the try, so cancellation during the wait
    // is not turned into ERROR.
    delay(100)
    try {
        val connectivityManager = AppDelegate.getAppDelegateInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Without a network the model only gets NO_INTERNET; its title and series keep their
        // earlier values.
        if (!connectivityManager.isNetworkAvailable()) {
            commonLineGraphDataModel.dataStatus = ApiResult.NO_INTERNET
            return
        }
        val applicationType = if(isApplications) "app" else "ins"

        // Set before the request, so the title is present even when the fetch ends in ERROR.
        commonLineGraphDataModel.chartTitle = getChartTitleForPosition(position)

        val responseObject = JSONObject()
        // With fetchforAIndex the response-time call is made for any position, yet the lookup key
        // below still comes from position.
        val response = if (fetchforAIndex) {
            API.service.fetchRTBYComponents(applicationType, resourceID, timeperiod, isBackGround = isBackGround)
        } else {
            // Positions outside 0..6 throw, and the catch below turns that into ERROR.
            when (position) {
                0 -> API.service.fetchRTBYComponents(applicationType, resourceID, timeperiod, isBackGround = isBackGround)
                1 -> API.service.fetchApdexScore(applicationType, resourceID, timeperiod)
                2 -> API.service.fetchErrors(applicationType, resourceID, timeperiod)
                3 -> API.service.fetchHttpErrorRate(applicationType, resourceID, timeperiod)
                4 -> API.service.fetchRequestThroughPut(applicationType, resourceID, timeperiod)
                5 -> API.service.fetchDataThroughPut(applicationType, resourceID, timeperiod)
                6 -> API.service.fetchExceptionCount(applicationType, resourceID, timeperiod)
                else -> throw IllegalArgumentException("Invalid position: $position")
            }
        }

        val root = JSONObject(response)

        // A missing code reads as "0"; a non-numeric one throws NumberFormatException and the
        // chart ends as ERROR.
        val responseCode = root.optString("response-code","0").toInt()

        val dataObject = root.optJSONObject("data") ?: run {
            commonLineGraphDataModel.dataStatus = ApiResult.ERROR
            return
        }

        val zeroObject = dataObject.optJSONObject("0")
        val searchString = getSearchStringBasedOnChartPosition(position)
        // A missing "0" or search-key object falls back to empty JSON, so chart_data is empty and
        // the chart ends as ERROR at the bottom.
        val handleData = zeroObject?.optJSONObject(searchString) ?: JSONObject()
        val values = handleData.optJSONArray("chart_data") ?: JSONArray()

        val percentiles = handleData.optJSONArray("percentile_95") ?: JSONArray()
        // Takes the last entry of percentile_95, e.g. [1.2, 3.4] gives 3.4. The cast throws if
        // that entry is not a number, and the whole chart becomes ERROR.
        val percentileValue = percentiles.let {
            if (it.length() > 0) {
                (it.opt(it.length() - 1) as Number).toDouble()
            } else 0.0
        }

        val legendDatas = dataObject.optJSONArray("legends") ?: JSONArray()

        val unitData = dataObject.optJSONArray("units") ?: JSONArray()
        val unit = when {
            // Only the first unit is kept and becomes the y axis title; no units gives an empty
            // title.
            unitData.length() > 0 -> unitData.opt(0).toString()
            else -> ""
        }

        val legendValues = mutableListOf<String>()
        when {
            legendDatas.length() > 0 -> {
                for (i in 0 until legendDatas.length()) {
                    // Legends are kept as strings and serve as both yLabels and legendLabels.
                    legendValues.add(legendDatas.get(i).toString())
                }
            }
        }


        when {
            values.length() > 0 -> {
                val firstArray = values.optJSONArray(0)
                // The first row's width picks the layout: more than two columns means several
                // series, otherwise one series.
                val length = firstArray.length()
                val enhancedXList = ArrayList<Double>()
                val enhancedYList = ArrayList<List<Double>>()
                val enhancedYListIndexWise: MutableMap<Int, MutableList<Double>> = mutableMapOf()
                if (length > 2) {
                    // Each row is [time, series0, series1, ...]; collect every series separately
                    for (i in 0 until values.length()) {
                        val yValuesIndexWise = mutableListOf<Double>()
                        val value = values.optJSONArray(i)
                        value?.let {
                            val xValue = it.get(0).toString()
                            enhancedXList.add(ConvertDateToDouble(xValue))

                            val length1 = it.length()
                            // Column j goes to series j-1, e.g. row [t, 5, 7] adds 5 to series 0
                            // and 7 to series 1; non-numeric cells become NaN through optDouble.
                            for (j in 1 until length1) {
                                val index = j - 1
                                if (!enhancedYListIndexWise.containsKey(index)) {
                                    enhancedYListIndexWise[index] = mutableListOf()
                                }
                                enhancedYListIndexWise[index]?.add(it.optDouble(j))
                            }
                        }
                    }
                    val size = enhancedYListIndexWise.size
                    // Keys run from 0 to size-1 because each row fills them from 0 upward, so this
                    // copies the series in column order.
                    for (i in 0 until size) {
                        val list = enhancedYListIndexWise[i]
                        list?.let { enhancedYList.add(i, it) }
                    }

                    commonLineGraphDataModel.dataStatus = ApiResult.SUCCESS
                    commonLineGraphDataModel.xAxisValues = enhancedXList
                    commonLineGraphDataModel.xAxisTitle = "Time"
                    commonLineGraphDataModel.yAxisList = enhancedYList
                    commonLineGraphDataModel.yAxisTitle = unit
                    commonLineGraphDataModel.yLabels = legendValues
                    commonLineGraphDataModel.percentile_95th = percentileValue
                    commonLineGraphDataModel.legendLabels = legendValues

                }else {
                val yValues = ArrayList<Double>()
                for (i in 0 until values.length()) {
                    // Only columns 0 and 1 are read, so each row gives one point of a single
                    // series.
                    val value = values.optJSONArray(i)
                    val xValue = value.get(0).toString()
                    enhancedXList.add(ConvertDateToDouble(xValue))
                    val yValue1 = value.optDouble(1)
                    yValues.add(yValue1)

                }
                    enhancedYList.add(yValues)
                }
                // Runs after either layout, so both leave the model with the same set of fields.
                commonLineGraphDataModel.dataStatus = ApiResult.SUCCESS
                commonLineGraphDataModel.xAxisValues = enhancedXList
                commonLineGraphDataModel.xAxisTitle = "Time"
                commonLineGraphDataModel.yAxisList = enhancedYList
                commonLineGraphDataModel.yAxisTitle = unit
                commonLineGraphDataModel.yLabels = legendValues
                commonLineGraphDataModel.percentile_95th = percentileValue
                commonLineGraphDataModel.legendLabels = legendValues
            }
            else -> {
                // Empty chart_data means there is nothing to plot and is reported as ERROR.
                commonLineGraphDataModel.dataStatus = ApiResult.ERROR
            }
        }
    } catch (e: Exception) {
        // Any failure from the request, parsing or casts records a message on the view model and
        // marks this chart ERROR.
        val exception = getCustomExceptionMessage(e)
        exceptionMessage = exception
        commonLineGraphDataModel.dataStatus = ApiResult.ERROR
    }
}
