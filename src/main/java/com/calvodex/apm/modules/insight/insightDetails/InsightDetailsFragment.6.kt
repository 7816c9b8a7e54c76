package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.calvodex.apm.R
import com.calvodex.apm.modules.insight.DonutChartForApdex
import com.calvodex.apm.modules.insight.EachFilterTitle
import com.calvodex.apm.modules.insight.RoundValueOf
import com.calvodex.apm.modules.insight.insightDetails.model.InsightDetailsModel

class InsightDetailsFragment : Fragment() {

    /**
     * Apdex panel: a donut chart of the frustrated, tolerating and satisfied
     * counts, with the counts listed beside it.
     */
    @Composable
    fun FullWidthBoxContent(
        model: InsightDetailsModel
    ) {
        // Only used for the chart; the text labels below read the raw strings instead, so the
        // chart and the labels can show different values for the same count.
        var frustratedCount = model.frustrated_count?.toFloatOrNull() ?: 0f
        var toleratingCount = model.tolerating_count?.toFloatOrNull() ?: 0f
        var satisfiedCount = model.satisfied_count?.toFloatOrNull() ?: 0f

        // Order is frustrated, tolerating, satisfied; DonutChartForApdex receives the counts in
        // this order, so reordering changes which segment each count becomes. A missing or
        // non-numeric count becomes 0f, e.g. "12", null, "7" gives [12, 0, 7].
        val result = listOf(frustratedCount, toleratingCount, satisfiedCount)

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(start = 5.dp, top = 3.dp, end = 5.dp)
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
                .background(colorResource(R.color.white))
            ,
            contentAlignment = Alignment.CenterStart
        ) {
            Column (
                modifier = Modifier
                    .padding(start = 0.dp, top = 15.dp, end = 0.dp, bottom = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                EachFilterTitle("Apdex Score",15.dp,0.dp)
                Spacer (Modifier.height(20.dp))
                Row (
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically,
                ){
                    // Shows "-" when RoundValueOf returns null, so the chart centre always gets a
                    // non-null string.
                    val e = RoundValueOf(model.apdex_score) ?: "-"
                    // requireContext() throws if the fragment is not attached when this composes.
                    DonutChartForApdex(result,e,requireContext())
                    Spacer(modifier = Modifier.width(15.dp))
                    Column (
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Only the frustrated label is passed through RoundValueOf; tolerating and
                        // satisfied show the raw string as received, or "-" when it is null.
                        keyvaluePair(RoundValueOf(model.frustrated_count)?:"-","Frustrated")
                        Spacer(modifier = Modifier.height(8.dp))
                        keyvaluePair(model.tolerating_count?: "-","Tolerating")
                        Spacer(modifier = Modifier.height(8.dp))
                        keyvaluePair(model.satisfied_count?: "-","Satisfied")
                    }
                }
            }
        }
    }

}
