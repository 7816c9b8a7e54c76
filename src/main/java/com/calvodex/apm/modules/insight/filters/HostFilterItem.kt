/*
 * Renders the Host Name filter field as a lazy-list item and keeps its selected host in step with
 * the reset button and the applied filter. The caller owns the index and text states, and this
 * class only writes them: a reset sets index -1 and "Show All", while a restore copies the applied
 * filter's index into both this state and the fragment and looks the host name up in the view
 * model's host list. The fragment's hostRestored flag records that the restore has run, so it
 * holds across recompositions. Tapping the field only raises showBottomSheetForHost to request the
 * host sheet.
 */
package com.calvodex.apm.modules.insight.filters

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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

import com.calvodex.apm.R
import com.calvodex.apm.modules.insight.EachFilterTitle
import com.calvodex.apm.modules.insight.model.FilterData

/**
 * Holds no state of its own; each field is read or written on every recomposition of invoke, and
 * resetClicked is a plain value fixed when the instance is built.
 */
class HostFilterItem(
    private val fragment: InsightFiltersFragment,
    private val resetClicked: Boolean,
    private val selectedHostIndex : MutableIntState,
    private val selectedHostText:MutableState<String>,
    private val isFilterAppliedCallback: State<Boolean>,
    private val filterData: State<FilterData>,
    private val showBottomSheetForHost: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Nothing at all is drawn when the fragment's isApplication is true.
        if (!fragment.isApplication) {

            val isDropDown = remember { mutableStateOf(false) }
            // Delegated to the fragment's state, so writing it updates fragment.hostRestored
            // itself and the flag outlives this composition.
            var isFilterAppliedInitiated by fragment.hostRestored

            // Runs in the composition body, so while resetClicked stays true every recomposition
            // forces the index back to -1 and the text back to "Show All".
            if (resetClicked) {
                selectedHostIndex.intValue = -1
                selectedHostText.value = "Show All"
            }
            // Restores the host from the applied filter once, so a later pick stands, unless a reset
            // is pending, so a reset is not overwritten by the old selection.
            if (isFilterAppliedCallback.value && fragment.isResetClicked.not() && !isFilterAppliedInitiated) {
                isFilterAppliedInitiated = true
                // Index -1 means no host is chosen, and the text is then left as it was, for
                // example "Show All" after a reset; an index of 2 shows allHostList[2].
                val selectedHostNameIndex = filterData.value.selectedHostNameIndex
                fragment.selectedHostNameIndex = selectedHostNameIndex
                selectedHostIndex.intValue = selectedHostNameIndex
                if (selectedHostNameIndex != -1) {
                    selectedHostText.value =
                        fragment.apmInsightViewModel.allHostList[selectedHostIndex.intValue]
                }
            }

            Column(
                modifier = Modifier
                    .padding(start = 15.dp, end = 15.dp, bottom = 25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                   EachFilterTitle(
                       title = "Host Name",
                       topPadding = 0.dp,
                       bottomPadding = 10.dp
                   )

                // The bordered box keeps at least 56 dp of height and is clickable over its whole
                // area; the click only sets the flag that asks for the host bottom sheet and does
                // not change the selection here.
                Box(
                    modifier = Modifier
                        .border(1.dp, Color(0xffbfc8d3), RoundedCornerShape(8.dp))
                        .defaultMinSize(minHeight = 56.dp)
                        .height(IntrinsicSize.Min)
                        .background(Color(0xffffffff), shape = RoundedCornerShape(8.dp))
                        .clickable {
                            showBottomSheetForHost.value = true
                        }
                ) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The text takes 80% of the row width and the expand icon 20%, since the
                        // two weights sum to one.
                        Text(
                            text = selectedHostText.value,
                            modifier = Modifier
                                .weight(.8f)
                                .padding(start = 10.dp),
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                color = Color.Black,
                                fontSize = 15.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(Font(R.font.roboto_regular))
                            )
                        )
                        Image(
                            painter = painterResource(id = R.drawable.ic_apm_insight_filter_expand_more),
                            contentDescription = "expand",
                            modifier = Modifier.weight(.2f),
                            contentScale = ContentScale.None
                        )
                    }
                }

            }
        }
    }
}
