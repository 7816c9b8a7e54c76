/*
 * Shows the no-data error view as a list item while the shared error flag is set, and draws
 * nothing otherwise.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.calvodex.apm.R
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

internal class EmptyStateItem(
    private val fragment: InsightListFragment,
    private val onRefresh: () -> Unit,
    private val showErrorView: androidx.compose.runtime.MutableState<Boolean>
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        if (InsightListFragment.isShowErrorView(showErrorView)) {
            // This is logged on each composition while the flag is set, so a recomposition can
            // record it again.
            AppticsEvents.addEvent(ZAEvents.APMINSIGHT.listNoData)
            // fillParentMaxSize makes the view fill the list viewport. remember, keyed on
            // onRefresh, keeps one RefreshAction until that callback changes.
            fragment.ErrorView(
                fragment.getString(R.string.no_data_available),
                with(item) { Modifier.fillParentMaxSize() },
                remember(onRefresh) { RefreshAction(onRefresh) }
            )
        }
    }
}
