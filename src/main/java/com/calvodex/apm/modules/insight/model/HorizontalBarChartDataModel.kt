/*
 * Mutable horizontal bar chart state that starts as ApiResult.LOADING, with empty key and value
 * lists and a zero maximum.
 */
package com.calvodex.apm.modules.insight.model

import com.calvodex.apm.api.ApiResult

data class HorizontalBarChartDataModel(
    var dataStatus: ApiResult = ApiResult.LOADING,
    var chartTitle: String = "",
    var keyLabels: List<String> = listOf(),
    var valueLabels: List<Double> = listOf(),
    var maxValue: Double = 0.0
)
