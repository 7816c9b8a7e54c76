/*
 * Shows a bottom sheet that asks the server to ping one monitor and shows the returned output as
 * styled HTML. onCreate reads the resource id, image and name from the arguments. onViewCreated
 * fills the header, wires the close and refresh buttons, and starts the first fetch. Each fetch
 * runs ping on a main-thread coroutine scope, which shows the loader, decides between no network,
 * error and success, and then uses makeVisible to show one of the info section, loader or web
 * content. onDestroy cancels the scope, so pending pings stop with the fragment.
 */
package com.calvodex.apm.modules.common.monitorDetails.ping

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calvodex.apm.R
import com.calvodex.apm.api.API
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.databinding.FragmentPingDialogDialogBinding
import com.calvodex.apm.utils.api_utils.getCustomExceptionMessage
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import com.calvodex.apm.utils.kotlin_extensions.optStringCaseInsensitive
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class PingDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentPingDialogDialogBinding
    /**
     * Read from the "resource_id" argument; fetchPingResults asserts it is non-null, so the
     * fragment must be created with that key.
     */
    private var resourceID: String? = null
    /**
     * Drawable resource id; it stays 0 when the argument is absent, because getInt defaults to 0.
     */
    private var monitorImage = 0
    private var monitorName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            this.resourceID = it.getString("resource_id")
            this.monitorImage = it.getInt("monitor_image")
            this.monitorName = it.getString("monitor_name")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPingDialogDialogBinding.inflate(inflater)
        // The sheet is at least 70% of the screen height, e.g. a 1600 px screen gives 1120 px;
        // onViewCreated reuses this value as the peek height.
        binding.sheet.minHeight = (this.resources.displayMetrics.heightPixels * 0.7).toInt()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.descriptionImage.setImageResource(monitorImage)
        binding.monitorName.text = monitorName
        binding.close.setOnClickListener {
            this.dismiss()

        }
        fetchPingResults()

        binding.refreshButton.setOnClickListener {
            fetchPingResults()
        }

        // The collapsed state, a peek height equal to minHeight and disabled dragging together
        // keep the sheet at a fixed height.
        val bottomSheetDialog = dialog as? BottomSheetDialog
        bottomSheetDialog?.behavior?.let {
            it.state = BottomSheetBehavior.STATE_COLLAPSED
            it.peekHeight = binding.sheet.minHeight
            it.isDraggable = false
        }
    }

    private fun fetchPingResults() {
        // Each call launches a new coroutine and does not cancel one already running, so after
        // repeated refresh taps the results land in whatever order they finish.
        uiScope.launch {
            ping(resourceID!!)
        }
    }

    /**
     * The Main dispatcher lets ping update binding views directly after the suspending service
     * call.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)

    private suspend fun ping(res: String) {
        // Waits API.DELAY_ACTION before showing the loader and calling the service.
        kotlinx.coroutines.delay(API.DELAY_ACTION)
        var output = ""
        makeVisible(binding.loader.id)
        var result = ApiResult.ERROR
        var message = ""
        try {
            val connectivityManager = AppDelegate.getAppDelegateInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (connectivityManager.isNetworkAvailable().not()) {
                result = ApiResult.NO_INTERNET
                message = getString(R.string.no_network_connectivity)
            } else {
                val apiResult = API.getService().pingMonitor(resourceID = res)
                val json = JSONObject(apiResult)
                // A missing "response-code" defaults to "0", which fails the 4000 check; a
                // non-numeric value throws and ends in the catch branch.
                val responseCode = json.optString("response-code", "0").toInt()

                // A missing "response" object or "result" array throws here, and
                // getCustomExceptionMessage turns that into the shown message.
                val jsonObject = json.optJSONObject("response")!!
                val jsonArray = jsonObject.optJSONArray("result")!!
                val jsonObjectMessage = jsonArray.optJSONObject(0)
                message = jsonObjectMessage.optStringCaseInsensitive("message", "")

                // Only code 4000 counts as a completed request. Then a non-empty message in the
                // first result means the ping failed, and an empty one means the "Output" field
                // holds the HTML result.
                if (responseCode != 4000) {
                    result = ApiResult.ERROR
                } else {
                    AppticsEvents.addEvent(ZAEvents.MonitorDetails.ping)
                    if (message.isNotEmpty()) {
                        val error = JSONObject()
                        error.put("ping_error", message)
                        AppticsEvents.addEvent(ZAEvents.MonitorDetails.pingFailure)
                        result = ApiResult.ERROR
                    } else {
                        output = jsonObjectMessage.optString("Output")
                        result = ApiResult.SUCCESS
                    }
                }
            }
        } catch (e: Exception) {
            result = ApiResult.ERROR
            message = getCustomExceptionMessage(e)
        }
        // NO_INTERNET and ERROR both show the message text in the info section.
        when (result) {
            ApiResult.ERROR, ApiResult.NO_INTERNET -> {
                binding.infoText.text = message
                makeVisible(binding.infoSection.id)
            }
            ApiResult.SUCCESS -> {
                // Collapses double line breaks so the output has single spacing.
                output = output.replace("<br><br>", "<br>")

                // Text and background colors are read from color resources as strings and inlined
                // into the CSS rule for every element.
                val css =
                    ("<style>" + "  * {" + "  text-align: left; " + "  font: normal normal normal 15px/25px Roboto; " + "  letter-spacing: 0px; " + "  color : " + getString(
                        R.color.Lt_font_black
                    ) + "  " + "background: " + getString(R.color.Lt_color_surface) + "  " + "opacity: 1;" + " } </style>")
                val div =
                    "<body style=\"margin: 0; padding: 0;padding-top: 10px;padding-left: 15px;padding-right: 15px; padding-bottom: 25px;\">$output</body>"
                binding.content.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                // The style block and the body are loaded together as one HTML document, with
                // empty base and history URLs.
                binding.content.loadDataWithBaseURL("", css + div, "text/html", "UTF-8", "")
                makeVisible(binding.content.id)
            }
            else -> {}
        }
    }

    /**
     * Takes a view id and shows only the matching one of the three panels, hiding the other two;
     * an id matching none leaves visibility unchanged.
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
        // Cancelling the scope stops any ping still waiting on its delay or on the service call.
        uiScope.cancel()
        super.onDestroy()
    }

    private fun getHtmlString(html: String): Spanned {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
    }
}
