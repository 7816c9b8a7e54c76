/*
 * Handles a tap on the second pager tab as a plain () -> Unit: logs the insight-selected analytics
 * event, then scrolls the pager.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.pager.PagerState
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InsTabClickAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState
) : () -> Unit{
    override fun invoke() {
        AppticsEvents.addEvent(ZAEvents.APMINSIGHT.iNSSelected)
        // The scroll animation suspends, so it is launched in the caller's scope; page 1 is the
        // second page.
        scope.launch { pagerState.animateScrollToPage(1) }
    }
}
