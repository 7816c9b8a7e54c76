/*
 * Shows the APM insight filter screen as a Compose UI inside a fragment and commits the chosen
 * filters to the activity-scoped ApmInsightViewModel. The fragment's plain fields hold the picks
 * being edited. The _Previous fields hold a snapshot of the view model's FilterData, taken when
 * the screen first composes and again after each reset. Three flags (isResetClicked,
 * isFilterApplied, revertToPreviousFilters) choose what updateAppliedFilterDataToViewmodel writes.
 * ScreenContent lays out the toolbar, the scrolling list from ScrollableItems and the button row,
 * and the list rows come from ScrollableItemsBuilder, which receives the fragment itself. Every
 * commit or discard path goes through updateAppliedFilterDataToViewmodel, which clears the flags
 * and then navigates up.
 */
package com.calvodex.apm.modules.insight.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyListScope
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.calvodex.apm.R
import com.calvodex.apm.modules.insight.ApmInsightViewModel
import com.calvodex.apm.modules.insight.ApplyResetButtons
import com.calvodex.apm.modules.insight.charts.BottomSheetContent
import com.calvodex.apm.modules.insight.model.FilterData
import com.calvodex.apm.utils.APMColors
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

/**
 * Plain fields rather than Compose state hold the picks, so writing them does not recompose the
 * screen; a commit reads them back when it builds a FilterData.
 */
class InsightFiltersFragment : Fragment() {
    /**
     * Read from the "is_application" argument in onCreate; it stays false when the fragment has no
     * arguments.
     */
    internal var isApplication: Boolean = false

    internal val apmInsightViewModel: ApmInsightViewModel by activityViewModels()

    /**
     * Current apdex bounds as strings; Pair("0","1") is the same pair that the reset commit
     * writes.
     */
    internal var apdexFilterValue:Pair<String, String> = Pair("0","1")
    /**
     * Starts as a single-space pair, while the reset commit writes an empty-string pair for this
     * field and for the error field.
     */
    var RTAppliedFilterValue:Pair<String, String> = Pair(" "," ")
    var errorAppliedFilterValue:Pair<String, String> = Pair(" "," ")
    /**
     * An empty set means no agent type is chosen, which is the same value the reset commit writes.
     */
    var selectedAgentType :Set<String> = mutableSetOf()
    var selectedAvailability:String =""
    /**
     * -1 means no application or host is chosen. The picker callbacks in ScrollableItems set these
     * to the tapped index, and a commit copies them into FilterData.
     */
    var selectedAppNameIndex: Int = -1
    var selectedHostNameIndex: Int = -1
    /**
     * An empty pair means no sorting pick, as in the reset commit.
     */
    var selectedSorting:Pair<String, String> = Pair("","")
    // Set by a pick in the agent type or sort row, so that row, scrolled out and back, keeps the
    // pick instead of restoring the applied choice; they live as long as the picks above.
    internal val agentTypeChanged = mutableStateOf(false)
    internal val sortingChanged = mutableStateOf(false)
    // Set once the application or host row has restored the applied choice, so that row, scrolled
    // out and back, does not restore it again over a later pick.
    internal val applicationRestored = mutableStateOf(false)
    internal val hostRestored = mutableStateOf(false)

    /**
     * Set just before a commit, by the second ApplyResetButtons callback or by the dialog's
     * confirm button; updateAppliedFilterDataToViewmodel clears it.
     */
    var isFilterApplied :Boolean =false
    /**
     * Set by the first ApplyResetButtons callback and kept until the next
     * updateAppliedFilterDataToViewmodel call, so a commit made after it writes the default
     * FilterData instead of the edited fields.
     */
    var isResetClicked:Boolean = false

    /**
     * Snapshot of the view model's FilterData, refreshed by the LaunchedEffect in ScreenContent;
     * the dialog's cancel path writes these values back.
     */
    private var apdexFilterValue_Previous:Pair<String, String> = Pair("0","1")
    var RTAppliedFilterValue_Previous:Pair<String, String> = Pair(" "," ")
    var errorAppliedFilterValue_Previous:Pair<String, String> = Pair(" "," ")
    var selectedAgentType_Previous :Set<String> = mutableSetOf()
    var selectedAvailability_Previous:String = ""
    var selectedAppNameOIndex_Previous: Int = -1
    var selectedHostNameIndex_Previous: Int = -1
    var selectedSorting_Previous:Pair<String, String> = Pair("","")

    /**
     * Set only by the dialog's cancel path, and it takes effect in
     * updateAppliedFilterDataToViewmodel only while isFilterApplied is false.
     */
    var revertToPreviousFilters : Boolean = false

