/*
 * Shows one monitor group's details and runs the group's admin actions. The group is keyed by the
 * "resource_id" argument, and the view model loads it. Observers on the view model's loading, data
 * and page-count values decide which of the loader, info and content sections is visible, and they
 * fill the content. Admin actions open Compose bottom sheets inside composeView, except adding a
 * sub-group, which navigates to another screen. Unmanage and suppress go through a date-time
 * picker: its callbacks store the chosen time and then trigger callAPI. callAPI picks the view
 * model request from the action text, and handleAPIResult either shows a toast and reloads, or
 * shows an alert.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.databinding.FragmentMonitorGroupDetailsBinding
import com.calvodex.apm.databinding.MonitorDetailsBtnItemBinding
import com.calvodex.apm.modules.common.monitorGroupDetails.models.MonitorGroupDetails
import com.calvodex.apm.modules.common.monitorGroupDetails.models.MonitorGroupListItem
import com.calvodex.apm.modules.infrastructure.models.AssociatedMonitorsDetails
import com.calvodex.apm.utils.APMColors
import com.calvodex.apm.utils.BottomSheetDialogClass
import com.calvodex.apm.utils.OnDateTimeSelectedListener
import com.calvodex.apm.utils.api_utils.getAppDelegate
import com.calvodex.apm.utils.api_utils.healthSeverity2Drawable
import com.calvodex.apm.utils.api_utils.availabilitySeverity2Drawable
import com.calvodex.apm.utils.kotlin_extensions.layout_utils.FullPageOverlayProgressLoader
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.text.DecimalFormat

/**
 * Formats with at most two fraction digits and no trailing zeros. For example, 99.456 becomes
 * "99.46" and 100.0 becomes "100". The data observer uses it for today's availability.
 */
private val decimalFormat = DecimalFormat("#.##")

/**
 * Implements OnDateTimeSelectedListener so the picker opened by createPopup can report the chosen
 * time and its dismissal back to this fragment.
 */
class MonitorGroupDetailsFragment : Fragment(), OnDateTimeSelectedListener {

    // Created in onAttach and scoped to this fragment, so it is ready before onViewCreated
    // registers its observers.
    lateinit var monitorGroupDetailsViewModel: MonitorGroupDetailsViewModel
    // Built from the attach context; callAPI shows it for the whole request and dismisses it
    // afterwards.
    private lateinit var fullPageOverlayProgressLoader: FullPageOverlayProgressLoader
    // Read from the "resource_id" argument. fetchMonitorGroupDetails falls back to "0" when it is
    // null, but the add-sub-group navigation requires it to be non-null.
    private var resourceID: String? = null
    lateinit var binding: FragmentMonitorGroupDetailsBinding
    // Set by onDateTimeSelected and passed to monitorGroupAction for unmanage and suppress; it
    // stays null until the picker reports a time.
    private var timeInMillisForUnManageAction: Long? = null
    private var isBottomSheetClosed: Boolean = false
    // Requests started by callAPI run on the main thread and are cancelled in onDestroy, so a
    // result that arrives after that is never handled.
    private val uiScope = CoroutineScope(Dispatchers.Main)
    // Makes callAPI send the suppress request instead of one chosen by text. createPopup sets it;
    // the manage action and every list sheet reset it.
    private var isSuppressClicked = false
    // Page counters for fetchAllMonitors, advanced by the totalPages observer.
    private var currentPage = 1
    private var totalPages = 1
    // Serialized member lists taken from the last loaded details, with "[]" meaning empty. They
    // are parsed only when a list sheet opens, so the sheet reflects the latest refresh.
    private var associatedMonitors = "[]"
    private var subGroups = "[]"


