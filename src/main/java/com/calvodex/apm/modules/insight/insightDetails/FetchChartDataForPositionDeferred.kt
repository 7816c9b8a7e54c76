/*
 * Forwards its arguments to fetchLineGraphDataForRTGB with a fixed last argument of 0.
 */
package com.calvodex.apm.modules.insight.insightDetails

suspend fun InsightDetailsViewModel.fetchChartDataForPositionDeferred(isApplications: Boolean, resourceID: String, isBackGround: Boolean,timeperiod:String) = fetchLineGraphDataForRTGB(isApplications, resourceID,isBackGround,timeperiod, 0)