    /**
     * Runs before onCreateView, so isApplication is already set when the composition reads the
     * fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.hide() //to hide the action bar

        //fetch the incoming argument
        arguments?.let {
            isApplication =it.getBoolean("is_application")
        }
        //handing back button click
        requireActivity().onBackPressedDispatcher.addCallback(this,object : OnBackPressedCallback(true){
            // The callback is tied to this fragment's lifecycle through addCallback(this, ...).
            // System back navigates up directly and does not consult isFilterModified or the
            // confirmation dialog.
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The whole screen is composed in a ComposeView created on each view creation; no XML
        // layout is inflated.
        val rootView = ComposeView(requireContext())
        rootView.setContent {
            ScreenContent()
        }
        return rootView
    }

    /**
     * Top-level screen that holds the reset trigger, the dialog flag and the modified flag, and
     * wires the toolbar, the list and the buttons to the fragment's commit method.
     */
    @Composable
    private fun ScreenContent(){

        // Passed down to ScrollableItems as resetClicked. It is true for only one pass, because
        // the LaunchedEffect below flips it back to false.
        val resetClicked = remember { mutableStateOf(false) }
        var showConfirmationDialog by remember { mutableStateOf(false) }
        // The list receives this state, and the back button reads it to choose between navigating
        // up and opening the dialog.
        val isFilterModified = remember { mutableStateOf(false) }

        // Runs on first composition and again each time resetClicked changes. A reset sets the key
        // to true, this effect sets it back to false, and that change reruns the effect, so each
        // reset takes the snapshot below twice, both times from the current view model data.
        LaunchedEffect(key1 = resetClicked.value) {
            if (resetClicked.value) {
                resetClicked.value = false
            }

            // Copies the view model's committed FilterData into the _Previous fields, so a later
            // cancel in the dialog restores what was committed when the screen opened or was last
            // reset.
            apdexFilterValue_Previous = apmInsightViewModel.filterData.value.apdexFilterValue
            RTAppliedFilterValue_Previous = apmInsightViewModel.filterData.value.RTAppliedFilterValue
            errorAppliedFilterValue_Previous = apmInsightViewModel.filterData.value.errorAppliedFilterValue
            selectedSorting_Previous = apmInsightViewModel.filterData.value.selectedSorting
            selectedAgentType_Previous = apmInsightViewModel.filterData.value.selectedAgentType
            selectedAvailability_Previous = apmInsightViewModel.filterData.value.selectedAvailability
            selectedAppNameOIndex_Previous = apmInsightViewModel.filterData.value.selectedAPPNameIndex
            selectedHostNameIndex_Previous = apmInsightViewModel.filterData.value.selectedHostNameIndex

        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(APMColors.colorWhite) //to change the background of the screen
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(APMColors.toolbarColor), verticalAlignment = Alignment.CenterVertically
            ) {
                // ask for confirmation before leaving when the filters were changed
                BackButton {
                    // Example: if no row has marked a change, isFilterModified is false and the
                    // tap navigates up at once; after a change, the tap only opens the dialog.
                    if (isFilterModified.value) {
                        showConfirmationDialog = true
                    } else {
                        findNavController().navigateUp()
                    }
                }

                if (showConfirmationDialog) {
                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.filterModified)
                    // Confirm and cancel both close the dialog and then call
                    // updateAppliedFilterDataToViewmodel, which navigates up: confirm commits the
                    // edited fields and cancel restores the snapshot. A tap outside the dialog
                    // only closes it.
                    showConfirmationAlertDialog(
                        onDismissListner = { showConfirmationDialog = false },
                        ApplyChangesClicked = { showConfirmationDialog = false },
                        cancelButtonClicked = {
                            AppticsEvents.addEvent(ZAEvents.APMINSIGHT.filterModifiedCancel)
                            showConfirmationDialog = false
                            revertToPreviousFilters = true
                            updateAppliedFilterDataToViewmodel()
                        }
                    )
                }

            }

            // weight(1f) gives the list the remaining height, so the divider and the buttons stay
            // at the bottom.
            ScrollableItems(
                isFilterModified = isFilterModified,
                resetClicked = resetClicked.value,
                sortingList = sortingList,
                modifier = Modifier
                    .weight(1f)
                    .padding(bottom = 7.dp)
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(1.dp)
                    .height(0.5.dp)
                    .background(APMColors.dividerColor)
            )

