package com.calvodex.apm.modules.insight.insightDetails

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.insight.ShowLoader
import com.calvodex.apm.modules.insight.getStringForTimeValue
import com.calvodex.apm.modules.insight.getTimePeriodOnSelection
import kotlinx.coroutines.launch

class InsightDetailsFragment : Fragment() {

    private lateinit var insightDetailsViewModel: InsightDetailsViewModel

    private var monitorResourceID = ""
    private var isApplication: Boolean = true
    private var timePeriod = "hH"
    private var agentType = "hH"
    private var displayName = "hH"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.hide()
        arguments?.let {
            // A missing "is_application" key reads as false, overriding the true default whenever
            // arguments are present.
            isApplication = it.getBoolean("is_application")
            // getString returns null for a missing key and toString() turns that into the text
            // "null", so a missing argument never leaves the default in place.
            monitorResourceID = it.getString("resource_id").toString()
            timePeriod = it.getString("time_period").toString()
            agentType = it.getString("agent_type").toString()
            displayName = it.getString("display_name").toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to this fragment, so the view model outlives view recreation and its flows keep
        // their last values.
        insightDetailsViewModel = ViewModelProvider(this)[InsightDetailsViewModel::class.java]
        return ComposeView(requireContext()).apply {
            setContent {
                val summaryData by insightDetailsViewModel.summaryData.collectAsState()
                val listState = rememberLazyListState()
                val dropdownExpanded = remember { mutableStateOf(false) }
                // Starts from the period passed in arguments; onTimeSelected and TimePeriodDialog
                // change it, and resource usage requests read it.
                val selectedOption = remember { mutableStateOf(getStringForTimeValue(timePeriod)) }
                // rememberSaveable keeps the filter choice across configuration changes; the
                // neighbouring states use plain remember and return to the argument value.
                val selectedTimeFilter = rememberSaveable { mutableStateOf(getStringForTimeValue(timePeriod)) }
                val showTimeDialog = remember { mutableStateOf(false) }
                val showBottomSheet = remember { mutableStateOf(false) }
                val resourceUsageData by insightDetailsViewModel.resourceUsageData.collectAsState()
                val isBottomSheetVisible = remember { mutableStateOf(false) }
                // Resource usage is loaded only on the first tap of the resource button
                var isFirstLaunch = true
                Scaffold(
                    topBar = {
                        InsightDetailsTopBar(
                            displayName,
                            agentType,
                            summaryData,
                            onHeaderBackTap = {
                                findNavController().popBackStack()
                            },
                            showTimeDialog,
                            dropdownExpanded,
                            selectedOption,
                            onTimeSelected = { option ->
                                selectedOption.value = option
                            },
                            onResourceClick = {
                                if (isFirstLaunch) {
                                    insightDetailsViewModel.getResourceUsageData(
                                        monitorResourceID,
                                        timePeriod = getTimePeriodOnSelection(selectedOption.value)
                                    )
                                    isFirstLaunch = false
                                }
                            },
                        )
                    },
                    content = {
                        InsightScreen(
                            insightDetailsViewModel,
                            findNavController(),
                            isApplication,
                            selectedTimeFilter.value,
                            listState,
                            false
                        )

                        SelectTimePeriodFilter(selectedTimeFilter, showTimeDialog) {
                            insightDetailsViewModel.getSummaryList(
                                monitorResourceID
                            )
                        }
                        TimePeriodDialog(dropdownExpanded, selectedOption) {
                            insightDetailsViewModel.getResourceUsageData(
                                monitorResourceID,
                                timePeriod = getTimePeriodOnSelection(
                                    selectedOption.value
                                )
                            )
                        }
                        ResourceUtilizationDialog(
                            data = resourceUsageData,
                            showDialog = isBottomSheetVisible,
                            onDismiss = {
                                isBottomSheetVisible.value = false
                            }
                        )
                    },
                )
            }
        }
    }

    private fun handleAPIResult(data: Pair<ApiResult, String>): Boolean {
        // An empty message means nothing to report: no toast or dialog is shown and the result is
        // false even for SUCCESS.
        if (data.second.isEmpty())
            return false
        when (data.first) {
            ApiResult.SUCCESS -> {
                Toast.makeText(requireContext(), data.second, Toast.LENGTH_SHORT).show()
                return true
            }

            else -> {
                val alertDialog = AlertDialog.Builder(requireActivity())
                alertDialog.setMessage(data.second)
                    .setPositiveButton((getString(R.string.ok))) { dialog, _ ->
                        dialog.cancel()
                    }
                alertDialog.create()
                alertDialog.show()
            }
        }
        return false
    }

    @Composable
    @Suppress("LongMethod")
    fun InsightScreen(
        viewModel: InsightDetailsViewModel,
        navController: NavController,
        isApplications: Boolean,
        selectedTimeFilter: String,
        listState: LazyListState,
        refreshData: Boolean
    ) {
        // Remembering the flow keeps the same loading source across recompositions, so
        // collectAsState does not restart collection.
        val isLoadingFlow = remember { viewModel.loading }
        val isLoading by isLoadingFlow.collectAsState()
        val summaryData by viewModel.summaryData.collectAsState()
        val resourceUsageData by viewModel.resourceUsageData.collectAsState()
        val rtByComponentData by viewModel.rtbyComponentsData.collectAsState()

        val lineChartsDataFetched = remember { mutableStateOf(false) }
        val lineChartsData by viewModel.lineChartsData.collectAsState()
        val horizontalBarChartsData by viewModel.horizontalBarChartsData.collectAsState()

        // Reruns whenever the selected filter or refreshData changes; the Unit key adds nothing
        // beyond the first launch.
        LaunchedEffect(Unit, selectedTimeFilter, refreshData) {
            val selectedPeriod = getTimePeriodOnSelection(selectedTimeFilter)
            // Graph data is fetched only for the "hH" period; for any other period the line and
            // bar chart flows keep whatever they last held.
            if (selectedPeriod == "hH") {
                viewModel.getInsightGraphData(selectedPeriod, monitorResourceID)
            }
            // Summary data is fetched for every period, after the graph request when there is one.
            viewModel.fetchSummaryDataAndSave(isApplications, monitorResourceID, selectedPeriod)
        }

        // While loading, the loader replaces the whole list rather than drawing over it.
        Box(modifier = Modifier.fillMaxSize().background(Color(color = "#EFEFF4".toColorInt()))) {
            when {
                isLoading -> {
                    ShowLoader()
                }
                else -> {
                    // Created only in the non-loading branch, so the scope is cancelled, along
                    // with any refresh it started, once loading begins and this branch leaves
                    // composition.
                    val scope = rememberCoroutineScope()
                    LaunchedEffect(lineChartsData) {
                    }
                    InsightDetailsList(summaryData,
                        resourceUsageData,
                        {
                            // The list's refresh callback reloads the summary with the period
                            // currently selected in the filter, not the one from the arguments.
                            scope.launch {
                                viewModel.fetchSummaryDataAndSave(
                                    isApplications,
                                    monitorResourceID,
                                    getTimePeriodOnSelection(selectedTimeFilter)
                                )
                            }
                        },
                        selectedTimeFilter,
                        listState,
                        lineChartsData,
                        horizontalBarChartsData
                    )
                }
            }
        }
    }

}
