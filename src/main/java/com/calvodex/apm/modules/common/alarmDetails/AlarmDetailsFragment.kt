/*
 * Shows one alarm's details and lets the user acknowledge, clear, share it or open the monitor it
 * belongs to. onAttach creates the view model and overlay loader, then onViewCreated wires the
 * listeners and observers and starts the first fetch. The view model's data LiveData holds a pair
 * of result status and alarm, and it decides which of the loader, content or info section
 * makeVisible shows. Acknowledge and clear run on uiScope, a main-thread scope cancelled in
 * onDestroy, and send their status and message pair to handleAPIResult.
 */
package com.calvodex.apm.modules.common.alarmDetails

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.google.android.material.snackbar.Snackbar
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.databinding.FragmentAlarmDetailsBinding
import com.calvodex.apm.utils.api_utils.getAppDelegate
import com.calvodex.apm.utils.api_utils.healthSeverity2Drawable
import com.calvodex.apm.utils.api_utils.keyWord2DrawableResID
import com.calvodex.apm.utils.kotlin_extensions.layout_utils.FullPageOverlayProgressLoader
import com.zoho.apptics.analytics.AppticsEvents.addEvent
import com.zoho.apptics.analytics.ZAEvents

import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.json.JSONObject

class AlarmDetailsFragment : Fragment() {

    /**
     * Read from the "resourceID" argument in onCreate; when null, fetchAlarmDetails sends "0"
     * instead.
     */
    private var resourceID: String? = null
    /**
     * Only true shows the open-linked button; false or null (no arguments bundle) hides it.
     */
    private var showLinked: Boolean? = null

    /**
     * Assigned in onAttach, so it exists before onViewCreated observes it.
     */
    lateinit var alarmDetailsViewModel: AlarmDetailsViewModel

    private lateinit var binding: FragmentAlarmDetailsBinding
    /**
     * Built in onViewCreated from a localized pattern and used by both the created-on field and
     * shareAlarm, so sharing depends on onViewCreated having run.
     */
    private lateinit var dateFormat: SimpleDateFormat

    /**
     * Not bound to the view lifecycle; only onDestroy cancels it.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)

    /*Full Page Overlay progress bar instance*/
    lateinit var fullPageOverlayProgressLoader: FullPageOverlayProgressLoader
    /**
     * Technician text captured when acknowledge is tapped; newTechnicianValue is refreshed on
     * every data load, and handleAPIResult compares the two.
     */
    private var oldTechnicianValue = ""
    private var newTechnicianValue = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host is not an AppCompatActivity; the exception is ignored and
        // the action bar stays as it is.
        try {
            (activity as AppCompatActivity).supportActionBar?.show()
        } catch (e: Exception) {

        }

        // Without arguments both fields stay null, so the fetch uses "0" and the linked button is
        // hidden.
        arguments?.run {
            resourceID = getString("resourceID")
            showLinked = getBoolean("show_linked")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)


        /* Lib to implement full page overlay progress bar*/
        fullPageOverlayProgressLoader = FullPageOverlayProgressLoader(context)
        // Scoped to this fragment, so the same view model instance is kept across configuration
        // changes.
        alarmDetailsViewModel = ViewModelProvider(this).get(AlarmDetailsViewModel::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentAlarmDetailsBinding.inflate(inflater)
        return binding.root
    }

