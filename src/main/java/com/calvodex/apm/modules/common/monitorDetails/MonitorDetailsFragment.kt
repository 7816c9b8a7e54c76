/*
 * Shows one monitor's details and offers actions on it: opening root cause analysis, ping,
 * performance metrics and child monitors, polling now, managing or unmanaging it, and suppressing
 * its alarms. The resource id from the arguments drives fetches through the view model. Each
 * emission of the view model's data LiveData redraws the screen and picks whether the loader, the
 * info section or the content is shown. Unmanage and suppress first open a bottom sheet, which
 * reports the picked time and its dismissal back to this fragment; the fragment then runs the
 * action. Every action result arrives as a result and message pair and is shown as a toast on
 * success or as a dialog otherwise.
 */
package com.calvodex.apm.modules.common.monitorDetails

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.databinding.FragmentMonitorDetailsBinding
import com.calvodex.apm.databinding.MonitorDetailsBtnItemBinding
import com.calvodex.apm.utils.BottomSheetDialogClass
import com.calvodex.apm.utils.OnDateTimeSelectedListener
import com.calvodex.apm.utils.api_utils.appDelegate
import com.calvodex.apm.utils.api_utils.availabilitySeverity2Drawable
import com.calvodex.apm.utils.api_utils.healthSeverity2Drawable
import com.calvodex.apm.utils.api_utils.keyWord2DrawableResID
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.layout_utils.FullPageOverlayProgressLoader
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implements OnDateTimeSelectedListener so that the bottom sheets opened by createPopup can hand
 * their picked time and their dismissal back to this fragment.
 */
class MonitorDetailsFragment : Fragment(), OnDateTimeSelectedListener {

    /**
     * Read from the "resource_id" argument; when it is null, fetches send "0", and the navigation
     * handlers' !! throws inside their try blocks.
     */
    private var resourceID: String? = null

    private lateinit var binding: FragmentMonitorDetailsBinding
    /**
     * Created in onAttach, so it already exists when onViewCreated starts observing it.
     */
    internal lateinit var monitorDetailsViewModel: MonitorDetailsViewModel

    /**
     * Built in onAttach from the attach context; shown around poll, manage and suppress requests.
     */
    internal lateinit var fullPageOverlayProgressLoader: FullPageOverlayProgressLoader