    // Only the resource id is read here; everything that needs views waits for onViewCreated.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            resourceID = it.getString("resource_id")
        }
    }

    override fun onDestroy() {
        // Cancelled before super so no launched request keeps running once the fragment is gone.
        uiScope.cancel()
        super.onDestroy()
    }


    // The loader and the view model are created here, ahead of onCreateView and onViewCreated,
    // which both rely on them.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        fullPageOverlayProgressLoader = FullPageOverlayProgressLoader(context)
        monitorGroupDetailsViewModel =
            ViewModelProvider(this)[MonitorGroupDetailsViewModel::class.java]
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is kept in a field because observers, click handlers and callAPI all reach
        // views through it.
        binding = FragmentMonitorGroupDetailsBinding.inflate(inflater)
        return binding.root
    }


    // Observers are registered first and the first fetch is issued last, so the first loading and
    // data emissions are already observed.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Only true is acted on: it shows the loader and stops the swipe indicator. The data
        // observer chooses the next section once a result arrives.
        monitorGroupDetailsViewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                makeVisible(binding.loader.id)
                binding.content.isRefreshing = false
            }
        }

        // The status button, the retry button and swipe-to-refresh all reload the same group.
        binding.btnRefreshStatus.setOnClickListener { fetchMonitorGroupDetails() }
        binding.refreshButton.setOnClickListener { fetchMonitorGroupDetails() }
        binding.content.setOnRefreshListener { fetchMonitorGroupDetails() }

        // Navigates only while this fragment is the current destination, so a second tap after
        // navigation starts does nothing. The !! reads throw if details are not loaded yet; that
        // exception, like a navigation failure, is caught and sent as an analytics event.
        binding.btnRootCauseAnalysis.setOnClickListener {
            AppticsEvents.addEvent(
                ZAEvents.MonitorGroupDetails.RCA
            )
            try {
                if (findNavController().currentDestination == findNavController().graph.findNode(R.id.monitorGroupDetailsFragment)) {
                    val name = monitorGroupDetailsViewModel.data.value!!.second!!.name
                    findNavController().navigate(
                        MonitorGroupDetailsFragmentDirections.actionMonitorGroupDetailsFragmentToRootCauseAnalysisFragment(
                            monitorGroupDetailsViewModel.data.value!!.second!!.rca,
                            name
                        )
                    )
                }
            } catch (exception: Exception) {
                sendExceptionToApptics(exception)
            }

        }

        binding.btnDissociate.setOnClickListener {
            // Opens the list sheet over the group's associated monitors with dissociation
            // selected.
            showComposeViewForActionType(MonitorGroupActionType.DISSOCIATE)
        }

        // Manage, unmanage and suppress alarms are offered in the action sheet.
        binding.btnGroupAction.setOnClickListener {
            // Disposing the previous composition drops the remembered state of any earlier sheet,
            // so each tap starts a fresh sheet.
            with(binding.composeView) {
                disposeComposition()
                removeAllViews()
                visibility = View.VISIBLE
            }
            binding.composeView.setContent {
                // Remembered per composition; once the dismiss handler built from
                // HideActionSheetClick sets it to false, the sheet leaves composition.
                val showActionSheet = remember { mutableStateOf(true) }
                if (showActionSheet.value) {
                    ActionBottomSheet { HideActionSheetClick(showActionSheet).invoke() }
                }
            }
        }

        // ADDSUBGROUP does not open a sheet; showComposeViewForActionType navigates away for it.
        binding.btnAddSubgroup.setOnClickListener {
            showComposeViewForActionType(MonitorGroupActionType.ADDSUBGROUP)
        }

        binding.btnRemoveSubgroup.setOnClickListener {
            showComposeViewForActionType(MonitorGroupActionType.DELETESUBGROUP)
        }

        binding.btnAssociate.setOnClickListener {
            // Requests the first page of all monitors before the sheet opens; the totalPages
            // observer fetches any remaining pages.
            monitorGroupDetailsViewModel.fetchAllMonitors(1)
            showComposeViewForActionType(MonitorGroupActionType.ASSOCIATE)
        }


        // Fetches the remaining pages in one pass, only while currentPage is still 1. For example,
        // totalPages = 3 makes the loop run for i = 1 and 2, fetching pages 2 and 3 and leaving
        // currentPage at 3.
        monitorGroupDetailsViewModel.totalPages.observe(viewLifecycleOwner) {
            totalPages = it
            if (currentPage == 1 && totalPages > 1) {
                for (i in currentPage until totalPages) {
                    currentPage += 1
                    monitorGroupDetailsViewModel.fetchAllMonitors(currentPage)
                }
            }
        }

        // The value pairs an ApiResult with the details. LOADING is ignored because the loading
        // observer handles it, present details fill the content section, and missing details show
        // the info section.
        monitorGroupDetailsViewModel.data.observe(viewLifecycleOwner) {

            if (it.first == ApiResult.LOADING) return@observe
            if (it.second != null) {

                binding.name.text = it.second?.name

                // Both row items below are added again on each emission, so the container is
                // cleared first; without this, rows would pile up on every refresh.
                binding.subGroups.removeAllViews()

                // A user counts as admin when the current role equals any admin role, ignoring
                // case; for example, "Admin" matches "ADMIN".
                val adminRoles = getAppDelegate().adminRoles
                val isAdmin = adminRoles.any { role ->
                    role.equals(getAppDelegate().role, ignoreCase = true)
                }

                println("roles${isAdmin}")
                // True only when the build value parses as an integer of at least 174900. A
                // non-numeric build yields false.
                val isAddRemoveSubGroupsAllowed =
                    getAppDelegate().build.toIntOrNull()?.let { it >= 174900 } ?: false


                // Saved for showComposeViewForActionType, which parses them when a list sheet
                // opens.
                associatedMonitors = it.second?.associatedMonitorsStr.toString()
                subGroups = it.second?.subGroupItemsStr.toString()

                // Manage, unmanage and suppress are offered to admins only.
                if (isAdmin) {
                    binding.btnGroupAction.visibility = View.VISIBLE
                } else
                    binding.btnGroupAction.visibility = View.GONE


                // The associated-monitors row. When the list is empty, the header associate and
                // dissociate buttons are hidden for everyone, and admins get a hint and a row
                // click that opens the associate sheet. Otherwise, admins get the header buttons
                // and a row click to the list screen.
                MonitorDetailsBtnItemBinding
                    .inflate(layoutInflater)
                    .apply {

                        // The serialized list text is compared as is, so only exactly "[]" counts
                        // as empty.
                        if (it.second?.associatedMonitorsStr == "[]") {

                            btnText.text = getString(R.string.no_associated_monitors)
                            if (isAdmin) {
                                btnSubtext.text = getString(R.string.associate_text)
                                btnSubtext.visibility = View.VISIBLE
                                infoInverted.visibility = View.VISIBLE
                            }
                            btnArrow.visibility = View.GONE
                            binding.btnAssociate.visibility = View.GONE
                            binding.btnDissociate.visibility = View.GONE
                            if (isAdmin)
                                btn.setOnClickListener {
                                    monitorGroupDetailsViewModel.fetchAllMonitors(1)
                                    showComposeViewForActionType(MonitorGroupActionType.ASSOCIATE)
                                }
                            btn.isClickable = true
                            btn.isFocusable = true
                        } else {
                            btnText.text = getString(R.string.associated_monitors)
                            if (isAdmin) {
                                binding.btnAssociate.visibility = View.VISIBLE
                                binding.btnDissociate.visibility = View.VISIBLE
                            } else {
                                binding.btnAssociate.visibility = View.GONE
                                binding.btnDissociate.visibility = View.GONE
                            }
                            if (isAdmin)
                                // The click parameter is named _ so that `it` still refers to the
                                // observed pair. The list screen receives the list text, the kind
                                // "monitor" and the group name, and a null name throws inside the
                                // try and is reported.
                                btn.setOnClickListener { _ ->
                                    AppticsEvents.addEvent(
                                        ZAEvents.MonitorGroupDetails.associatedMonitors
                                    )
                                    try {
                                        findNavController().navigate(
                                            MonitorGroupDetailsFragmentDirections.actionMonitorGroupDetailsFragmentToMonitorGroupList(
                                                it.second?.associatedMonitorsStr.toString(),
                                                "monitor",
                                                it.second?.name!!
                                            )
                                        )
                                    }catch (e:Exception){
                                        sendExceptionToApptics(e)
                                    }

                                }
                        }

                        binding.subGroups.addView(this.root)

                    }


                // The sub-groups row follows the same pattern as the monitors row, but adding and
                // removing also require the build check. Navigating to the list is open to every
                // user whenever sub-groups exist.
                MonitorDetailsBtnItemBinding
                    .inflate(layoutInflater)
                    .apply {

                        if (it.second?.subGroupItemsStr == "[]") {

                            btnText.text = getString(R.string.no_sub_groups)

                            // The hint and the add click appear only for admins on an allowed
                            // build; other users see just the empty label.
                            if (isAdmin && isAddRemoveSubGroupsAllowed) {
                                btnSubtext.text = getString(R.string.action_add_text)
                                btnSubtext.visibility = View.VISIBLE
                                infoInverted.visibility = View.VISIBLE
                            }
                            btnArrow.visibility = View.GONE
                            binding.btnAddSubgroup.visibility = View.GONE
                            binding.btnRemoveSubgroup.visibility = View.GONE
                            if (isAdmin && isAddRemoveSubGroupsAllowed)
                                btn.setOnClickListener {
                                    showComposeViewForActionType(MonitorGroupActionType.ADDSUBGROUP)
                                }
                            btn.isClickable = true
                            btn.isFocusable = true
                        } else {
                            btnText.text = getString(R.string.subgroups)
                            if (isAdmin && isAddRemoveSubGroupsAllowed) {
                                binding.btnAddSubgroup.visibility = View.VISIBLE
                                binding.btnRemoveSubgroup.visibility = View.VISIBLE
                            } else {
                                binding.btnAddSubgroup.visibility = View.GONE
                                binding.btnRemoveSubgroup.visibility = View.GONE
                            }

                            // This listener is set for every user; the destination gets the kind
                            // "monitor_groups" so it lists groups rather than monitors.
                            btn.setOnClickListener { _ ->
                                try {
                                    AppticsEvents.addEvent(
                                        ZAEvents.MonitorGroupDetails.subGroups
                                    )
                                    findNavController().navigate(
                                        MonitorGroupDetailsFragmentDirections.actionMonitorGroupDetailsFragmentToMonitorGroupList(
                                            it.second?.subGroupItemsStr.toString(),
                                            "monitor_groups",
                                            it.second?.name!!
                                        )
                                    )
                                }catch (e:Exception){
                                    sendExceptionToApptics(e)
                                }
                            }

                        }


                        // The rows are added in a fixed order: associated monitors first, then
                        // sub-groups.
                        binding.subGroups.addView(this.root)
                    }

                // Health and availability are mapped to a colour drawable and a label. Both must
                // be non-null here, because the !! calls throw otherwise and this observer does
                // not catch them.
                val (drawable, text) = it.second?.health?.let { it1 ->
                    healthSeverity2Drawable(
                        it1, requireContext()
                    )
                }!!
                binding.health.text = text
                binding.healthColour.background = drawable

                binding.type.text = it.second?.type

                val (drawableAvailability, textAvailability) = availabilitySeverity2Drawable(
                    it.second?.availability!!, requireContext()
                )
                binding.availability.text = textAvailability
                binding.availabilityColour.background = drawableAvailability

                binding.monitorOutages.text = it.second?.monitorOutages
                binding.subgrpOutages.text = it.second?.subgroupOutages


                // Exactly 0.0 gets the grey badge and any other value gets green. For example, 0.0
                // shows a grey "0%" and 99.5 shows a green "99.5%".
                if (it.second?.todayAvailability == 0.0) {
                    binding.todaySAvailability.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.shape_rectangle_grey)
                } else {
                    binding.todaySAvailability.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.shape_rectangle_green)
                }

                binding.todaySAvailability.text =
                    decimalFormat.format(it.second?.todayAvailability) + "%"

                // The content section is revealed only after every field above has been filled.
                makeVisible(binding.content.id)
            } else {
                // Missing details show the no-network text for NO_INTERNET and the view model's
                // exception message for any other result.
                if (it.first == ApiResult.NO_INTERNET) {
                    binding.infoText.text = getString(R.string.no_network_connectivity)
                } else {
                    binding.infoText.text = monitorGroupDetailsViewModel.exceptionMessage
                }
                makeVisible(binding.infoSection.id)
            }
        }

        fetchMonitorGroupDetails()

    }


    // Resetting isSuppressClicked keeps a later callAPI from a list sheet from being sent as a
    // suppress request. ASSOCIATE and DISSOCIATE parse the saved associated-monitors text,
    // DELETESUBGROUP parses the saved sub-groups text into the same list, and ADDSUBGROUP
    // navigates and returns without composing a sheet.
    private fun showComposeViewForActionType(actionType: MonitorGroupActionType) {
        isSuppressClicked = false
        var associatedList: MutableList<MonitorGroupListItem> = mutableListOf()
        val subGroupList = mutableListOf<MonitorGroupListItem>()
        val isAssociateAction = (actionType == MonitorGroupActionType.ASSOCIATE)
        // True for every type except ASSOCIATE, including DELETESUBGROUP; it seeds the remembered
        // dissociate flag.
        val isDissociateAction = (actionType != MonitorGroupActionType.ASSOCIATE)

        if (actionType == MonitorGroupActionType.DISSOCIATE || actionType == MonitorGroupActionType.ASSOCIATE) {
            // An empty string is skipped, which leaves the list empty instead of parsing it.
            if (associatedMonitors != "")
                associatedList =
                    MonitorGroupDetailsViewModel.stringToSubItemsObject(associatedMonitors).toMutableList()
        } else if (actionType == MonitorGroupActionType.ADDSUBGROUP) {
            // The add-sub-group screen needs the group id, so resourceID must be set here.
            findNavController().navigate(
                MonitorGroupDetailsFragmentDirections.actionMonitorGroupDetailsFragmentToAddSubGroupFragment(
                    resourceID!!, true
                )
            )
            return
        } else if (actionType == MonitorGroupActionType.DELETESUBGROUP) {
            if (subGroups != "") {
                associatedList = MonitorGroupDetailsViewModel.stringToSubItemsObject(subGroups).toMutableList()
                println("sub group list$subGroupList")

            }
        }
        // The previous composition is disposed so the new sheet starts with fresh remembered
        // selections and search text.
        with(binding.composeView) {
            disposeComposition()
            removeAllViews()
            visibility = View.VISIBLE
        }
        binding.composeView.setContent {

            // Recomposes the sheet each time the view model publishes more monitors, for example
            // as later pages arrive.
            val infoResponse by monitorGroupDetailsViewModel.monitorsList.collectAsState()
            val showBottomSheet = remember { mutableStateOf(true) }
            val isDissociateClicked = remember { mutableStateOf(isDissociateAction) }
            val isRetryClicked = remember { mutableStateOf(false) }
            // Runs once when the sheet is first composed, and again each time the retry handler
            // flips isRetryClicked.
            LaunchedEffect(actionType, isRetryClicked.value) {
                showComposeViewForActionTypeCoroutine()
            }
            val coroutineScope = rememberCoroutineScope()
            // The when covers all four action types, so every sheet gets a title.
            val title = getString(
                when (actionType) {
                    MonitorGroupActionType.ASSOCIATE -> R.string.associate_monitors
                    MonitorGroupActionType.DISSOCIATE -> R.string.dissociate_monitors
                    MonitorGroupActionType.ADDSUBGROUP -> R.string.add_subgroup
                    MonitorGroupActionType.DELETESUBGROUP -> R.string.delete_subgroup
                })

            // The handlers are built around this fragment and the remembered flags, and
            // checkedIndexes starts empty, so no item is preselected.
            BottomSheetContentForTypeInfo(
                showBottomSheet = showBottomSheet.value,
                coroutineScope = coroutineScope,
                actionType = actionType,
                associatedList = associatedList,
                isAssociateAction = isAssociateAction,
                infoResponse = infoResponse,
                title = title,
                checkedIndexes = mutableListOf(),
                onDismissRequestCallBack = {
                    showBottomSheet.value = false
                },
                onRetryClicked = RetryClickHandler(isRetryClicked),
                onDissociateClicked = DissociateResultHandler(this@MonitorGroupDetailsFragment, isDissociateClicked),
                onItemSelected = ActionResultHandler(this@MonitorGroupDetailsFragment, actionType))
        }
    }


    // Owns the remembered state of the list sheet (sheet state, confirmation flag, pending action
    // and checked ids) and composes the ModalBottomSheet only while showBottomSheet is true.
    // skipPartiallyExpanded makes the sheet open fully rather than half way.
    @SuppressLint("UnrememberedMutableState")
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
    @Composable
    fun BottomSheetContentForTypeInfo(
        showBottomSheet: Boolean = true,
        coroutineScope: CoroutineScope,
        actionType: MonitorGroupActionType,
        associatedList: MutableList<MonitorGroupListItem>,
        isAssociateAction: Boolean = false,
        infoResponse: android.util.Pair<ApiResult, MutableList<AssociatedMonitorsDetails>?>,
        title: String = "Associate Monitors",
        checkedIndexes: List<String>,
        onDismissRequestCallBack: () -> Unit,
        onRetryClicked: (Boolean) -> Unit,
        onDissociateClicked: (Boolean) -> Unit,
        onItemSelected: (List<String>) -> Unit,
    ) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        WindowInsets.systemBars.asPaddingValues()

        val isLoading = remember {
            mutableStateOf("")
        }
        val showConfirmation = remember { mutableStateOf(false) }
        val pendingAction = remember { mutableStateOf<(() -> Unit)?>(null) }
        val selectedMonitors = remember { mutableStateListOf<String>() }
        val selectedGroups = remember { mutableStateListOf<String>() }

        // Seeded once from checkedIndexes; remember has no key, so later values of that parameter
        // are ignored.
        val checkedIdsList =
            remember {
                val list = mutableStateListOf<String>()
                list.addAll(checkedIndexes)
                list
            }

        if (showBottomSheet) {
            Box(modifier = Modifier.fillMaxSize()) {
                val density = LocalDensity.current
                val screenHeight = LocalConfiguration.current.screenHeightDp.dp
                // Updated by the pre-draw listener below and read by contentWindowInsets so the
                // sheet's insets follow the keyboard.
                val isImeVisible = remember { mutableStateOf(false) }

                // Track keyboard visibility so the sheet insets can follow it
                DisposableEffect(Unit) {
                    // Runs before every frame the fragment's view draws and reads the current IME
                    // visibility from the root insets. Returning true lets the draw go ahead.
                    val listener = ViewTreeObserver.OnPreDrawListener {
                        val insets = ViewCompat.getRootWindowInsets(requireView())
                        isImeVisible.value = insets?.isVisible(WindowInsetsCompat.Type.ime()) == true
                        true
                    }
                    requireView().viewTreeObserver.addOnPreDrawListener(listener)
                    // Removing the listener when the sheet leaves composition stops it from
                    // updating a state that is no longer shown.
                    onDispose {
                        requireView().viewTreeObserver.removeOnPreDrawListener(listener)
                    }
                }

                // On dismiss, the hide animation finishes before the callback sets showBottomSheet
                // to false, so the sheet slides away before it is removed. The content uses IME
                // insets only while the keyboard is visible and no insets otherwise.
                ModalBottomSheet(
                    onDismissRequest = {
                        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                            onDismissRequestCallBack()
                        }
                    },
                    sheetState = sheetState,
                    shape = RoundedCornerShape(
                        topStart = 12.dp,
                        topEnd = 12.dp,
                    ),
                    tonalElevation = 0.dp,
                    dragHandle = { BottomSheetDefaults.DragHandle() },
                    contentWindowInsets = {
                        if (isImeVisible.value) WindowInsets.ime else WindowInsets(0, 0, 0, 0)
                    }
                ) {
                    // The arguments are positional and must follow BottomSheetBody's parameter
                    // order; showConfirmation fills its showAlertDialog slot.
                    BottomSheetBody(
                        actionType,
                        title,
                        associatedList,
                        isAssociateAction,
                        infoResponse,
                        isLoading.value,
                        checkedIdsList,
                        onRetryClicked,
                        onDissociateClicked,
                        onItemSelected,
                        coroutineScope,
                        sheetState,
                        onDismissRequestCallBack,
                        showConfirmation,
                        pendingAction
                    )
                }
            }
        }

    }


    // One selectable row with a checkbox and a label. Clicking the row flips a local state seeded
    // once from isChecked and reports the new value. The checkbox and the text styling read the
    // isChecked parameter, so what the row shows follows the caller's state.
    @Composable
    fun MonitorTypeRow(
        index: Int,
        textToDisplay: String,
        isChecked: Boolean,
        backgroundColor: Color,
        onCheckedChange: (Boolean) -> Unit,
    ) {

        val checked = remember {
            mutableStateOf(isChecked)
        }

        fun handleCheckedChange(value: Boolean) {
            checked.value = value
            onCheckedChange.invoke(value)
        }

        val selectedItems = mutableListOf<String>()
        Column(
            modifier = Modifier,
        ) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .clickable {
                    handleCheckedChange(!checked.value)
                },
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {


                Checkbox(
                    checked = isChecked,
                    onCheckedChange = onCheckedChange,
                    colors = CheckboxDefaults.colors(
                        checkedColor = APMColors.selectedTextFieldBorder,
                        uncheckedColor = APMColors.colorSuspended,
                        checkmarkColor = APMColors.colorWhite
                    )
                )


                // A checked row uses medium weight 500 in the selected colour; an unchecked row
                // uses regular weight 400 in the title colour.
                val fontFamily =
                    if (isChecked) FontFamily(Font(R.font.roboto_medium)) else FontFamily(Font(R.font.roboto_regular))
                val fontWeight = if (isChecked) FontWeight(500) else FontWeight(400)
                val textColor: Color =
                    if (isChecked) APMColors.radioButtonSelectedText else APMColors.titleTextColor


                // The label stays on one line and ends in an ellipsis when too long.
                Text(
                    text = textToDisplay, Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 0.dp,
                            top = 15.dp,
                            end = 10.dp,
                            bottom = 15.dp
                        ), maxLines = 1,
                    softWrap = false,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle(
                        color = textColor,
                        fontSize = 15.sp,
                        fontWeight = fontWeight,
                        fontFamily = fontFamily
                    )
                )
            }


        }
    }


    // Uses the default sheet state, so the sheet may rest partially expanded. Dismissing it
    // reports false to onDismiss.
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ActionBottomSheet(onDismiss: (Boolean) -> Unit) {
        val sheetState = rememberModalBottomSheetState()
        val coroutineScope = rememberCoroutineScope()
        ModalBottomSheet(
            onDismissRequest = {
                onDismiss.invoke(false)
            },
            sheetState = sheetState
        ) {

            ActionBottomSheetContent(
                coroutineScope,
                sheetState,
                onDismiss
            )
        }
    }


    // The manage button's id selects the unmanage title and a non-suppress request; any other id
    // selects suppress. The picker reports back to this fragment, and the timestamp makes each
    // show tag unique.
    private fun createPopup(id: Int) {

        val bsdc = BottomSheetDialogClass()
        bsdc.setCancelable(true)

        if (id == binding.btnManage.id) {
            isSuppressClicked = false
            bsdc.setMonitorTitle("Unmanage", binding.name.text.toString())
        } else {
            isSuppressClicked = true
            bsdc.setMonitorTitle("Suppress Alarms for ", binding.name.text.toString())
        }
        bsdc.setOnDateTimeSelectedListener(this)
        bsdc.show(
            requireActivity().supportFragmentManager,
            "BottomSheetDialogForAction_" + System.currentTimeMillis()
        )
    }

    // Shows the loader, then chooses the request. Unless suppress was picked, text containing
    // "associate" or "dissociate" in any case goes to associate or dissociate with resID, text
    // containing lowercase "delete" removes a sub-group, and any other text goes to
    // monitorGroupAction with flag 0. Suppress always sends "Suppress" with flag 1. For example,
    // "Associate" matches ignoring case.
    fun callAPI(text: String, resID: String = "") {
        uiScope.launch {
            fullPageOverlayProgressLoader.show()

            if (!isSuppressClicked) {
                if (text.contains("associate", true) || text.contains(
                        "dissociate",
                        true
                    )
                ) {
                    handleAPIResult(
                        monitorGroupDetailsViewModel.monitorGroupActionAssociateOrDissociate(
                            text,
                            resID
                        )
                    )
                } else if (text.contains("delete")) {
                    handleAPIResult(
                        monitorGroupDetailsViewModel.monitorGroupActionDeleteSubGroup(
                            resID
                        )
                    )
                } else {
                    handleAPIResult(
                        monitorGroupDetailsViewModel.monitorGroupAction(
                            text,
                            timeInMillisForUnManageAction,
                            0
                        )
                    )
                }
            } else
                handleAPIResult(
                    monitorGroupDetailsViewModel.monitorGroupAction(
                        "Suppress",
                        timeInMillisForUnManageAction,
                        1
                    )
                )

            // Runs after handleAPIResult, so the loader stays up until any toast or alert has been
            // shown; the manage button is then usable again.
            fullPageOverlayProgressLoader.dismiss()
            binding.btnManage.isEnabled = true
            binding.btnManage.isClickable = true
        }
    }

    // Success shows the message as a toast and reloads the details. Any other result shows it in
    // an alert whose OK button just closes it.
    private fun handleAPIResult(data: Pair<ApiResult, String>) {
        // An empty message shows nothing and also skips the refresh after success. A screen left
        // while the request ran shows nothing either.
        if (data.second.isEmpty() || !isAdded) return
        if (data.first == ApiResult.SUCCESS) {

            Toast.makeText(requireContext(), data.second, Toast.LENGTH_SHORT).show()
            fetchMonitorGroupDetails()
        } else {
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
            builder.setMessage(data.second)
                .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                    dialog.cancel()
                }
            builder.create()
            builder.show()
        }
    }

    override fun onDateTimeSelected(timeInMillis: Long?) {
        // Null is stored as is and passed on to the next unmanage or suppress request.
        timeInMillisForUnManageAction = timeInMillis
    }


    // A closed picker sends the action named by the manage button's current label, and
    // isSuppressClicked from createPopup decides whether it goes as suppress. Otherwise the manage
    // button is only re-enabled.
    override fun onBottomSheetDismissed(isclosed: Boolean) {
        isBottomSheetClosed = isclosed
        if (isclosed) {
            callAPI(binding.btnManageTxt.text.toString())
        } else {
            binding.btnManage.isEnabled = true
        }
    }


    private fun changeManageButtonTextAndVisibility() {
        if (binding.btnManageTxt.text == getString(R.string.manage)) {
            binding.btnManageTxt.text = getString(R.string.unmanage)
            binding.btnManageIcon.setImageResource(R.drawable.unmanage)
            binding.btnSuppressAlarms.visibility = View.VISIBLE
        } else {
            binding.btnManageTxt.text = getString(R.string.manage)
            binding.btnManageIcon.setImageResource(R.drawable.manage)
            binding.btnSuppressAlarms.visibility = View.GONE
        }
    }

    private fun sendExceptionToApptics(exception: Exception) {
        // A null exception message is sent as the text "null".
        val properties = JSONObject()
        properties.put(
            "nav_graph_error",
            exception.message.toString()
        )
        AppticsEvents.addEvent(
            ZAEvents.APM.NAV_GRAPH_ERROR,
            properties
        )
    }


    fun fetchMonitorGroupDetails() {
        // A missing resource id is sent as "0".
        monitorGroupDetailsViewModel.fetchMonitorGroupDetails(resourceID ?: "0")
    }

    // Exactly one of the info, loader and content sections is visible afterwards; an id matching
    // none of them changes nothing.
    private fun makeVisible(item: Int) {
        if (item == binding.infoSection.id) {
            binding.infoSection.visibility = View.VISIBLE
            binding.loader.visibility = View.GONE
            binding.content.visibility = View.GONE
            return
        }
        if (item == binding.loader.id) {
            binding.infoSection.visibility = View.GONE
            binding.loader.visibility = View.VISIBLE
            binding.content.visibility = View.GONE
            return
        }
        if (item == binding.content.id) {
            binding.infoSection.visibility = View.GONE
            binding.loader.visibility = View.GONE
            binding.content.visibility = View.VISIBLE
            return
        }
    }

    /**
     * The body of the associate, dissociate and delete-sub-group sheet: the list with its search
     * box, selection and action button, built by MonitorGroupDetailsBottomSheetContent.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ColumnScope.BottomSheetBody(
        actionType: MonitorGroupActionType,
        title: String,
        associatedList: MutableList<MonitorGroupListItem>,
        isAssociateAction: Boolean,
        infoResponse: android.util.Pair<ApiResult, MutableList<AssociatedMonitorsDetails>?>,
        isLoading: String,
        checkedIdsList: SnapshotStateList<String>,
        onRetryClicked: (Boolean) -> Unit,
        onDissociateClicked: (Boolean) -> Unit,
        onItemSelected: (List<String>) -> Unit,
        coroutineScope: CoroutineScope,
        sheetState: SheetState,
        onDismissRequestCallBack: () -> Unit,
        showAlertDialog: MutableState<Boolean>,
        pendingAction: MutableState<(() -> Unit)?>,
    ) {
        // The search text and three selection lists are remembered here. The temporary list is
        // seeded once from checkedIdsList, and all of them reset when composeView is disposed for
        // a new sheet.
        val searchQuery = remember { mutableStateOf("") }
        val checkedIndexesTemp = remember { mutableStateListOf<String>().apply { addAll(checkedIdsList) } }
        val checkedIndexesAssociated = remember { mutableStateListOf<String>() }
        val checkedIndexesDissociated = remember { mutableStateListOf<String>() }

        // The content object receives every piece of state and every handler, and invoke()
        // composes it in this column scope. An empty monitor list stands in when the response has
        // none.
        with(
            MonitorGroupDetailsBottomSheetContent(
                screenHeight = LocalConfiguration.current.screenHeightDp.dp,
                actionType = actionType,
                isAssociateAction = isAssociateAction,
                associatedList = associatedList,
                title = title,
                onDissociateClicked = onDissociateClicked,
                apiResult = infoResponse.first,
                associatedMonitorsDetails = infoResponse.second ?: listOf(),
                fragment = this@MonitorGroupDetailsFragment,
                checkedIndexes = checkedIdsList,
                checkedIndexesTemp = checkedIndexesTemp,
                coroutineScope = coroutineScope,
                sheetState = sheetState,
                onDismissRequestCallBack = onDismissRequestCallBack,
                searchQuery = searchQuery,
                onRetryClicked = onRetryClicked,
                checkedIndexesAssociated = checkedIndexesAssociated,
                checkedIndexesDissociated = checkedIndexesDissociated,
                onItemSelected = onItemSelected,
                showAlertDialog = showAlertDialog,
                pendingAction = pendingAction
            )
        ) {
            invoke()
        }
    }

    /**
     * The group actions: manage, unmanage and suppress alarms. Unmanage and suppress go through the
     * time picker (createPopup) before the request is sent.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ActionBottomSheetContent(
        coroutineScope: CoroutineScope,
        sheetState: SheetState,
        onDismiss: (Boolean) -> Unit,
    ) {
        // Manage clears isSuppressClicked and sends at once. Unmanage and suppress open the
        // picker, which sends the request later through onBottomSheetDismissed.
        val actions = listOf<Pair<Int, () -> Unit>>(
            R.string.manage to {
                isSuppressClicked = false
                callAPI(getString(R.string.manage))
            },
            R.string.unmanage to { createPopup(binding.btnManage.id) },
            R.string.group_details_suppress_alarms to { createPopup(binding.btnSuppressAlarms.id) }
        )
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 30.dp)) {
            Text(
                text = getString(R.string.group_details_group_actions),
                modifier = Modifier.padding(start = 15.dp, top = 5.dp, end = 15.dp, bottom = 10.dp),
                style = TextStyle(color = APMColors.titleTextColor, fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.roboto_medium)))
            )
            // Each item starts hiding the sheet, with onDismiss(false) run on completion, and runs
            // its action right away without waiting for the animation.
            actions.forEach { (label, action) ->
                Text(
                    text = getString(label),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            coroutineScope.launch { sheetState.hide() }
                                .invokeOnCompletion(BottomSheetDismissCallback(sheetState) { onDismiss(false) })
                            action()
                        }
                        .padding(horizontal = 15.dp, vertical = 15.dp),
                    style = TextStyle(color = APMColors.titleTextColor, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.roboto_regular)))
                )
            }
        }
    }

    /**
     * Setters and getters of the sheets' remembered states, used by the click handlers built for
     * them.
     */
    companion object {
        /**
         * This and setShowAlertDialog both write the same boolean state.
         */
        fun setBottomSheetAlertDialog(showAlertDialog: MutableState<Boolean>, value: Boolean) {
            showAlertDialog.value = value
        }

        fun setShowAlertDialog(showAlertDialog: MutableState<Boolean>, value: Boolean) {
            showAlertDialog.value = value
        }

        /**
         * The pending action is stored as state so that a confirmation can run it later; null
         * clears it.
         */
        fun setBottomSheetPendingAction(pendingAction: MutableState<(() -> Unit)?>, value: (() -> Unit)?) {
            pendingAction.value = value
        }

        fun getBottomSheetPendingAction(pendingAction: MutableState<(() -> Unit)?>): (() -> Unit)? =
            pendingAction.value

        /**
         * Reads and writes a row's local checked state for handlers created outside composition.
         */
        fun setIsCheckedLocal(isCheckedLocal: MutableState<Boolean>, value: Boolean) {
            isCheckedLocal.value = value
        }

        fun isCheckedLocal(isCheckedLocal: MutableState<Boolean>): Boolean = isCheckedLocal.value
    }
}
