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
        // Managed state is read from the first model only once loading has finished; an empty list
        // would make get(0) throw.
        if (monitorDetailsDataState.value.first != ApiResult.LOADING && monitorDetailsDataState.value.second != null) {
            isManaged.element = monitorDetailsDataState.value.second.get(0).managed_state
        }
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
                showBottomSheet.value = true
            },
            {
                // The scope is created on each click and not cancelled with the fragment, so the
                // request continues after the screen goes away.
                val scope = CoroutineScope(Dispatchers.Main)
                // Refresh is cleared before the action runs and set back only when the result is
                // handled successfully, so a failed action leaves it false.
                refreshData.value = false

                scope.launch {
                    // Sends the current managed flag, not the toggled one, to the action call.
                    val result = fragment.insightDetailsViewModel.monitorAction(
                        isManaged.element,
                        resourceID = fragment.monitorResourceID,
                        isApplication = fragment.isApplication
                    )
                    if (fragment.handleAPIResult(result)) {
                        refreshData.value = true
                    }
                }
            }
        )
    }
}