    /**
     * Set after navigating to root cause analysis, so onResume refetches once on return;
     * fetchMonitorDetails clears it again.
     */
    private var autoRefreshFlag = false
    /**
     * Chooses between the "manage" and "suppress" requests in callAPI; createPopup sets it for the
     * button that opened the sheet.
     */
    private var isSuppressClicked = false
    private var isBottomSheetClosed = false
    /**
     * Keeps the last time picked in any bottom sheet, or null before a pick, and is sent with both
     * manage and suppress.
     */
    private var timeInMillisForUnManageAction: Long? = null
    /**
     * Bound to the main dispatcher and cancelled only in onDestroy, so a launched action outlives
     * a destroyed view but not the fragment.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)
    private val bottomSheetDialog = BottomSheetDialogClass()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Read once here; later changes to the arguments are not picked up.
            resourceID = it.getString("resource_id")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fullPageOverlayProgressLoader = FullPageOverlayProgressLoader(context)
        // Scoped to this fragment, so the same view model instance is kept across view recreation.
        monitorDetailsViewModel =
            ViewModelProvider(this)[MonitorDetailsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated on every onCreateView, and onViewCreated wires all listeners to this binding.
        binding = FragmentMonitorDetailsBinding.inflate(inflater)

        // Inflate the layout for this fragment
        return binding.root
    }

    /**
     * Shows the outcome of a monitor action, where the string is the message: SUCCESS gives a
     * short toast, and any other result gives a dialog whose OK button only cancels it.
     */
    fun handleAPIResult(data: Pair<ApiResult, String>) {
        // An empty message means there is nothing to report, so neither a toast nor a dialog is
        // shown; nor is one on a screen left while the request ran.
        if (data.second == "" || !isAdded)
            return
        if (data.first == ApiResult.SUCCESS) {
            val toast = Toast.makeText(requireContext(), data.second, Toast.LENGTH_SHORT)
            toast.show()
        } else {
            requireActivity().let {
                val builder = AlertDialog.Builder(it)
                builder.setMessage(data.second).setPositiveButton(
                    getString(R.string.ok)
                ) { alert, which ->
                    alert.cancel()
                }

                builder.create()
                builder.show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Disables the pull gesture, so refreshes come only from the refresh button, the first
        // fetch and the return from root cause analysis.
        binding.content.isEnabled = false
        // Only true is handled, by showing the loader and stopping any refresh indicator; the data
        // observer later picks the section to show.
        monitorDetailsViewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                makeVisible(binding.loader.id)
                binding.content.isRefreshing = false
            }
        }

        binding.refreshButton.setOnClickListener {
            fetchMonitorDetails()
        }
        binding.btnRootCauseAnalysis.setOnClickListener {
            try {
                AppticsEvents.addEvent(ZAEvents.MonitorDetails.RCA)

                findNavController().navigate(
                    MonitorDetailsFragmentDirections.actionMonitorDetailsFragmentToAlarmDetailsFragment(
                        resourceID!!,
                        false
                    )
                )
                // Set only after navigate returns without throwing, so a failed navigation causes
                // no refetch on resume.
                autoRefreshFlag = true
            } catch (e: java.lang.Exception) {
                sendExceptionToApptics(e)
            }
        }

        binding.btnManage.setOnClickListener {
            // Stays disabled until callAPI's coroutine finishes or the bottom sheet is dismissed
            // without closing.
            it.isEnabled=false
            isSuppressClicked=false
            // The label reads "manage" when the monitor is unmanaged, so managing goes straight to
            // the API; unmanaging asks for a time first on builds at or above 16680.
            if (binding.btnManageTxt.text.toString()
                    .equals(getString(R.string.manage), true)
            ) {
                callAPI()
            } else {
                when {
                    //If Build number is 16680 or higher,
                    //returns true else false
                    appDelegate.build.toInt().compareTo(16680) >= 0 -> {
                        createPopup(binding.btnManage.id)
                    }
                    else -> {
                        callAPI()
                    }
                }
            }

        }
        // Always goes through the bottom sheet; the observer shows this button only for managed
        // monitors on builds at or above 16680.
        binding.btnSuppressAlarms.setOnClickListener {
            createPopup(binding.btnSuppressAlarms.id)

        }
        binding.btnPollNow.setOnClickListener {
            // Re-enabled in the coroutine after the result is handled, so no second poll can start
            // while one is running.
            it.isEnabled = false
            uiScope.launch {
                fullPageOverlayProgressLoader.show()
                handleAPIResult(monitorDetailsViewModel.monitorAction("poll_now"))
                fullPageOverlayProgressLoader.dismiss()
                it.isEnabled = true
            }
        }
        binding.btnPing.setOnClickListener {
            try {
                // Navigates only while this fragment is the current destination, so a repeated tap
                // made while the ping dialog is already open does nothing.
                if (findNavController().currentDestination == findNavController().graph.findNode(R.id.monitorDetailsFragment)
                ) {
                    findNavController().navigate(
                        MonitorDetailsFragmentDirections.actionMonitorDetailsFragmentToPingDialogFragment(
                            resourceID!!,
                            keyWord2DrawableResID(
                                requireContext(),
                                monitorDetailsViewModel.data.value!!.second!!.type
                            ),
                            monitorDetailsViewModel.data.value!!.second!!.displayName
                        )
                    )
                }
            } catch (e: java.lang.Exception) {
                sendExceptionToApptics(e)
            }
        }
        // LOADING is left to the loading observer. Any other result with data redraws the content.
        // A result without data shows the info section with the no-network text or the view
        // model's exception message.
        monitorDetailsViewModel.data.observe(viewLifecycleOwner) {

            when (it.first) {
                ApiResult.LOADING -> {

                }
                else -> {
                    if (it.second != null) {
                        val drawableResId =
                            keyWord2DrawableResID(requireContext(), it.second!!.type)
                        binding.descriptionImage.setImageResource(drawableResId)
                        binding.btnManageTxt.text =
                            getString(if (it.second!!.managed) R.string.unmanage else R.string.manage)
                        binding.btnManageIcon.setImageResource(
                            if (it.second!!.managed) R.drawable.unmanage else R.drawable.manage
                        )
                        // Hides suppress for unmanaged monitors, because suppress is offered only
                        // for monitors that are managed.
                        if (it.second!!.managed && AppDelegate.appDelegateInstance.build.toInt()
                                .compareTo(16680) >= 0
                        ) {
                            binding.btnSuppressAlarms.visibility = View.VISIBLE
                        } else {
                            binding.btnSuppressAlarms.visibility = View.GONE
                        }
                        // Poll and ping are only hidden here and never shown again by this
                        // observer, so they stay hidden once an APM Insight type has been shown.
                        if (it.second!!.type.equals(
                                "APM-Insight-Instance",
                                ignoreCase = true
                            ) || it.second!!.type.equals(
                                "APM-Insight-Application",
                                ignoreCase = true
                            )
                        ) {
                            binding.btnPollNow.visibility = View.GONE
                            binding.btnPing.visibility = View.GONE
                        }

                        // Cleared on each emission, so a refresh rebuilds the performance metrics
                        // button and the child buttons instead of appending duplicates.
                        binding.childMonitorGroup.removeAllViews()

                        val performanceMetricsLayoutBinding =
                            MonitorDetailsBtnItemBinding.inflate(layoutInflater)
                        performanceMetricsLayoutBinding.btnText.text =
                            getString(R.string.performance_metrics)

                        // The click parameter is named _ so that it still refers to the emitted
                        // pair, whose data is captured when the button is built.
                        performanceMetricsLayoutBinding.btn.setOnClickListener { _ ->
                            AppticsEvents.addEvent(ZAEvents.MonitorDetails.performanceMetrics)
                            try {
                                findNavController().navigate(
                                    MonitorDetailsFragmentDirections.actionMonitorDetailsFragmentToPerformanceMetricsFragment(
                                        it.second!!.performanceAttributes,
                                        it.second!!.displayName,
                                        drawableResId
                                    )
                                )
                            } catch (e: java.lang.Exception) {
                                sendExceptionToApptics(e)
                            }
                        }
                        binding.childMonitorGroup.addView(performanceMetricsLayoutBinding.root)

                        // The child monitor string must parse as a JSON object; a missing or
                        // non-array "data" yields null, and then no child buttons are added.
                        val childs =
                            JSONObject(it.second!!.childMonitors).optJSONArray("data")
                        childs?.let { it1 ->
                            for (i in 0 until it1.length()) {
                                val child = it1.optJSONObject(i)
                                val childMonitorsLayoutBinding =
                                    MonitorDetailsBtnItemBinding.inflate(layoutInflater)
                                // Each array entry gives one button labelled with its DISPLAYNAME,
                                // added in array order after performance metrics.
                                childMonitorsLayoutBinding.btnText.text =
                                    child.optString("DISPLAYNAME")
                                childMonitorsLayoutBinding.btn.setOnClickListener { _ ->
                                    try {
                                        AppticsEvents.addEvent(
                                            ZAEvents.MonitorDetails.childMonitors
                                        )
                                        // CHILDMONITORINFO is wrapped as {"data":...}; an entry
                                        // without it sends {"data":[]}, so the child screen always
                                        // receives an object with a data key.
                                        findNavController().navigate(
                                            MonitorDetailsFragmentDirections.actionMonitorDetailsFragmentToChildMonitorsFragment(
                                                child.optString("DISPLAYNAME")!!,
                                                "{\"data\":" + (child.optString(
                                                    "CHILDMONITORINFO",
                                                    "[]"
                                                ) + "}"),
                                                drawableResId,
                                                it.second!!.displayName
                                            )
                                        )
                                    } catch (e: java.lang.Exception) {
                                    }
                                }
                                binding.childMonitorGroup.addView(childMonitorsLayoutBinding.root)
                            }
                        }

                        binding.name.text = it.second!!.displayName

                        // Each helper returns a drawable and a label, which are destructured into
                        // the colour swatch and the text view.
                        healthSeverity2Drawable(it.second!!.health, requireContext())
                            .let { (drawable, text) ->
                                binding.health.text = text
                                binding.healthColour.background = drawable
                            }

                        availabilitySeverity2Drawable(it.second!!.availability, requireContext())
                            .let { (drawable, text) ->
                                binding.availability.text = text
                                binding.availabilityColour.background = drawable
                            }



                        // A value of 99.5 becomes "99.5 %", with only the final "%" drawn at 0.81
                        // size.
                        binding.todayAvailability.text =
                            getPercentageScaledDown("${it.second!!.todayAvailPercent} %")

                        // The usage group is hidden only when all three values are "-"; if any one
                        // has a value, all three are shown as they are.
                        if (it.second!!.cpuUsage == "-" && it.second!!.memoryUsage == "-" && it.second!!.diskUsage == "-") {
                            binding.usageGroup.visibility = View.GONE
                        } else {
                            binding.usageGroup.visibility = View.VISIBLE
                            binding.cpuUsage.text = getPercentageScaledDown(it.second!!.cpuUsage)
                            binding.memoryUsage.text =
                                getPercentageScaledDown(it.second!!.memoryUsage)
                            binding.diskUsage.text = getPercentageScaledDown(it.second!!.diskUsage)
                        }
                        binding.hostIp.text = it.second!!.resourceHostName
                        binding.lastPolled.text = it.second!!.lastPolledTime
                        // The content is shown only after every field above is filled, replacing
                        // the loader.
                        makeVisible(binding.content.id)
                    } else {
                        if (it.first == ApiResult.NO_INTERNET) {
                            binding.infoText.text =
                                getString(R.string.no_network_connectivity)
                        } else {
                            binding.infoText.text =
                                monitorDetailsViewModel.exceptionMessage
                        }
                        makeVisible(binding.infoSection.id)
                    }
                }
            }
        }

        fetchMonitorDetails()
    }

