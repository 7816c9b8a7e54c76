package com.calvodex.apm.modules.insight.insightDetails

/**
 * The two views of the response time card: the average response time line graph, or its split-up
 * into components as horizontal bars.
 */
enum class HBarToggleButtonValues {
    AVG_RESPONSE_TIME,
    /**
     * The bar view; the toggle switches only between these two constants.
     */
    RESPONSE_TIME_BG
}