            // The first callback only marks a reset and triggers a fresh snapshot, without leaving
            // the screen; the second commits through updateAppliedFilterDataToViewmodel and
            // leaves.
            ApplyResetButtons(
                {
                    resetClicked.value = true
                    // Stays true until the next commit, so pressing the second button after this
                    // writes the default FilterData.
                    isResetClicked = true
                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.filterApplyClicked)
                },
                {
                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.filterResetClicked)
                    isFilterApplied = true
                    updateAppliedFilterDataToViewmodel()
                },
            )
        }

    }
    /**
     * Asks whether to apply unsaved changes. The confirm button runs the caller's callback, then
     * sets isFilterApplied and commits, so confirming always writes the edited fields and
     * navigates up. The dismiss button and outside taps only run the lambdas the caller passes.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun showConfirmationAlertDialog(
        onDismissListner: () -> Unit,
        ApplyChangesClicked: () -> Unit,
        cancelButtonClicked: () -> Unit
    ) {
        // usePlatformDefaultWidth = false lets the 16.dp horizontal padding and the fixed 160.dp
        // height set the dialog's size instead of the platform's default width.
        AlertDialog(
            onDismissRequest = onDismissListner,
            confirmButton = {
                TextButton(
                    onClick = {
                        ApplyChangesClicked()
                        isFilterApplied = true
                        updateAppliedFilterDataToViewmodel()
                    },
                    modifier = Modifier
                        .height(50.dp)
                        .wrapContentSize(),
                    colors = ButtonDefaults.textButtonColors(
                        backgroundColor = Color.Transparent, // Set the background color for the enabled state
                        contentColor = APMColors.radioButtonSelected // Set the text color for the enabled state
                    ))
                {
                    Text(
                        text = "APPLY CHANGES",
                        modifier = Modifier.padding(start = 15.dp),
                        style = TextStyle(
                            color = APMColors.textHintColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(500),
                            fontFamily = FontFamily(Font(R.font.roboto_regular))
                        )
                    )
                }
            },
            modifier = Modifier
                .height(160.dp)
                .padding(horizontal = 16.dp),
            dismissButton = {

                TextButton(onClick = cancelButtonClicked) {
                    Text(text = "CANCEL",
                        modifier = Modifier.padding(end = 15.dp),
                        style = TextStyle(
                            color = APMColors.textHintColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(500),
                            fontFamily = FontFamily(Font(R.font.roboto_regular))
                        )
                    )
                }
            },
            title = {
                Column {

                    Text(text = "Discard Changes",
                        modifier = Modifier.fillMaxWidth(),
                        style = TextStyle(
                            color = APMColors.colorBlack,
                            fontSize = 20.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = FontFamily(Font(R.font.roboto_regular))
                        ))
                }

            },
            text = {
                Column {

                    Text(text = "There are unsaved changes, Do you want to apply the changes before going back?",
                        modifier = Modifier,
                        style = TextStyle(
                            color = APMColors.colorBlack,
                            fontSize = 16.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = FontFamily(Font(R.font.roboto_regular))
                        ))
                }

            },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        )
    }

    /**
     * Toolbar content in which only the back icon is clickable; the "Filters" title beside it is
     * plain text.
     */
    @Composable
    fun BackButton(onClick: () -> Unit) {
        Row (verticalAlignment = Alignment.Top){
            Image(
                painter = painterResource(R.drawable.back_white),
                contentDescription = "Back",
                modifier = Modifier
                    .clickable(onClick = onClick)
                    .padding(start = 15.dp)//start padding to move the image from absolute left of the screen
            )

            Spacer(modifier = Modifier.width(32.dp)) //to adjust space between back icon and text

            Text(text = "Filters",
                style = TextStyle(
                    color = Color(0xFFFFFFFF),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily(Font(R.font.roboto_medium))
                ))
        }
    }

    /**
     * Writes at most one FilterData to the view model, choosing by the flags in order. Reset plus
     * apply writes the defaults, apply alone writes the edited fields, and revert writes the
     * snapshot; with no flag set, nothing is written. It then clears all three flags and navigates
     * up in every case.
     */
    internal fun updateAppliedFilterDataToViewmodel(){
        // Example: pressing reset and then the second button gives isResetClicked=true and
        // isFilterApplied=true, so the defaults are written even if rows were changed after the
        // reset.
        if(isResetClicked && isFilterApplied){
            apmInsightViewModel.updateFilterData(
                FilterData(
                    apdexFilterValue = Pair("0","1"),
                    RTAppliedFilterValue = Pair("",""),
                    errorAppliedFilterValue = Pair("",""),
                    selectedAgentType = emptySet(),
                    selectedAvailability = "",
                    selectedSorting = Pair("",""),
                    selectedAPPNameIndex = -1,
                    selectedHostNameIndex = -1
                )
            )
        }
        else if (isFilterApplied){
            // Copies the fields as they stand, so each picker must have written its fragment field
            // before this call.
            apmInsightViewModel.updateFilterData(
                FilterData(
                    apdexFilterValue = apdexFilterValue ,
                    RTAppliedFilterValue = RTAppliedFilterValue ,
                    errorAppliedFilterValue = errorAppliedFilterValue ,
                    selectedAgentType = selectedAgentType ,
                    selectedAvailability = selectedAvailability ,
                    selectedSorting = selectedSorting ,
                    selectedAPPNameIndex = selectedAppNameIndex ,
                    selectedHostNameIndex = selectedHostNameIndex ,
                )
            )
        }
        else if(revertToPreviousFilters){
            // Reached only from the dialog's cancel path, where isFilterApplied is false;
            // isResetClicked may still be true here but has no effect.
            apmInsightViewModel.updateFilterData(
                FilterData(
                    apdexFilterValue = apdexFilterValue_Previous ,
                    RTAppliedFilterValue = RTAppliedFilterValue_Previous ,
                    errorAppliedFilterValue = errorAppliedFilterValue_Previous ,
                    selectedAgentType = selectedAgentType_Previous ,
                    selectedAvailability = selectedAvailability_Previous ,
                    selectedSorting = selectedSorting_Previous ,
                    selectedAPPNameIndex = selectedAppNameOIndex_Previous ,
                    selectedHostNameIndex = selectedHostNameIndex_Previous ,
                )
            )
        }
        // The flags are cleared before navigating, so values from this call cannot steer a later
        // call on the same fragment instance.
        isFilterApplied = false
        isResetClicked = false
        revertToPreviousFilters = false
        // Every call leaves the screen, including the path that writes nothing.
        findNavController().navigateUp()

    }




    /**
     * Holds the list's local Compose state, passes all of it to the row builder, and shows the
     * application or host picker sheet while that sheet's open flag is set. A pick updates both
     * the local state that the rows display and the fragment field that a commit reads.
     */
    @Composable
    fun ScrollableItems(isFilterModified: MutableState<Boolean>,resetClicked: Boolean, sortingList: List<String>, modifier: Modifier = Modifier){

        val coroutineScope = rememberCoroutineScope()

        val openAppListBottomSheet = remember { mutableStateOf(false) }
        // -1 together with "Show All" is the no-selection state, matching the -1 that a reset
        // commit writes.
        val selectedAppName = remember { mutableIntStateOf(-1) }
        val appNameText = remember { mutableStateOf("Show All") }

        val selectedHostName = remember { mutableIntStateOf(-1) }
        val hostNameText = remember { mutableStateOf("Show All") }
        val openHostListBottomSheet = remember { mutableStateOf(false) }

        // Recomposes this list whenever the view model publishes new FilterData; the rows receive
        // it as State.
        val filterDataFromViewModel = apmInsightViewModel.filterData.collectAsState()// to get the saved filter data from viewmodel

        // The apdex range starts at the full 0..1 span and is wrapped in a Ref before it reaches
        // the builder.
        val apdexRange = remember { mutableStateOf(0f..1f) }

        // The view model's isFilterAppliedCallback flow, passed to the rows under the name
        // isOrientationChanged.
        val isOrientationChanged =  apmInsightViewModel.isFilterAppliedCallback.collectAsState()

        // The content lambda is rebuilt on each recomposition of ScrollableItems, which is how a
        // new resetClicked value reaches the rows.
        LazyColumn(
            modifier = modifier,
            content = scrollableItemsContent(
                resetClicked = resetClicked,
                apdexRange = apdexRange,
                this@InsightFiltersFragment,
                isFilterModified = isFilterModified,
                isOrientationChanged = isOrientationChanged,
                filterDataFromViewModel = filterDataFromViewModel,
                selectedAppName = selectedAppName,
                appNameText = appNameText,
                openAppListBottomSheet = openAppListBottomSheet,
                selectedHostName = selectedHostName,
                hostNameText = hostNameText,
                openHostListBottomSheet = openHostListBottomSheet,
                sortingList = sortingList
            )
        )

        // Shown while openAppListBottomSheet is true; the rows receive that state, and dismissing
        // the sheet sets it back to false.
        if (openAppListBottomSheet.value) {
            val list = apmInsightViewModel.allApplicationList
            // The current local index is passed in, and isHostFilter = false separates this sheet
            // from the host sheet below.
            BottomSheetContent(
                openAppListBottomSheet.value,
                coroutineScope,
                list,
                selectedAppName.intValue,
                "Choose Application",
                isTimeFilter = false,
                isHostFilter = false,
                showLast30DaysInChooser = false,
                onDismissRequestCallBack = { openAppListBottomSheet.value = false },
                onItemSelectedCallBack = { ApplicationNameIndex: Int, ApplicationName: String ->
                    //handle the case where the user selects an item
                    // Set the updated selected index
                    selectedAppName.intValue  = ApplicationNameIndex
                    appNameText.value = ApplicationName
                    selectedAppNameIndex = ApplicationNameIndex

                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.filterAppsList)

                }
            )
        }

        // Works like the application sheet but lists allHostList with isHostFilter = true; a pick
        // writes selectedHostNameIndex for the next commit.
        if(openHostListBottomSheet.value){
            val list = apmInsightViewModel.allHostList
            BottomSheetContent(
                openHostListBottomSheet.value,
                coroutineScope,
                list,
                selectedHostName.intValue,
                "Choose Host",
                isTimeFilter = false,
                isHostFilter = true,
                showLast30DaysInChooser = false,
                onDismissRequestCallBack = { openHostListBottomSheet.value = false },
                onItemSelectedCallBack = { hostNameIndex: Int, HostName: String ->
                    //handle the case where the user selects an item
                    // Set the updated selected index
                    selectedHostName.intValue  = hostNameIndex
                    hostNameText.value = HostName
                    selectedHostNameIndex = hostNameIndex

                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.filterHostsList)


                }
            )
        }
    }

    /**
     * Sorting labels handed to the rows through ScreenContent; as a fragment property, the list is
     * built once per instance.
     */
    val sortingList = listOf("Application Name","Apdex Score","Error","Avg.Response Time","No.of Instances")

    /**
     * Agent-type entries, each created unselected with its icon resource; as a fragment property,
     * the list is built once per instance.
     */
    val agentTypeData = listOf(
        FilterAgentData("ruby",false,R.drawable.ic_insight_ruby),
        FilterAgentData("dotnet",false,R.drawable.ic_insight_agent_dotnet),
        FilterAgentData("nodejs",false,R.drawable.ic_insight_node),
        FilterAgentData("php",false,R.drawable.ic_insight_linux_php),
        FilterAgentData("php_window",false,R.drawable.ic_insight_windows_php),
        FilterAgentData("netcore",false,R.drawable.ic_insight_net_core),
        FilterAgentData("python",false,R.drawable.ic_insight_python),
        FilterAgentData("java",false,R.drawable.ic_insight_agent_java)
    )


    /** Builds the rows of the filter list over the states of ScrollableItems. */
    private fun scrollableItemsContent(
        resetClicked: Boolean,
        apdexRange: MutableState<ClosedFloatingPointRange<Float>>,
        fragment: InsightFiltersFragment,
        isFilterModified: MutableState<Boolean>,
        isOrientationChanged: State<Boolean>,
        filterDataFromViewModel: State<FilterData>,
        selectedAppName: MutableIntState,
        appNameText: MutableState<String>,
        openAppListBottomSheet: MutableState<Boolean>,
        selectedHostName: MutableIntState,
        hostNameText: MutableState<String>,
        openHostListBottomSheet: MutableState<Boolean>,
        sortingList: List<String>
    ): (LazyListScope) -> Unit = ScrollableItemsBuilder(
        resetClicked,
        Ref.ObjectRef<MutableState<ClosedFloatingPointRange<Float>>>().apply { element = apdexRange },
        fragment,
        isFilterModified,
        isOrientationChanged,
        filterDataFromViewModel,
        selectedAppName,
        appNameText,
        openAppListBottomSheet,
        selectedHostName,
        hostNameText,
        openHostListBottomSheet,
        sortingList
    )

    /**
     * Each helper reads or writes the value of the state object it is given and touches no
     * fragment field.
     */
    internal companion object {
        // Returns the value at call time; reading .value during composition subscribes the calling
        // scope to later changes.
        fun scrollableItemsFilterApplied(isFilterAppliedCallback: State<Boolean>): Boolean = isFilterAppliedCallback.value

        fun scrollableItemsFilterData(filterData: State<FilterData>): FilterData = filterData.value

        // Setting the value recomposes every scope that read this state.
        fun setShowConfirmationDialog(showConfirmationDialog: MutableState<Boolean>, value: Boolean) {
            showConfirmationDialog.value = value
        }

        fun setShowBottomSheetForApp(showBottomSheetForApp: MutableState<Boolean>, value: Boolean) {
            showBottomSheetForApp.value = value
        }
    }
}