    /**
     * Builds a new cancelable sheet on each call. It records in isSuppressClicked which button
     * opened the sheet, because callAPI reads that flag after the sheet closes.
     */
    private fun createPopup(id: Int) {
        val bottomSheetDialog = BottomSheetDialogClass()
        bottomSheetDialog.isCancelable = true

        if (id == binding.btnManage.id) {
            isSuppressClicked = false
            bottomSheetDialog.setMonitorTitle(
                "Unmanage", binding.name.text.toString()
            )
        } else {
            isSuppressClicked = true

            bottomSheetDialog.setMonitorTitle(
                "Suppress Alarm ", binding.name.text.toString()
            )
        }
        bottomSheetDialog.setOnDateTimeSelectedListener(this)
        // The current time in the tag keeps each shown sheet's tag different from the ones before
        // it.
        val tag = "BottomSheetDialogForAction_${System.currentTimeMillis()}"
        bottomSheetDialog.show(requireActivity().supportFragmentManager, tag)
    }

    /**
     * Logs the exception message under "nav_graph_error"; a null message is sent as the text
     * "null".
     */
    private fun sendExceptionToApptics(exception: Exception) {
        val props = JSONObject()
        props.put("nav_graph_error", exception.message.toString())
        AppticsEvents.addEvent(ZAEvents.APM.NAV_GRAPH_ERROR, props)
    }

