package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.calvodex.apm.R
import com.calvodex.apm.modules.insight.DashedHorizontalLine
import com.calvodex.apm.modules.insight.DashedVerticalLine
import com.calvodex.apm.modules.insight.RoundValueOf
import com.calvodex.apm.modules.insight.insightDetails.model.InsightDetailsModel

/**
 * Fragment that hosts the summary composables for one insight's details. The two-box row below
 * reads only the values held in the passed InsightDetailsModel.
 */
class InsightDetailsFragment : Fragment() {
    // Draws the two-box summary row: for index 1 an exceptions card with fatal and warning
    // counts beside a response time card, otherwise a requests card with error, total and
    // per-minute figures beside a data throughput card.
    @Composable
    fun RowWithTwoBoxes(index : Int = 1,insightDetailsModel: InsightDetailsModel = InsightDetailsModel()) {
        // This single value is both the outer row's side padding and the gap between icons, labels
        // and values. Editing it shifts every one of those spacings at once.
        val horizontalPadding = 5f
        Column() {
            // The row's height is IntrinsicSize.Min, so each Box's fillMaxHeight stretches it to
            // the tallest card's height. Without this the two white cards would end at different
            // heights and the vertical dashed divider would have no height to span.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(horizontal = horizontalPadding.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only index 1 shows the exceptions and response time pair. Every other value,
                // including 0 and negatives, falls through to the requests and throughput pair, so
                // a new layout needs its own branch before the else.
                if (index == 1){
                    // With weight 1f on both cards, each takes half of the width left after the
                    // divider and the outer horizontal padding.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .background(Color.White)
                            .padding(start = 15.dp, top = 15.dp),
                    ) {
                        Column() {
                            Text(
                                text = "Exceptions",
                                modifier = Modifier.padding(bottom = 20.dp),
                                style = TextStyle(
                                    color = Color(0xFF000000),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(500),
                                    fontFamily = FontFamily(Font(R.font.roboto_medium)),
                                ),
                            )
                            // The bottom padding on this row and the next sets the vertical rhythm
                            // of the exceptions card: 20dp under the title, 12dp between rows and
                            // 15dp at the end.
                            Row(
                                modifier = Modifier.padding(bottom = 12.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_apm_exception_fatal),
                                    contentDescription = "",
                                    contentScale = ContentScale.None,
                                )
                                // The label allows up to two lines, so a narrow card can wrap
                                // "Fatal" rather than clip it. The warning label has no such
                                // limit.
                                Text(
                                    text = "Fatal",
                                    modifier = Modifier.padding(start = horizontalPadding.dp,top = 1f.dp),
                                    maxLines = 2,
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                                // The fatal count is shown through toInt and then toString, so it
                                // appears as a whole-number string. A null count leaves the slot
                                // blank instead of showing a placeholder.
                                Text(
                                    text = insightDetailsModel.fatal_count?.toInt()?.toString() ?: "",
                                    modifier = Modifier.padding(start = horizontalPadding.dp),
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                                        textAlign = TextAlign.Right,
                                    ),
                                )
                            }
                            Row(
                                modifier = Modifier.padding(bottom = 15.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_apm_exception_warning),
                                    contentDescription = "",
                                    contentScale = ContentScale.None,
                                )
                                Text(
                                    text = "Warning",
                                    modifier = Modifier.padding(start = horizontalPadding.dp,top = 1f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                                // Same rule as the fatal count: the value is shown as a
                                // whole-number string, and null gives an empty text.
                                Text(
                                    text = insightDetailsModel.warning_count?.toInt()?.toString() ?: "",
                                    modifier = Modifier.padding(start = horizontalPadding.dp),
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                                        textAlign = TextAlign.Right,
                                    ),
                                )
                            }
                        }
                    }

                    // Dash Line
                    DashedVerticalLine(
                        lineHeight = 15.dp,
                        gapHeight =  7.dp
                    )

                    // Unlike the exceptions card, this card pads the end as well. That keeps the
                    // right-aligned icon off the card's right edge.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .background(Color.White)
                            .padding(start = 15.dp, end = 15.dp, top = 15.dp),
                    ) {
                        Column() {
                            Text(
                                text = "Response Time",
                                style = TextStyle(
                                    color = Color(0xFF000000),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(500),
                                    fontFamily = FontFamily(Font(R.font.roboto_medium)),
                                ),
                            )
                            // Vertical padding of 16dp here plays the role that the title's bottom
                            // padding plays in the other cards.
                            Row(
                                modifier = Modifier.padding(vertical = 16.dp),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // RoundValueOf may return null, and the elvis fallback then shows
                                // nothing before the "ms" unit. Note that the request totals below
                                // fall back to "-" instead, so the two cases look different when
                                // data is missing.
                                Text(
                                    text = RoundValueOf(insightDetailsModel.response_time) ?: "",
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                                    ),
                                )
                                Text(
                                    text = "ms",
                                    modifier = Modifier.padding(start = horizontalPadding.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                                // The weighted spacer takes leftover width in this row, so the
                                // response time icon sits apart from the value and unit instead of
                                // right next to them.
                                Spacer(Modifier.weight(0.1F))
                                Image(
                                    painter = painterResource(R.drawable.ic_insight_response_time),
                                    contentDescription = "",
                                )
                            }
                        }
                    }
                }
                else {
                    // The clip comes before the background, so the rounded bottom-start corner
                    // cuts the white fill. If these two modifiers are swapped, the background is
                    // drawn square.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(shape = RoundedCornerShape(bottomStart = 12.dp))
                            .background(Color.White)
                            .fillMaxHeight(),
                    ) {
                        // Dash Line
                        DashedHorizontalLine(
                            lineHeight = 15.dp,
                            gapHeight =  7.dp
                        )
                        // Box stacks its children in order. The horizontal dashed line drawn above
                        // is therefore underneath this column, and the padding here keeps the text
                        // clear of it.
                        Column(Modifier.padding(start = 15.dp, top = 15.dp, end = 15.dp)) {
                            Text(
                                text = "Requests",
                                modifier = Modifier.padding(bottom = 22.dp),
                                style = TextStyle(
                                    color = Color(0xFF000000),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(500),
                                    fontFamily = FontFamily(Font(R.font.roboto_medium)),
                                ),
                            )
                            Row(
                                modifier = Modifier.padding(bottom = 11.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = "Errors",
                                    modifier = Modifier.padding(top = 1f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                                // The error value comes from RoundValueOf. A null result leaves it
                                // blank, but the " %" unit after it is still shown.
                                Text(
                                    text =RoundValueOf(insightDetailsModel.error_percentange) ?:"",
                                    modifier = Modifier.padding(start = horizontalPadding.dp),
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                                        textAlign = TextAlign.Right,
                                    ),
                                )
                                Text(
                                    text = " %",
                                    modifier = Modifier.padding(top = 1f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                            }
                            Row(
                                modifier = Modifier.padding(bottom = 11.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = "Total Count",
                                    modifier = Modifier.padding(top = 1f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                                // Missing totals fall back to "-" rather than an empty string, so
                                // this row never collapses to its label alone.
                                Text(
                                    text =RoundValueOf(insightDetailsModel.total_request_count) ?:"-",
                                    modifier = Modifier.padding(start = horizontalPadding.dp),
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                                        textAlign = TextAlign.Right,
                                    ),
                                )
                            }
                            Row(
                                modifier = Modifier.padding(bottom = 13.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = "Per Minute",
                                    modifier = Modifier.padding(top = 1f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                                // This value uses a fixed 10dp start gap instead of
                                // horizontalPadding, so changing horizontalPadding does not move
                                // it. The fallback is "-" when RoundValueOf returns null.
                                Text(
                                    text = RoundValueOf(insightDetailsModel.total_request_time_interval)?:"-",
                                    modifier = Modifier.padding(start = 10f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                                        textAlign = TextAlign.Right,
                                    ),
                                )
                            }
                        }
                    }

                    // Dash Line
                    DashedVerticalLine(
                        lineHeight = 8.dp,
                        gapHeight =  15.dp
                    )

                    // This is the mirror of the requests card: it rounds only the bottom-end
                    // corner, so together the two cards look like one block with both bottom
                    // corners rounded.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(shape = RoundedCornerShape(bottomEnd = 12.dp))
                            .background(Color.White)
                            .fillMaxHeight(),
                    ) {
                        // Dash Line
                        DashedHorizontalLine(
                            lineHeight = 8.dp,
                            gapHeight =  15.dp
                        )
                        // The padding matches the requests card, so the titles and rows of both
                        // cards line up at the same insets.
                        Column(Modifier.padding(start = 15.dp, top = 15.dp, end = 15.dp)) {
                            Text(
                                text = "Data Throughput",
                                modifier = Modifier.padding(bottom = 30.dp),
                                style = TextStyle(
                                    color = Color(0xFF000000),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(500),
                                    fontFamily = FontFamily(Font(R.font.roboto_medium)),
                                ),
                            )
                            // The icon, label, value and unit share top alignment. The 1dp top
                            // padding on the labels nudges the smaller 14sp text down toward the
                            // 16sp value.
                            Row(
                                modifier = Modifier.padding(bottom = 10f.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_apm_insight_bytes_in),
                                    contentDescription = "image description",
                                    contentScale = ContentScale.None,
                                )
                                Text(
                                    text = "IN",
                                    modifier = Modifier.padding(start = horizontalPadding.dp,top = 1f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                                // Byte counts are displayed as given, without RoundValueOf. A null
                                // value leaves a blank between "IN" and the fixed "byte(s)" unit.
                                Text(
                                    text = insightDetailsModel.data_throughput_bytes_in?:"",
                                    modifier = Modifier.padding(start = horizontalPadding.dp),
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                                        textAlign = TextAlign.Right,
                                    ),
                                )
                                Text(
                                    text = "byte(s)",
                                    modifier = Modifier.padding(start = horizontalPadding.dp,top = 1f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                            }
                            Row(
                                modifier = Modifier.padding(bottom = 10f.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_apm_insight_bytes_out),
                                    contentDescription = "image description",
                                    contentScale = ContentScale.None,
                                )

                                Text(
                                    text = "OUT",
                                    modifier = Modifier.padding(start = horizontalPadding.dp,top = 1f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                                // Like the inbound count, the outbound value is shown as given,
                                // and null leaves only the label and unit visible.
                                Text(
                                    text = insightDetailsModel.data_throughput_bytes_out?:"",
                                    modifier = Modifier.padding(start = horizontalPadding.dp),
                                    style = TextStyle(
                                        color = Color(0xFF000000),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                                        textAlign = TextAlign.Right,
                                    ),
                                )
                                Text(
                                    text = "byte(s)",
                                    modifier = Modifier.padding(start = horizontalPadding.dp,top = 1f.dp),
                                    style = TextStyle(
                                        color = Color(0xFF555555),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }

    }

}
