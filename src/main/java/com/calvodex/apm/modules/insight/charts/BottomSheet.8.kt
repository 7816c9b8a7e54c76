package com.calvodex.apm.modules.insight.charts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calvodex.apm.R
import com.calvodex.apm.modules.insight.insightDetails.model.InsightApplicationMonitorInfoDataModel

// Draws an instance's split-up row: a coloured dot, the instance name and an agent
// summary line, followed by an optional divider.
@Composable
fun InstanceSplitUpView(
    model: InsightApplicationMonitorInfoDataModel,
    showDivider: Boolean,
    onItemClick: () -> Unit
) {
    // Padding is applied before clickable, so the 15dp margin lies outside the touch target and
    // only the inner content area responds to taps.
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 15.dp)
            .clickable { onItemClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A 10dp box clipped with a 10dp corner radius renders as a full circle, giving the
            // round marker dot.
            Box(
                modifier = Modifier
                    .padding(1.dp)
                    .width(10.dp)
                    .height(10.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFF4789FF))
            ) {
            }

            Text(
                text = model.instanceName!!,
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.roboto_medium)),
                    fontWeight = FontWeight(500),
                )
            )
        }

        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = "${model.agentAgent}  •  ${model.ipAddress}  •  Agent version:${model.agentVersion}",
            style = TextStyle(
                color = Color(0xFF555555),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                fontWeight = FontWeight(400),
            )
        )
    }
    // The divider is emitted after the Column, not inside it, so it sits outside the row's padding
    // and click area; callers pass false for the last row to avoid a trailing line.
    if (showDivider) {
        HorizontalDividers()
    }
}

@Composable
fun HorizontalDividers() {
    // The 15dp start inset lines the divider up with the row content's left padding.
    HorizontalDivider(
        modifier = Modifier.padding(start = 15.dp), color = Color(0xFFDDE4EC),
        thickness = 0.5.dp
    )
}
