package com.calvodex.apm.modules.insight.charts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calvodex.apm.R
import com.calvodex.apm.utils.APMColors

// Shows a resource name with its "used / limit" count and a usage bar below it;
// when the limit is exceeded the bar is drawn fully in the exceeded colours.
@Composable
fun ResourceUsageRow(resourceName: String, usedCount: Int?, limit: Int?, limitExceeded: Boolean, shouldAddPadding: Boolean = true) {
    Column(modifier = Modifier.background(color = APMColors.colorWhite), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The top padding is halved when shouldAddPadding is false, so consecutive rows can sit
        // closer together.
        Row(
            modifier = Modifier
                .padding(top = if (shouldAddPadding) 20.dp else 10.dp)
                .background(color = APMColors.colorWhite), horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = resourceName,
                style = TextStyle(
                    color = Color(0xFF000000),
                    fontSize = 15.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular))
                )
            )
            // The weighted spacer pushes the count text to the row's right edge, whatever the
            // name's length.
            Spacer(modifier = Modifier.weight(1f))
            // A null count or limit appears as the text "null" here, while the bar treats it as
            // zero.
            Text(
                text = "$usedCount / $limit",
                style = TextStyle(
                    color = Color(0xFF000000),
                    fontSize = 15.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    textAlign = TextAlign.Right
                )
            )
        }
        // When the limit is exceeded, the ratio is not computed and the whole bar takes the
        // exceeded colours.
        if(limitExceeded) {
                Box(
                    modifier = Modifier
                        .padding(top = 7.dp)
                        .border(
                            width = 1.dp,
                            color = APMColors.resourceUsageLimitExceedBorderColor,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(
                            color = APMColors.resourceUsageLimitExceedBGColor,
                            shape = RoundedCornerShape(6.dp)
                        )
                )
        } else {
            // A null count is treated as zero usage, which gives an empty bar.
            val safeAmount = usedCount?.toDouble() ?: 0.00
            // A null limit becomes zero. The zero-usage guard below then decides whether the
            // division is ever reached.
            val maxAmount = limit?.toDouble() ?: 0.00
            // Filled fraction of the usage bar
            val percentage = if (safeAmount.isNaN() || safeAmount <= 0.00) {
                // Zero or negative usage gives an empty bar, whatever the limit is.
                0f
            } else {
                (safeAmount / maxAmount).toFloat()
            }
            // The gray track and the coloured fill are stacked in one Box, both aligned to the top
            // start. The fill therefore grows from the left over the track.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 7.dp)
                    .height(10.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The full-width gray track is drawn first, so the fill placed after it paints on
                // top.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(fraction = 1f)
                        .border(
                            width = 1.dp,
                            color = APMColors.resourceUsageGrayColor,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .background(
                            color = APMColors.resourceUsageGrayColor,
                            shape = RoundedCornerShape(6.dp)
                        )
                )
                // Width is the used-to-limit ratio. For example, 3 used of a 12 limit gives 0.25,
                // a quarter of the row.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(percentage)
                        .border(
                            width = 1.dp,
                            color = APMColors.resourceUsageBorderColor,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .background(
                            color = APMColors.resourceUsageBGColor,
                            shape = RoundedCornerShape(6.dp)
                        )
                )
            }
        }
    }
}

// Returns true when searchString matches, ignoring case and surrounding spaces,
// one of the entries in the comma-separated longString.
fun checkIfStringPresentInLimitExceededSet(longString: String?,searchString: String) : Boolean {
    var isSearchStringPresent = false
    // A null, empty or all-whitespace list never matches, even when searchString is itself blank.
    if (longString.isNullOrBlank()) return false;
    longString.split(",").forEach {
        // Each entry is trimmed before the case-insensitive compare, so for "cpu, Memory" the
        // search "memory" matches. searchString itself is not trimmed.
        if (it.trim().equals(searchString,true)) {
            isSearchStringPresent = true
            // This only ends the current lambda call, so the remaining entries are still checked.
            // The result stays correct because the flag is never reset to false.
            return@forEach
        }
    }
    return isSearchStringPresent
}