    /**
     * General helper function to handle all api callback
     */
    private fun Pair<ApiResult, String>.handleAPIResult(){
        // second value is a optional message to show to user; a screen left while the request
        // ran shows nothing
        if(this.second.isEmpty() || !isAdded){
            return
        }
        // A success message is shown as a snackbar only when both technician values are non-empty
        // and equal, with advice to check later added; e.g. "T1" before the tap and "T1" after
        // gives the snackbar, while "T1" then "T2" gives a short toast. Any other status opens a
        // dialog with the message and an OK button that cancels it.
        if (this.first == ApiResult.SUCCESS) {
            if( oldTechnicianValue.isNotEmpty() && newTechnicianValue.isNotEmpty())
            {
                if( oldTechnicianValue == newTechnicianValue)
                {
                    Snackbar.make(binding.content, this.second+" Please check after sometime to see the result.", Snackbar.LENGTH_LONG).show();
                }
                else
                    Toast.makeText(requireContext(), this.second, Toast.LENGTH_SHORT).show()
            }
            else
                Toast.makeText(requireContext(), this.second, Toast.LENGTH_SHORT).show()

        } else {
            AlertDialog.Builder(requireActivity()).run {
                setMessage(this@handleAPIResult.second)
                setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                    dialog.cancel()
                }
                create()
                show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Created before the data observer is registered, because the observer formats modTime
        // with it.
        dateFormat = SimpleDateFormat(
            requireContext().getString(R.string.alarms_time_format),
            Locale.getDefault()
        )

        // Read from the app delegate's encrypted store with a default of "true"; only the exact
        // string "false" hides the share button, here and after every data load.
        var allowUrl = getAppDelegate().readEncryptedValue("allow_url", "true")
        if (allowUrl == "false") {
            binding.fab.visibility = View.GONE
            binding.fab.hide()
        }

        // Reacts only to true: it shows the loader and stops the swipe spinner. When loading ends,
        // the data observer chooses the next section.
        alarmDetailsViewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                makeVisible(binding.loader.id)
                binding.content.isRefreshing = false
            }
        }

        // Swipe-to-refresh and the refresh button both run the same fetch.
        binding.content.setOnRefreshListener {
            fetchAlarmDetails()
        }

        binding.refreshButton.setOnClickListener {
            fetchAlarmDetails()
        }

        binding.btnAck.setOnClickListener {
            // Captured before the operation so the message handling can compare it with the
            // technician that arrives later.
            oldTechnicianValue = binding.technician.text.toString()
            uiScope.launch {

                fullPageOverlayProgressLoader.show()
                // The current acknowledgable flag picks the operation: true sends "PickupAlarm",
                // while false or no loaded data sends "UnpickupAlarm".
                val operation = if (alarmDetailsViewModel.data.value?.second?.acknowledgable == true) "PickupAlarm" else "UnpickupAlarm"
                // alarmOperation suspends on the main scope while the overlay covers the page, and
                // the overlay is dismissed after the result is handled.
                alarmDetailsViewModel.alarmOperation(operation).handleAPIResult()
                fullPageOverlayProgressLoader.dismiss()
            }
        }

        // This button is visible only when the loaded severity is not 5.
        binding.btnClear.setOnClickListener {
            uiScope.launch {
                fullPageOverlayProgressLoader.show()
                val operation = "ClearAlarm"
                alarmDetailsViewModel.alarmOperation(operation).handleAPIResult()
                fullPageOverlayProgressLoader.dismiss()
            }
        }
        when (showLinked) {

            true -> {
                binding.btnOpenLinked.visibility = View.VISIBLE
                // Starts true and becomes false when the loaded type is "APM-Insight-Instance" at
                // tap time; it is passed as isApplication.
                var isApp = true
                binding.btnOpenLinked.setOnClickListener {

                    if (alarmDetailsViewModel.data.value?.second?.type == "APM-Insight-Instance") isApp =
                        false

                    // Expects data to hold a loaded alarm. The type picks the destination: "HAI"
                    // goes to group details, the two APM-Insight types go to insight details, and
                    // every other type goes to monitor details, each with the alarm's resourceID.
                    alarmDetailsViewModel.data.value!!.second.type.run {
                        val action = when {
                            this == "HAI" -> {
                                addEvent(ZAEvents.APM.openGroupDetails)
                                AlarmDetailsFragmentDirections.actionAlarmDetailsFragmentToMonitorGroupDetailsFragment(
                                    alarmDetailsViewModel.data.value!!.second.resourceID
                                )

                            }
                            //  alert has reported from instance level monitor. app and insight dashboard in this case depending on type.
                            listOf("APM-Insight-Application", "APM-Insight-Instance").contains(this) -> {
                                addEvent(ZAEvents.APM.openGroupDetails)
                                AlarmDetailsFragmentDirections.actionAlarmDetailsFragmentToInsightDetailsFragment(
                                    alarmDetailsViewModel.data.value!!.second.resourceID,
                                    isApplication = isApp
                                )

                            }
                            // Other traditional type of monitors
                            else -> {
                                addEvent(ZAEvents.APM.openMonitorDetails)
                                AlarmDetailsFragmentDirections.actionAlarmDetailsFragmentToMonitorDetailsFragment(
                                    alarmDetailsViewModel.data.value!!.second.resourceID

                                )
                            }
                        }
                        // A navigation exception, such as an action that the current destination
                        // does not define, is caught. Its message is sent as analytics under two
                        // event names instead of crashing.
                        try {
                            findNavController().navigate(action)
                        } catch (e: Exception) {
                            JSONObject().apply {
                                put("nav_graph_error", e.message.toString())
                                addEvent(
                                    ZAEvents.APM_Notifications.ZA_Notification_Received, this@apply
                                )
                                addEvent(
                                    ZAEvents.APM.NAV_GRAPH_ERROR, this@apply
                                )
                            }

                        }
                    }

                }
            }
            else -> {
                binding.btnOpenLinked.visibility = View.GONE
            }
        }

