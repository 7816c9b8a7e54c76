/*
 * Creates a new Compose boolean state that starts as true each time it is invoked.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object BannerVisibleStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
