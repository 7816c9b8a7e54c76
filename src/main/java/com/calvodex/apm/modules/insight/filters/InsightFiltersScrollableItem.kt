/*
 * Draws the "Application Name" filter field as an item of a lazy filter list, and provides a click
 * callback that raises the host sheet flag. InsightFiltersScrollableItem works only through states
 * passed in by its caller: selectedAppIndex and selectedAppText hold the current choice,
 * filterData holds the applied filter, and showBottomSheetForApp is raised on tap. Each
 * composition first clears the choice if a reset was clicked, then copies the applied filter's
 * selection in once, and finally draws a bordered box showing selectedAppText. Nothing is drawn
 * when the fragment's isApplication is true.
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
import androidx.compose.runtime.setValue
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
 * Holds no state of its own; every value it changes belongs to the caller or to the fragment, so
 * recreating this object loses nothing.
 */
class InsightFiltersScrollableItem(
    private val fragment: InsightFiltersFragment,
    private val resetClicked: Boolean,
    private val selectedAppIndex: MutableIntState,
    private val selectedAppText: MutableState<String>,
    private val isFilterAppliedCallback: State<Boolean>,
    private val filterData: State<FilterData>,
    private val showBottomSheetForApp: MutableState<Boolean>
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // When isApplication is true the item emits no UI and changes no state, including the
        // reset below.
        if (!fragment.isApplication) {
            // Reads and writes go through fragment.applicationRestored, so the once-only restore
            // flag lives on the fragment and survives recreation of this item between
            // compositions.
            var isFilterAppliedInitiated by fragment.applicationRestored
            // This runs on every composition while resetClicked is true, so the choice stays at
            // the unselected values (-1 and "Show All") even if the user picks an app before the
            // flag changes.
            if (resetClicked) {
                selectedAppIndex.intValue = -1
                selectedAppText.value = "Show All"
            }
            // Restore the application selection from the applied filter once, so a later pick stands
            if (isFilterAppliedCallback.value && !fragment.isResetClicked && !isFilterAppliedInitiated) {
                // The flag is set before the copy so that later compositions skip this block and
                // do not overwrite a choice the user made after the restore.
                isFilterAppliedInitiated = true
                // The index is written both to the fragment and to the shared state. For example,
                // an applied index of 2 sets both to 2 and the label to allApplicationList[2].
                val selectedAPPNameIndex = filterData.value.selectedAPPNameIndex
                fragment.selectedAppNameIndex = selectedAPPNameIndex
                selectedAppIndex.intValue = selectedAPPNameIndex
                // An index of -1 means no application is selected, so the list is not read and the
                // label keeps its current text. Any other index must be valid for
                // allApplicationList.
                if (selectedAPPNameIndex != -1) selectedAppText.value =
                    fragment.apmInsightViewModel.allApplicationList[
                        selectedAppIndex.intValue
                    ]
            }
            Column(
                modifier = Modifier.padding(start = 15.dp, end = 15.dp, bottom = 25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                EachFilterTitle("Application Name", 0.dp, 10.dp)
                // The minimum height of 56 dp keeps the field tappable with short text, and the
                // intrinsic height lets the row's fillMaxSize fill the box instead of stretching
                // without bound.
                Box(
                    modifier = Modifier
                        .border(
                            1.dp, Color(0xFFBFC8D3), shape = RoundedCornerShape(8.dp)
                        )
                        .defaultMinSize(minHeight = 56.dp)
                        .height(IntrinsicSize.Min)
                        .background(Color(0xFFffffff), shape = RoundedCornerShape(8.dp))
                        .clickable {
                            // The tap only raises the shared flag. Nothing in this class lowers it
                            // again.
                            showBottomSheetForApp.value = true
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The weights 0.8 and 0.2 give the label four fifths of the row width and
                        // the expand icon the remaining fifth.
                        Text(
                            text = selectedAppText.value,
                            modifier = Modifier
                                .weight(0.8f)
                                .padding(start = 10.dp),
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                color = Color(0xFF000000),
                                fontSize = 15.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                            )
                        )
                        Image(
                            painter = painterResource(R.drawable.ic_apm_insight_filter_expand_more),
                            contentDescription = "expand",
                            modifier = Modifier.weight(0.2f),
                            contentScale = ContentScale.None
                        )
                    }
                }
            }
        }
    }
}

// Opens the host selection bottom sheet
class InsightFiltersHostClick(
    private val showBottomSheetForHost: MutableState<Boolean>
) : () -> Unit {
    /**
     * As a () -> Unit it can be passed wherever a plain click lambda is expected. Like the
     * application field, it only sets the flag to true and never clears it.
     */
    override fun invoke() {
        showBottomSheetForHost.value = true
    }
}
