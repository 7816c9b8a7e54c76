package com.calvodex.apm.modules.insight.charts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calvodex.apm.R

// Label and value shown side by side, each taking half of the row.
@Composable
private fun keyValuePair(
    key: String,
    value: String?
) {
    // The padding sits outside the weighted children, so the two halves split only the width left
    // after 15dp on each side.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Both texts take weight 1f, so key and value each get exactly half the row width and long
        // text wraps inside its half instead of pushing the other aside.
        Text(
            modifier = Modifier
                .weight(1f),
            text = key,
            style = TextStyle(
                color = Color(0xFF555555),
                fontSize = 15.sp,
                fontWeight = FontWeight.W400,
                fontFamily = FontFamily(
                    Font(resId = R.font.roboto_regular)
                )
            )
        )

        // The value must be non-null even though the parameter allows null; a null value throws a
        // NullPointerException while the row is composed, so callers must filter or default it
        // first.
        Text(
            modifier = Modifier
                .weight(1f),
            text = value!!,
            style = TextStyle(
                color = Color(0xFF000000),
                fontSize = 15.sp,
                fontWeight = FontWeight.W400,
                fontFamily = FontFamily(
                    Font(resId = R.font.roboto_regular)
                )
            )
        )
    }
}

// Label with its value stacked below it.
@Composable
private fun keyValuePairVertical(
    key: String,
    value: String?,
) {
    // Use this layout when the value is too long to fit in half a row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 13.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = key,
            style = TextStyle(
                color = Color(0xFF555555),
                fontSize = 15.sp,
                fontWeight = FontWeight.W400,
                fontFamily = FontFamily(
                    Font(resId = R.font.roboto_regular)
                )
            )
        )
        // The same non-null rule applies here. The 10dp top padding is the only gap between label
        // and value, since the column itself adds no spacing.
        Text(
            modifier = Modifier.padding(top = 10.dp),
            text = value!!,
            style = TextStyle(
                color = Color(0xFF000000),
                fontSize = 15.sp,
                fontWeight = FontWeight.W400,
                fontFamily = FontFamily(
                    Font(resId = R.font.roboto_regular)
                )
            )
        )
    }
}
