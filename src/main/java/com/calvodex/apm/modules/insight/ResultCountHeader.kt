/*
 * Renders the result count heading above the insight list, based on the size of the sorted items.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calvodex.apm.R
import com.calvodex.apm.modules.insight.model.ApmInsightAppsOrInstanceListItemModel
import com.calvodex.apm.utils.APMColors

internal class ResultCountHeader(
    private val sortedItems: List<ApmInsightAppsOrInstanceListItemModel>
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The plural is used only above one. Three items give "3 Results Found", while one and
        // zero give "1 Result Found" and "0 Result Found".
        val countText = if (sortedItems.size > 1) {
            "${sortedItems.size} Results Found"
        } else {
            "${sortedItems.size} Result Found"
        }
        // Padding is start 15, top 10, end 15 and bottom 7 dp. The text is 14 sp regular Roboto in
        // the unselected radio-button colour.
        Text(
            countText, modifier = Modifier.padding(15.dp, 10.dp, 15.dp, 7.dp), style = TextStyle(
                color = APMColors.radioButtonUnselectedText,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
            )
        )
    }
}
