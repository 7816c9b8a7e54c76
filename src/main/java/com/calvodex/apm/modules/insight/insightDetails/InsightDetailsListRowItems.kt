/*
 * Draws one row of the insight details lazy list, chosen by index, through composables on the
 * fragment. Index 0 draws the full-width box, index 1 draws a dashed divider and then a two-box
 * row, and every later index draws another two-box row; every row reads only the first model.
 */
package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calvodex.apm.modules.insight.DashedHorizontalLine
import com.calvodex.apm.modules.insight.insightDetails.model.InsightDetailsModel
import androidx.compose.foundation.layout.padding

internal class InsightDetailsListRowItems(
    private val insightList: List<InsightDetailsModel>,
    private val fragment: InsightDetailsFragment
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // An empty list draws nothing for any index, which also keeps insightList[0] from
        // throwing.
        if (insightList.size > 0) {
            when (index) {
                0 -> {
                    fragment.FullWidthBoxContent(insightList[0])
                }

                1 -> {
                    Box(modifier = Modifier.padding(horizontal = 5.dp), contentAlignment = Alignment.TopStart) {
                        DashedHorizontalLine(startPadding = 15.dp, endPadding = 15.dp)
                    }
                    fragment.RowWithTwoBoxes(index, insightList[0])
                }

                else -> fragment.RowWithTwoBoxes(index, insightList[0])
            }
        }
    }
}
