/*
 * Shows a Compose form for creating a monitor group, or a sub-group under a given resource, and
 * handles the server's reply to that form. onAttach gets the fragment-scoped view model and starts
 * loading users and locations. onViewCreated reads the navigation arguments that choose sub-group
 * mode and the title. The composable keeps all form state in remembered states and hands them to
 * the content. handleAPIResult turns the reply text into a toast and navigation to the group
 * details, or into an alert dialog.
 */
package com.calvodex.apm.modules.groups

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.coroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.calvodex.apm.R
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.delay
import module.login.ui.utilities.LoginHelper
import org.json.JSONObject

class AddMonitorGroupFragment : Fragment() {
    /**
     * Assigned in onAttach, so reading it before the fragment is attached throws, as with any
     * uninitialized lateinit property.
     */
    lateinit var groupsViewModel: GroupsViewModel
    /**
     * Stays false unless the arguments carry is_subgroup; it also decides whether navigation after
     * success uses launchSingleTop.
     */
    var isSubGroup = false
    /**
     * Stays empty unless the arguments carry resource_id.
     */
    var resID = ""

    data class SelectedUser(val userId: Int, val userName: String)
    data class SelectedLocation(val locationId: Int, val locationName: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Because the owner is the fragment, the view model lives as long as this fragment, and
        // recompositions all read the same instance.
        groupsViewModel = ViewModelProvider(this).get(GroupsViewModel::class.java)
        // Fetching starts before any view exists, so userData and locationData may already hold
        // results when the screen first collects them.
        groupsViewModel.fetchAllUsers()
        groupsViewModel.fetchAllLocations()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The fragment's whole view is a ComposeView, and no XML layout is inflated for it.
        return ComposeView(requireContext()).apply {
            setContent {
                AddNewMonitorGroupScreen()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Animates the activity toolbar's horizontal offset to 1 pixel over 300 ms, if the
        // activity has a toolbar with that id.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.animate()
            ?.translationX(1f)?.setDuration(300)?.start()
        // With no arguments, both fields keep their defaults and the action bar title is left
        // unchanged.
        arguments?.let { bundle ->
            isSubGroup = bundle.getBoolean("is_subgroup", false)
            resID = bundle.getString("resource_id", "")
            // with makes the chosen title string the receiver, so this inside the block is that
            // string, not the fragment.
            with(if (isSubGroup) getString(R.string.add_subgroup) else getString(R.string.add_new_monitor_group)) {
                (activity as? AppCompatActivity)?.supportActionBar?.setTitle(this)
            }
        }
    }

    @Composable
    fun AddNewMonitorGroupScreen() {
        val snackbarHostState = remember { SnackbarHostState() }
        val scope = rememberCoroutineScope()

        // Connectivity is checked once when the state is first remembered, and after that only
        // when a retry runs.
        val isNetworkAvailable = remember { mutableStateOf(checkIfNetworkIsAvailable(requireContext())) }
        val isLoading = remember { mutableStateOf(false) }
        val retryTriggered = remember { mutableStateOf(false) }
        val error1 = remember { mutableStateOf(false) }
        val error2 = remember { mutableStateOf(false) }
        val groupName = remember { mutableStateOf("") }
        val groupDescription = remember { mutableStateOf("") }
        val isDescriptionEnabled = remember { mutableStateOf(false) }
        val isCheckboxEnabledForSubGroup = remember { mutableStateOf(false) }
        val invalidNameErrorMsg = remember { mutableStateOf(false) }
        val isSubGroupEnabled = remember { mutableStateOf(false) }

        val userList by groupsViewModel.userData.collectAsState()
        val locationList by groupsViewModel.locationData.collectAsState()

        // These two use rememberSaveable, so they survive configuration changes, while the plain
        // remember states above are reset.
        var selectedGroupTypeText by rememberSaveable { mutableStateOf("") }
        var selectedGroupTypeValue by rememberSaveable { mutableStateOf("") }

        val selectedUsers = remember { mutableStateListOf<SelectedUser>() }
        val selectedLocation = remember { mutableStateOf(SelectedLocation(-1, "")) }
        // Builds seven checkbox states whose initial values are [true, false, false, true, true,
        // true, true].
        val checkBoxList = remember {
            mutableStateListOf<Boolean>().apply {
                repeat(7) { index ->
                    add(index != 1 && index != 2) // Adds true except for index 1 and 2
                }
            }
        }
        val fieldsEnabled = remember { mutableStateOf(true) }

        // Keyed on retryTriggered, so every change restarts the effect. Setting it true runs the
        // check, and the reset to false restarts the effect again but skips the branch.
        LaunchedEffect(retryTriggered.value) {
            if (retryTriggered.value) {
                isLoading.value = true
                isNetworkAvailable.value = checkIfNetworkIsAvailable(requireContext())
                // The 500 ms pause keeps the loading state visible even when the connectivity
                // check returns at once.
                delay(500)
                isLoading.value = false
                retryTriggered.value = false
            }
        }

        Scaffold { padding->
            AddNewMonitorGroupScreenContent(
                isNetworkAvailable = isNetworkAvailable,
                isLoading = isLoading,
                retryTriggered = retryTriggered,
                checkBoxList = checkBoxList,
                context = this,
                selectedUsers = selectedUsers,
                selectedLocation = selectedLocation,
                isCheckboxEnabledForSubGroup = isCheckboxEnabledForSubGroup,
                error1 = error1,
                groupName = groupName,
                groupDescription = groupDescription,
                isDescriptionEnabled = isDescriptionEnabled,
                invalidNameErrorMsg = invalidNameErrorMsg,
                isSubGroupEnabled = isSubGroupEnabled,
                selectedGroupTypeText = selectedGroupTypeText,
                error2 = error2,
                selectedGroupTypeValue = selectedGroupTypeValue,

                userList = userList,
                locationList = locationList
            )
        }

    }

    fun checkIfNetworkIsAvailable(context: Context): Boolean {
        var available = false
        // If no ConnectivityManager is returned, the method reports false.
        ContextCompat.getSystemService(context,ConnectivityManager::class.java)?.let {
            available = it.isNetworkAvailable()
        }
        return available
    }

    /**
     * data is either the raw response JSON or an error text, such as the literal "error" passed
     * from the catch block below.
     */
    fun handleAPIResult(data: String) {
        println("data$data")
        // The first three keywords are matched case-sensitively and the last two ignore case. Any
        // match is treated as a failure, and the text is not parsed.
        if ((data.contains("online demo") || data.contains("error") || data.contains(
                "unknown"
            )
                    || data.contains("No network", ignoreCase = true) || data.contains(
                "unable to reach server",
                ignoreCase = true
            ))
        ) {
            // The failure event is recorded unless the stored isDemoConnected value is "true". A
            // missing value defaults to "false", so the event is recorded.
            if (
                LoginHelper.readEncryptedValueForLogin(requireContext(), "isDemoConnected", "false") != "true"
            ) {
                AppticsEvents.addEvent(ZAEvents.MonitorGroupList.addGroupAction_Failure)
            }
            // Prefer the view model's exception message when one is set
            val builder = AlertDialog.Builder(requireActivity())
            // A non-empty exception message from the view model replaces the raw reply text in the
            // dialog.
            val msg = if (groupsViewModel.exceptionMessageAddGroup.isNotEmpty()) {
                groupsViewModel.exceptionMessageAddGroup
            } else data


            builder
                .setMessage(msg)
                .setPositiveButton(
                    getString(R.string.ok)
                ) { dialog, _ -> dialog.cancel() }
            builder.create()
            builder.show()

        } else {
            try {
                val jsonRoot = JSONObject(data)
                // A missing response-code gives "0". A non-numeric value makes parseInt below
                // throw, which the catch turns into the error path.
                val responseCode: String = jsonRoot.optString("response-code", "0")
                val resourceId: String? = jsonRoot.optString("resourceid", "0")
                // If any node along this chain is missing, an opt call returns null and the next
                // call throws. That exception is caught below as well.
                val messageJsonNode = jsonRoot.optJSONObject("response").optJSONArray("result").optJSONObject(0).optString("message")
                // Only code 4000 counts as success here; any other parsed code shows the server's
                // message in a dialog.
                if (Integer.parseInt(responseCode) == 4000) {
                    val demoConnected =
                        LoginHelper.readEncryptedValueForLogin(requireContext(), "isDemoConnected", "false") == "true"
                    println("demo selected$demoConnected")
                    if (!demoConnected) {
                        AppticsEvents.addEvent(ZAEvents.MonitorGroupList.addGroupAction_Success)
                    }
                    Toast.makeText(requireContext(), messageJsonNode, Toast.LENGTH_SHORT).show()
                    val navBuilder =
                        NavOptions.Builder().setPopUpTo(R.id.addMonitorGroupFragment, true)
                    val  actionViewMonitorGroups = AddMonitorGroupFragmentDirections.actionAddMonitorGroupsToMonitorGroupDetailsFragment(
                        resourceId!!
                    )
                    // Single-top launch is applied only when adding a top-level group, not a
                    // sub-group.
                    if (!isSubGroup) navBuilder.setLaunchSingleTop(true)
                    val options = navBuilder.build()
                    findNavController().navigate(actionViewMonitorGroups, options)
                } else {
                    AppticsEvents.addEvent(ZAEvents.MonitorGroupList.addGroupAction_Failure)
                    val builder = AlertDialog.Builder(requireActivity())

                    builder
                        .setMessage(messageJsonNode)
                        .setPositiveButton(
                            getString(R.string.ok)
                        ) { dialog, _ -> dialog.cancel() }
                    builder.create()
                    builder.show()
                }
            } catch (ex: Exception) {
                // The literal "error" matches the keyword check, so this recursion goes at most
                // one level deep. It shows the view model's exception message if set, otherwise
                // "error".
                handleAPIResult("error")
            }
        }
    }

    /**
     * Sends the form: a sub-group of resID, or a monitor group (with the ticked web-app components
     * for a web-app group). Returns the server's reply or the error text.
     */
    suspend fun submitGroup(
        locationId: String,
        ownerIds: String,
        checkboxStates: SnapshotStateList<Boolean>,
        groupName: MutableState<String>,
        isWebappGroup: MutableState<Boolean>,
        descriptionText: MutableState<String>,
        selectedGroupTypeValue: MutableState<String>,
    ): String = coroutineScope {
        // coroutineScope passes this suspend call's scope to CreateMonitorGroupResult, and the
        // call returns only after every child coroutine started in that scope has finished.
        CreateMonitorGroupResult(
            this@AddMonitorGroupFragment, locationId, ownerIds, checkboxStates, groupName,
            isWebappGroup, descriptionText, selectedGroupTypeValue
        ).invoke(this)
    }

    /** Setters and getters of the form's remembered states, used by the form's items. */
    companion object {
        /**
         * Each helper only writes or reads the given MutableState, so composables reading that
         * state recompose after a write.
         */
        fun setWebappGroup(isWebappGroup: MutableState<Boolean>, value: Boolean) {
            isWebappGroup.value = value
        }

        fun setEnableCreateButton(enableCreateButton: MutableState<Boolean>, value: Boolean) {
            enableCreateButton.value = value
        }

        /**
         * Reads the current value without holding any state of its own.
         */
        fun isEnableCreateButton(enableCreateButton: MutableState<Boolean>): Boolean = enableCreateButton.value

        fun setGroupName(groupName: MutableState<String>, value: String) {
            groupName.value = value
        }

        fun setDescriptionText(descriptionText: MutableState<String>, value: String) {
            descriptionText.value = value
        }
    }
}