        binding.fab.setOnClickListener {
            shareAlarm()
        }

        // LOADING emissions are ignored. A loaded alarm fills the content, and a null alarm shows
        // the info section with an error text.
        alarmDetailsViewModel.data.observe(viewLifecycleOwner) {

            if (it.first == ApiResult.LOADING) return@observe

            if ( it.second != null ) {

                // Severity 5 hides the clear button; every other value shows it.
                binding.btnClear.visibility = if ( it.second.severity!=5 ) View.VISIBLE else View.GONE
                val img = keyWord2DrawableResID(
                    requireContext(), it.second.type
                )
                // The looked-up id may not resolve to a drawable, and the resulting
                // NotFoundException falls back to monitor_icon.
                try {
                    binding.descriptionImage.setImageResource(img)
                } catch (e: Resources.NotFoundException) { // if no drawable present for the icon given in json.
                    binding.descriptionImage.setImageResource(R.drawable.monitor_icon)
                }
                // setting field data
                binding.name.text = it.second.name
                binding.type.text = it.second.typeDisplayName
                // The helper returns a pair: first is the background drawable for the colour
                // swatch, second is the severity label.
                healthSeverity2Drawable(it.second.severity, requireContext()).run {
                    binding.severity.text = this.second
                    binding.severityColour.background = this.first
                }
                binding.technician.text = it.second.technician
                // The formatted time has its lowercase am/pm markers raised, e.g. "3:05 pm"
                // becomes "3:05 PM".
                binding.createdOn.text = dateFormat.format(it.second.modTime).toString().replace("am","AM").replace("pm","PM")

                // Updated on every load, so handleAPIResult compares against the most recent
                // technician.
                newTechnicianValue = it.second.technician

                // The label and icon show the action the next tap performs, matching how the click
                // listener picks the operation.
                if ( it.second.acknowledgable )
                {
                    binding.btnAckText.text = getString( R.string.acknowledge )
                    binding.btnAckImage.setImageResource( R.drawable.ack )
                }
                else {
                    binding.btnAckText.text = getString( R.string.unAcknowledge )
                    binding.btnAckImage.setImageResource( R.drawable.unack )
                }

                // The style block uses colour resource values read as strings and is put in front
                // of the root-cause HTML, so the WebView text follows the app's colours.
                val color = "<style>" +
                        "  * {" +
                        "  text-align: left;" +
                        "   font: normal normal normal 15px/22px Roboto;" +
                        "   letter-spacing: 0px;" +
                        "   color : " + getString(R.color.Lt_font_black) +
                        "  background: " + getString(R.color.Lt_color_surface) +
                        "  opacity: 1;" +
                        " }" +
                        " </style>"
                // Wraps the server-supplied root-cause HTML with no margin and 100px of empty
                // space below it.
                val body = "<body style=\"margin: 0; padding: 0; padding-bottom: 100px;\"> " +
                        it.second.rootCauseAnalysis +
                        " </body>"

                binding.rootCauseAnalysis.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

                // The HTML is loaded from a string with an empty base URL and UTF-8 encoding.
                binding.rootCauseAnalysis.loadDataWithBaseURL("", color + body, "text/html", "UTF-8", "")
                makeVisible(binding.content.id)

                // Shows the share button again, since fetchAlarmDetails hid it, unless sharing is
                // disabled.
                when (allowUrl) {

                    "false" -> binding.fab.hide()
                    else -> binding.fab.show()
                }
            } else {

                // display exception message if not json
                if (it.first == ApiResult.NO_INTERNET)
                    // NO_INTERNET shows a fixed connectivity text, and any other failure shows the
                    // view model's exceptionMessage.
                    binding.infoText.text =
                        getString(R.string.no_network_connectivity)
                else
                    binding.infoText.text = alarmDetailsViewModel.exceptionMessage

                makeVisible(binding.infoSection.id)
                binding.fab.hide()
            }
        }
        // Called last, so the observers above are already attached when the result arrives.
        fetchAlarmDetails()
    }

    /**
     * Hides the share button for the length of the fetch; the data observer decides whether to
     * show it again.
     */
    private fun fetchAlarmDetails() = with(binding) {
        fab.hide()
        alarmDetailsViewModel.fetchAlarmDetails(
            resourceID
                ?: "0"
        )
    }

    /**
     * to make a block of item visible
     */
    private fun makeVisible(item: Int) {

        // Shows exactly one of the info section, loader and content and hides the other two; an id
        // matching none of them changes nothing.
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
     * The scope lives until the fragment is destroyed, not just its view, so an operation can
     * finish while the fragment sits on the back stack.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cancel pending coroutines
        uiScope.cancel()
    }

    private fun shareAlarm() {

        addEvent(ZAEvents.AlarmDetails_APM.share)
        //Alarm URL format
        // https://serverBaseURL/fault/AlarmDetails.do?method=traversePage&tab=tabOne&entity=<entityID>
        try {
            // The URL combines the server base URL with the view model's entity. A malformed URL,
            // missing alarm data or a failed chooser launch is caught, and the share then does
            // nothing.
            val url = URL(
                getAppDelegate().serverBaseURL +
                        "/fault/AlarmDetails.do?method=traversePage&tab=tabOne&entity=" + alarmDetailsViewModel.entity
            )

            // Uses the same formatting and am/pm raising as the created-on field.
            val modTime = dateFormat.format(alarmDetailsViewModel.data.value!!.second.modTime).replace("am","AM").replace("pm","PM")
            val severity = healthSeverity2Drawable(
                alarmDetailsViewModel.data.value!!.second.severity,
                requireContext()
            ).second
            val name = getString( R.string.name )
            val message = getString( R.string.message )
            // trimMargin strips each line up to "|", giving name, message, last-updated time and
            // severity lines, a blank line, then the URL.
            val alarmData = """
                    |$name : ${alarmDetailsViewModel.data.value!!.second.name}
                    |$message : ${alarmDetailsViewModel.data.value!!.second.shortMessage}
                    |${getString(R.string.last_updated_time)} : $modTime
                    |${getString(R.string.severity)} : $severity
                    |
                    |$url
                """.trimMargin()

            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, alarmData.trimIndent())
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.check_out))
                type = "text/plain"
            }
            // A chooser with no title lets the user pick any app that handles plain-text
            // ACTION_SEND.
            startActivity(Intent.createChooser(shareIntent, null))
        } catch (e: Exception) {

        }
    }

    /**
     * Shows the action bar again on every resume, not only at creation.
     */
    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar?.show()
    }
}
