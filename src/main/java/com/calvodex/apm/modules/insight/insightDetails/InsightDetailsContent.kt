/*
 * Builds the insight details screen from shared Compose state. The class draws the action bar,
 * takes the managed flag from the first loaded record, and on the toggle tap calls the view
 * model's monitor action. The composable shows the time filter bottom sheet above the fragment's
 * insight screen. Both parts share showBottomSheet, selectedTimeText and refreshData, so a change
 * made by one is seen by the other on the next recomposition.
 */
package com.calvodex.apm.modules.insight.insightDetails

import android.util.Pair
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.insight.CustomActionBar
import com.calvodex.apm.modules.insight.insightDetails.model.InsightDetailsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.findNavController
import com.calvodex.apm.modules.insight.charts.BottomSheetContent
import com.calvodex.apm.modules.insight.insightDetails.model.InsightResourceUsageDataModel
import com.calvodex.apm.utils.APMColors

internal class InsightDetailsContent(
    private val isManaged: Ref.BooleanRef,
    private val fragment: InsightDetailsFragment,
    private val monitorDetailsDataState: State<Pair<ApiResult, List<InsightDetailsModel>>>,
    private val selectedTimeText: MutableState<String>,
    private val showBottomSheet: MutableState<Boolean>,
    private val refreshData: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // The flag is updated only when loading has finished and at least one record exists;
        // otherwise it keeps its earlier value.
        if (monitorDetailsDataState.value.first != ApiResult.LOADING && !monitorDetailsDataState.value.second.isNullOrEmpty()) {
            isManaged.element = monitorDetailsDataState.value.second.get(0).managed_state
        }
        // requireActivity throws if the fragment is not attached, and the cast fails unless the
        // host is an AppCompatActivity.
        val activity = fragment.requireActivity() as AppCompatActivity
        CustomActionBar(
            "",
            false,
            true,
            activity,
            null,
            selectedTimeText.value,
            isManaged.element,
            {
                // Opening the sheet here is enough, because the composable below passes
                // showBottomSheet.value to BottomSheetContent.
                showBottomSheet.value = true
            },
            {
                // Each tap builds a new scope on the main dispatcher, so the state writes inside
                // the launched block run on the main thread.
                val scope = CoroutineScope(Dispatchers.Main)
                // Setting the flag to false first means the later write of true is a real change
                // that InsightScreen receives.
                refreshData.value = false

                scope.launch {
                    val result = fragment.insightDetailsViewModel.monitorAction(
                        isManaged.element,
                        resourceID = fragment.monitorResourceID,
                        isApplication = fragment.isApplication
                    )
                    // If handleAPIResult returns false, refreshData stays false after this tap.
                    if (fragment.handleAPIResult(result)) {
                        refreshData.value = true
                    }
                }
            }
        )
    }
}

@Composable
internal fun InsightDetailsContent(
    padding: PaddingValues,
    selectedTimeFilter: MutableState<String>,
    dataState: State<Pair<ApiResult, List<InsightResourceUsageDataModel>>>,
    showLast30Days: MutableState<Boolean>,
    showBottomSheet: MutableState<Boolean>,
    selectedTimeText: MutableState<String>,
    fragment: InsightDetailsFragment,
    lazyListState: LazyListState,
    refreshData: MutableState<Boolean>,
) {
    // If the retention period is at least 30 days, offer the last 30 days filter in the BottomSheet
    if(dataState.value.first == ApiResult.SUCCESS){
        // retentionPeriod is a string: an empty value is skipped, and a non-numeric one makes
        // toInt throw. For example, "45" gives 45 >= 30 and turns the option on, while "7" leaves
        // the flag as it was. Nothing here sets the flag back to false.
        if(dataState.value.second[0].retentionPeriod.isNotEmpty()){
            val usageTimePeriod = dataState.value.second[0].retentionPeriod.toInt()
            if(usageTimePeriod >= 30) showLast30Days.value = true
        }
    }
    // indexOf returns -1 when the current text is not one of timeFilterStrings.
    BottomSheetContent(
        showBottomSheet = showBottomSheet.value,
        coroutineScope = rememberCoroutineScope(),
        options = APMColors.timeFilterStrings,
        selectedIndex = APMColors.timeFilterStrings.indexOf(selectedTimeText.value),
        showLast30DaysInChooser = showLast30Days.value,
        onDismissRequestCallBack = remember {
            { showBottomSheet.value = false }
        },
        onItemSelectedCallBack = remember(selectedTimeFilter) {
            { index: Int, selectedTime: String ->
                selectedTimeText.value = selectedTime
                // The shown text is the chosen string, but the filter value is looked up by index.
                // The callback is remembered per selectedTimeFilter state object.
                val selectedLabel = APMColors.getHValuesAndTimeLabels(index).first
                selectedTimeFilter.value = selectedLabel
            }
        }
    )
    Column (
        modifier = Modifier
            .padding(padding)
            .fillMaxSize(),
        Arrangement.Top,
        Alignment.Start
    ) {
        // InsightScreen gets the current filter and refresh values, so a change to either
        // recomposes it with the new arguments.
        fragment.InsightScreen(
            fragment.insightDetailsViewModel,
            fragment.findNavController(),
            fragment.isApplication,
            selectedTimeFilter.value,
            lazyListState,
            refreshData.value
        )
    }
}
