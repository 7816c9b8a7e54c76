/*
 * Wraps the fragment's time period in new Compose state; later changes don't update the fragment.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal fun InsightDetailsSelectedTimeFilter(fragment: InsightDetailsFragment): MutableState<String> =
    mutableStateOf(fragment.timePeriod)
