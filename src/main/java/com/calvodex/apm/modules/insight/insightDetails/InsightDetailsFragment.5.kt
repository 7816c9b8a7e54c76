package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.calvodex.apm.R
import com.calvodex.apm.utils.APMColors

class InsightDetailsFragment : Fragment() {

    @Composable
    private fun ShowAgentUpdateBanner(agentType: String, compatibleAgentVersion: String) {
        // rememberSaveable keeps the dismissed state across configuration changes and saved-state
        // restoration. Once the user sets it to false, nothing in this composable sets it back to
        // true, so the banner stays hidden for that saved state.
        var isBannerVisible by rememberSaveable { mutableStateOf(true) }

        if (isBannerVisible) {
            // Padding is applied before background, so the 1dp edge sits outside the tinted area
            // rather than inside it.
            Box(
                modifier = Modifier
                    .padding(1.dp)
                    .fillMaxWidth()
                    .background(Color(0xFFFFFAEB)),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier
                        .padding(bottom = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier
                            .padding(start = 10.dp, end = 15.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Row(
                                modifier = Modifier
                                    .padding(top = 10.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // A null contentDescription marks the icon as decorative, so
                                // accessibility services skip it and read only the title.
                                Icon(
                                    painterResource(id = R.drawable.ic_apm_info_black),
                                    contentDescription = null,
                                    tint = APMColors.tintColor
                                )
                                // The title is built from both arguments, so agentType "Java" and
                                // version "5.2" read "Java Agent v5.2 Upgrade Available". Blank
                                // inputs still render, leaving gaps in the sentence.
                                Text(
                                    text = "$agentType Agent v${compatibleAgentVersion} Upgrade Available",
                                    modifier = Modifier.padding(start = 5.dp, bottom = 5.dp),
                                    style = TextStyle(
                                        color = Color.Black,
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight(500),
                                        fontFamily = FontFamily(Font(R.font.roboto_medium))
                                    )
                                )
                                // The weighted spacer takes all leftover width in this row, which
                                // pushes the dismiss button to the row's trailing edge.
                                Spacer(modifier = Modifier.weight(1f))
                                // Tapping this only hides the banner through the saved flag. No
                                // callback is sent to the fragment or any caller.
                                IconButton(
                                    onClick = {
                                        isBannerVisible = false
                                    },
                                    modifier = Modifier.size(18.dp),
                                    content = {
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_cross_1_icon),
                                            contentDescription = "Dismiss"
                                        )
                                    }
                                )
                            }
                            // The start padding indents the secondary line so it sits under the
                            // title text instead of under the info icon.
                            Box(
                                modifier = Modifier
                                    .padding(start = 25.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Text(
                                    text = "Check the product for more details.",
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular))
                                    )
                                )
                            }
                        }
                        // This weighted spacer pushes the trailing box to the outer row's end,
                        // past the text column.
                        Spacer(modifier = Modifier.weight(1f))
                        Box(contentAlignment = Alignment.TopStart) {
                            IconButton(
                                onClick = {},
                                modifier = Modifier.size(20.dp),
                                content = {
                                    Icon(painterResource(id = R.drawable.quickgear_cross), contentDescription = "Cross")
                                }
                            )

                        }
                    }
                }
            }
        }
    }

}
