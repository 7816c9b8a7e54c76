/*
 * Holds the state of one line chart: a title, load status, shared x values, several y series, axis
 * titles and labels.
 */
package com.calvodex.apm.modules.insight.model

import com.calvodex.apm.api.ApiResult

/**
 * Each field has a default, so a fresh instance is an empty chart marked LOADING.
 */
data class LineGraphDataModel(
    var chartTitle: String = "",
    var dataStatus: ApiResult = ApiResult.LOADING,
    var xAxisValues: List<Double> = emptyList(),
    var xAxisTitle: String = "",
    var yAxisList: List<List<Double>> = emptyList(),
    var yAxisTitle: String = "",
    var yLabels: List<String> = emptyList(),
    var percentile_95th: Double = 0.0,
    var legendLabels: List<String> = emptyList()
)