    override fun onResume() {
        // Refetches only after returning from root cause analysis; other resumes keep the current
        // data.
        if (autoRefreshFlag) {
            fetchMonitorDetails(true)
        }
        (activity as AppCompatActivity).supportActionBar?.title = "Monitor Details"
        super.onResume()
    }

    /**
     * Clears autoRefreshFlag before asking the view model, so one return from root cause analysis
     * triggers at most one refetch.
     */
    private fun fetchMonitorDetails(simulateLoadingEffect: Boolean = true) {
        autoRefreshFlag = false
        monitorDetailsViewModel.fetchMonitorDetails(
            resourceID ?: "0",
            simulateLoadingEffect
        )
    }

    /**
     * Shows exactly one of the info section, the loader and the content; an id matching none of
     * them changes nothing.
     */
    private fun makeVisible(item: Int) {

        when (item) {
            binding.infoSection.id -> {
                binding.infoSection.visibility = View.VISIBLE
                binding.loader.visibility = View.GONE
                binding.content.visibility = View.GONE
            }
            binding.loader.id -> {
                binding.infoSection.visibility = View.GONE
                binding.loader.visibility = View.VISIBLE
                binding.content.visibility = View.GONE
            }
            binding.content.id -> {
                binding.infoSection.visibility = View.GONE
                binding.loader.visibility = View.GONE
                binding.content.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        uiScope.cancel()
    }

    /**
     * Shrinks only the last character, which here is expected to be the percent sign; the string
     * must not be empty, since the span would then start at -1.
     */
    private fun getPercentageScaledDown(str: String): SpannableString {
        return SpannableString(str).apply {
            setSpan(RelativeSizeSpan(0.81f), length - 1, length, 0)
        }
    }

    /**
     * Stores the pick, null included, without starting anything; the action runs only when the
     * sheet reports that it closed.
     */
    override fun onDateTimeSelected(timeInMillis: Long?) {
        timeInMillisForUnManageAction = timeInMillis
    }

    /**
     * When closed is true, the action chosen by isSuppressClicked runs with the stored time;
     * otherwise both buttons are re-enabled and nothing is sent.
     */
    override fun onBottomSheetDismissed(isclosed: Boolean) {
        isBottomSheetClosed = isclosed
        if (isclosed)
            callAPI()
        else {
            binding.btnManage.isEnabled=true
            binding.btnSuppressAlarms.isEnabled=true
        }
    }

    /**
     * Sends "manage" with 0 or "suppress" with 1, each with the last picked time, and hands the
     * result to handleAPIResult; it does not refetch the details.
     */
    private fun callAPI() {
        uiScope.launch {
            fullPageOverlayProgressLoader.show()
            if (!isSuppressClicked)
                handleAPIResult(monitorDetailsViewModel.monitorAction("manage", timeInMillisForUnManageAction, 0))
            else
                handleAPIResult(monitorDetailsViewModel.monitorAction("suppress", timeInMillisForUnManageAction, 1))

            fullPageOverlayProgressLoader.dismiss()
            // Re-enables manage after either action, because the manage click handler disabled it.
            binding.btnManage.isEnabled = true
        }

    }
}
