/*
 * Draws an error card: a white, rounded column with a message and a Retry button, both centred
 * horizontally. The caller sets the outer modifier, the message and the retry callback when
 * constructing it. Nothing is drawn until invoke runs inside a column scope, and tapping Retry
 * logs an analytics event before control passes to the callback.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calvodex.apm.R
import com.calvodex.apm.utils.APMColors
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

/**
 * Holds the inputs only. retryClicked runs only from the button's click handler, never during
 * composition.
 */
internal class ErrorViewCardContent(
    private val modifier: Modifier,
    private val errorText: String,
    private val retryClicked: () -> Unit
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = modifier
                .background(APMColors.colorWhite)
                .clip(RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 200 dp top padding pushes the message well down the card, and the 20 dp bottom
            // padding keeps it clear of the Retry button.
            Text(
                text = errorText,
                style = TextStyle(
                    color = APMColors.titleTextColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.roboto_regular))
                ),
                modifier = Modifier.padding(top = 200.dp, bottom = 20.dp)
            )
            // The analytics event is recorded before the retry callback runs, so every tap is
            // counted even if the callback throws. The white Retry label sets its own colour.
            Button(
                onClick = {
                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.listRetryClicked)
                    retryClicked.invoke()
                }, modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clip(RoundedCornerShape(4.dp)), content = ComposableSingletonsInsightListFragmentKt.retryLabel, shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = APMColors.tabFilterSelectedBorderColor,
                    contentColor = APMColors.tabFilterSelectedBorderColor
                )
            )

        }
    }
}
