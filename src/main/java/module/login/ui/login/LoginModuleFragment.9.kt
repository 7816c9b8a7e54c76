package module.login.ui.login

import android.app.AlertDialog
import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import module.login.R
import module.login.ui.login.interfaces.EventsMonitoring
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginModuleUtil
import org.json.JSONArray
import org.json.JSONObject

class LoginModuleFragment : Fragment(), View.OnTouchListener, TokenCallback {
    companion object

    private var addServer = false
    private var callSAMLScreen = false
    private var editSave = false
    private var selectedServerPosition = 0
    private var dialog: AlertDialog? = null
    private var server: String = ""
    private var port: String = ""
    private var domain: String = "https"
    private var failureEventCallback: EventsMonitoring? = LoginModuleUtil.eventcallback
    private var savedServersJsonArray = JSONArray()
    private var oldServername = ""
    private var oldport = ""
    private var oldDomain = ""
    /**
     * Parses the SAML callback payload. It has three outcomes: forward the one-time token, show an
     * error sheet, or ignore a payload that has neither "samlAuthResp" nor "error". Every failure
     * path sets callSAMLScreen to true before showing the error.
     */
    override fun onTokenReceived(token: String) {
        var value = token
        value = value.trim()
        try {
            value = value.trim()
            // Malformed JSON throws here and lands in the catch below, which reports AUTH-1003.
            val jsonObj = JSONObject(value)
            if (jsonObj.has("samlAuthResp")) {
                val samlAuthResponse = jsonObj.optJSONObject("samlAuthResp")
                var oneTokenValue = ""
                // If "Details" is missing, or holds neither key, oneTokenValue stays empty and the
                // else branch below reports AUTH-1004.
                if (samlAuthResponse.has("Details")) {
                    val details = samlAuthResponse.optJSONObject("Details")
                    if (details != null) {
                        if (details.has("oneTimeToken")) {
                            failureEventCallback?.SAMLAuthTokenReceived()
                            oneTokenValue = details.optString("oneTimeToken")
                        } else if (details.has("message")) {
                            failureEventCallback?.SAMLAuthFailureResponse()
                            val message = details.optString("message")
                            callSAMLScreen = true
                            showBottomSheetDialogLoginError(message)
                            // Returns early so the empty-token branch below does not show a second
                            // error sheet for the same response.
                            return
                        }
                    }
                }
                if (oneTokenValue.isNotEmpty()) {
                    binder.loadingProgressLayout.visibility = View.VISIBLE
                    failureEventCallback?.SAMLAuthTokenSentViaAPI()

                    // Literal backslash-n sequences are stripped before trimming. For example,
                    // "abc\\n" with escaped newline characters becomes "abc".
                    loginViewModel.sendGetConfiguration(
                        oneTokenValue
                            .replace("\\n", "")
                            .trim()
                    )
                    callSAMLScreen = false
                } else {
                    failureEventCallback?.SAMLAuthFailureUnknown()
                    val message =
                        "AUTH-1004 ${
                            getString(R.string.saml_unknown_error)
                        }"
                    callSAMLScreen = true
                    showBottomSheetDialogLoginError(message)
                }
            } else if (jsonObj.has("error")) {
                callSAMLScreen = true
                failureEventCallback?.SAMLAuthFailureResponse()
                val message =
                    jsonObj.optString("message") + " " + getString(R.string.saml_unknown_error)
                showBottomSheetDialogLoginError(message)
            }
        } catch (e: Exception) {
            callSAMLScreen = true
            failureEventCallback?.SAMLAuthFailureUnknown()
            val message = "AUTH-1003 ${getString(R.string.saml_unknown_error)}"
            showBottomSheetDialogLoginError(message)
        }
    }

    /**
     * Removes the matching server from savedServersJsonArray and persists the result. It then
     * selects position 0, or clears every server field when the list becomes empty. It does
     * nothing when the stored preference is empty or the literal string "null".
     */
    private fun deleteServerFromPreference(oldServername: String, oldport: String) {
        loginViewModel.samlStatus.value = JSONObject()
        val preferenceValue = readServerPreference()
        if (!preferenceValue.isNullOrEmpty() && preferenceValue != "null") {
            val jsonArray = JSONArray(preferenceValue)
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.optJSONObject(i)
                // Matching uses the array read from preferences, but the removal is done on
                // savedServersJsonArray. The same index i is used for both, so the two arrays are
                // expected to be in the same order.
                if (obj.optString("server") == oldServername && obj.optString("port") == oldport) {
                    // Only the first match is removed. Duplicate server and port pairs further
                    // down the list stay.
                    savedServersJsonArray.remove(i)
                    break
                } else {
                    // This runs for every non-matching entry that comes before the match.
                    if (oldDomain == "https") {
                        deleteServerFromSSLList(oldDomain, oldServername, oldport)
                    }
                    // After the first non-match these fields hold a single space. Later iterations
                    // then compare against " ", and because the matching above uses the
                    // parameters, not these fields, removal still works.
                    this.oldServername = " "
                    this.oldport = " "
                }
            }
            val editor = LoginHelper.loginServerListPreference.preferences.edit()
            editor.putString("serverJsonArray", savedServersJsonArray.toString())
            editor.apply()
            selectedServerPosition = 0
            val finalJson = getValuesFromPreference(selectedServerPosition)
            if (finalJson != null) {
                server = finalJson.optString("server")
                port = finalJson.optString("port")
                domain = finalJson.optString("domain")
                binder.serverName.setText(server)
                binder.portNo.setText(port)
                // The domain read from preferences is overwritten here by the radio group's
                // current selection. Any choice other than http counts as https.
                domain =
                    if (binder.protocolRadioGrp.checkedRadioButtonId == R.id.http_radio_button) {
                        "http"
                    } else {
                        "https"
                    }
                LoginHelper.writesharedpreferenceForLogin(
                    requireContext(),
                    "login_server_name",
                    server,
                )
                LoginHelper.writesharedpreferenceForLogin(
                    requireContext(),
                    "login_port_name",
                    port,
                )
            }
            // An empty list means no server is configured. Fields, cached values and the domain
            // list are reset, and the protocol defaults to http.
            if (savedServersJsonArray.length() == 0) {
                LoginModuleUtil.serverName = ""
                LoginModuleUtil.port = 0
                binder.serverName.setText("")
                binder.userName.setText("")
                binder.portNo.setText("")
                binder.passWord.setText("")
                binder.protocolRadioGrp.check(R.id.http_radio_button)
                server = ""
                port = ""
                domain = ""
                binder.serverDetailsLayout.visibility = View.GONE
                LoginHelper.writesharedpreferenceForLogin(
                    requireContext(),
                    "login_server_name",
                    "",
                )
                LoginHelper.writesharedpreferenceForLogin(
                    requireContext(),
                    "login_port_name",
                    "",
                )
                LoginHelper.writeSharedPreferences(requireContext(), "getDomainList", "")
            } else {
                LoginModuleUtil.serverName =
                    savedServersJsonArray.optJSONObject(selectedServerPosition).optString("server")
                // toInt throws NumberFormatException if the stored port is not numeric. Nothing in
                // this method catches it.
                LoginModuleUtil.port = savedServersJsonArray.optJSONObject(selectedServerPosition)
                    .optString("port").toInt()
            }
            LoginHelper.writesharedpreferenceForLogin(
                requireContext(),
                "selected_server_position",
                selectedServerPosition.toString(),
            )
            LoginHelper.writeSharedPreferences(requireContext(), "getDomainList", "")
            // Resets the domain choices to local authentication only, until a domain list is
            // fetched again for the new server.
            loginViewModel.domainList.postValue(arrayListOf("Local Authentication"))
            editSave = false
            binder.viewFlipper.displayedChild = 0
            setToolbar(0)
        }
    }

    /**
     * Detects the soft keyboard by comparing the visible window frame with the root view height.
     * It then shifts viewFlipper up so the fields stay visible.
     */
    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            if (!this@LoginModuleFragment::binder.isInitialized) return // Still initializing

            val rect = Rect()
            binder.root.getWindowVisibleDisplayFrame(rect)

            val screenHeight = binder.root.rootView.height
            // For example, on a 2000 px root view with the visible frame bottom at 1200,
            // keypadHeight is 800.
            val keypadHeight = screenHeight - rect.bottom

            // Recomputed on every layout pass so the threshold follows the current display height.
            keyboardThreshold = calculateKeyboardThreshold()

            // isKeyboardOpen makes each transition apply once. Repeated layout passes while the
            // keyboard stays open do not shift the view again.
            if (!isKeyboardOpen && keypadHeight > keyboardThreshold) {
                // Keyboard just opened - shift viewFlipper up
                isKeyboardOpen = true
                // For example, with btnContainer.bottom 1500, passWord.bottom 900, keypadHeight
                // 800 and threshold 400, the offset is 200 and the view moves up 200 px.
                val offset =
                    binder.btnContainer.bottom - binder.passWord.bottom - keypadHeight + keyboardThreshold
                // With more than one tenant the shift is scaled by 1.5. The !! throws if
                // currentTenantModelJSON is null for this product.
                if (LoginModuleUtil.productName == Constants.DA &&
                    LoginModuleUtil.currentTenantModelJSON!!.length() > 1
                ) {
                    binder.viewFlipper.translationY = -(offset * 1.5f)
                } else {
                    binder.viewFlipper.translationY = -offset.toFloat()
                }
                binder.viewFlipper.visibility = View.VISIBLE
            } else if (isKeyboardOpen && keypadHeight < keyboardThreshold) {
                // Keyboard just closed - reset viewFlipper
                binder.viewFlipper.translationY = 0f
                binder.viewFlipper.visibility = View.VISIBLE
                isKeyboardOpen = false
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Cleared on every resume so the HTTPS alert can be shown again in this session.
        LoginHelper.writeSharedPreferences(requireContext(), "isHttpsAlertShown", "false")
        binder.serverBg.isErrorEnabled = false
        binder.portBg.isErrorEnabled = false
        loginViewModel.loginclicked = false
        if (LoginModuleUtil.productName == "nfa" ||
            LoginModuleUtil.productName == "opu" ||
            LoginModuleUtil.productName == "fwa" ||
            LoginModuleUtil.productName == "ncm"
        ) {
            // No server is cached, so the server entry page (child 0) is shown.
            if (LoginModuleUtil.serverName.length == 0) {
                binder.viewFlipper.setDisplayedChild(0)
                setToolbar(0)
            } else {
                val port = LoginModuleUtil.port.toString()
                if (binder.serverName.getText()
                        .toString().isNotEmpty() && binder.portNo.getText().toString()
                        .isNotEmpty()
                ) {
                    // If the cached server, port or domain differs from what is shown, the user
                    // returns to the server page to confirm it.
                    if (LoginModuleUtil.serverName != binder.serverName.getText()
                            .toString() || port != binder.portNo.getText()
                            .toString() || LoginModuleUtil.domainString != domain
                    ) {
                        binder.viewFlipper.setDisplayedChild(0)
                        setToolbar(0)
                    }
                } else {
                    binder.viewFlipper.setDisplayedChild(1)
                    setToolbar(1)
                }
            }
        } else if (LoginModuleUtil.productName == "apm" || LoginModuleUtil.productName == "opm") {
            // Servers from apmServerList are merged into preferences without duplicates. The list
            // is then emptied so a later resume does not add them again.
            if (LoginModuleUtil.apmServerList.length() > 0) {
                for (i in 0 until LoginModuleUtil.apmServerList.length()) {
                    val obj = LoginModuleUtil.apmServerList.getJSONObject(i)
                    val server = obj.optString("server")
                    val port = obj.optString("port")
                    val domain =
                        if (LoginModuleUtil.productName == "opm") obj.optString("domain") else "https"
                    if (!checkForSameOccurrenceOfServer(server, port, domain)) {
                        writeToPreference(server, port, "", "", domain)
                    }
                }
                LoginModuleUtil.apmServerList = JSONArray()
            }
            if (editSave) {
                showEditServer(0)
            } else if (!addServer && LoginModuleUtil.serverName.isNotEmpty()) {
                if (!binder.serverName.getText().isNullOrEmpty()) {
                    if (LoginModuleUtil.serverName != binder.serverName.getText()
                            .toString()
                    ) {
                        binder.viewFlipper.setDisplayedChild(0)
                        setToolbar(0)
                    }
                } else {
                    binder.viewFlipper.setDisplayedChild(1)
                    setToolbar(1)
                }
            } else {
                binder.viewFlipper.setDisplayedChild(0)
                setToolbar(0)
            }
        } else {
            setToolbar(0)
        }
        server = LoginModuleUtil.serverName
        // Cancels any dialog left open from before the fragment was paused.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog?.cancel()
            }
        }
    }

    private fun hideKeyboard() {
        try {
            val inputManager = requireActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view?.windowToken, 0)
        } catch (e: Exception) {
        }
    }

    fun showKeyboard(activity: FragmentActivity?, v: View) {
        try {
            val inputManager =
                requireActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.toggleSoftInputFromWindow(
                v.applicationWindowToken,
                InputMethodManager.SHOW_IMPLICIT or InputMethodManager.SHOW_FORCED,
                0
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Locks the server page while a request is in progress, and unlocks it when set is true. The
     * progress bar is visible only while the page is locked.
     */
    private fun serverPageEnabler(set: Boolean) {
        binder.serverName.isFocusableInTouchMode = set
        binder.portNo.isFocusableInTouchMode = set
        binder.backButton.isClickable = set
        binder.connectToDemo.isClickable = set
        binder.protocolRadioGrp.isClickable = set
        binder.saveButton.isClickable = set
        if (set) {
            binder.serverPgBar.visibility = View.GONE
        } else {
            binder.serverName.clearFocus()
            binder.portNo.clearFocus()
            binder.serverPgBar.visibility = View.VISIBLE
        }
    }

    private fun loginPageEnabler(set: Boolean) {
        binder.loginSpinner.isClickable = set
        binder.passWord.isFocusableInTouchMode = set
        binder.userName.isFocusableInTouchMode = set
        binder.configureHost.isClickable = set
        binder.connectToDemo.isClickable = set
        binder.loginButton.isClickable = set

        if (set) {
            binder.loginPgBar.visibility = View.GONE
        } else {
            binder.userName.clearFocus()
            binder.passWord.clearFocus()
            binder.loginPgBar.isEnabled = true
            binder.loginPgBar.visibility = View.VISIBLE
        }
    }

    /**
     * Returns 20% of the display height in pixels. For example, 2000 px gives a threshold of 400.
     */
    private fun calculateKeyboardThreshold(): Int {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        return (height * 0.20).toInt() // Keyboard covers at least 20% of screen
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed here because the listener refers to binder, which must not be touched after the
        // view is gone.
        binder.root.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Handles touches on the trailing drawable of a saved server entry. It loads that server into
     * the fields and opens edit mode.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event!!.action == MotionEvent.ACTION_UP) {
            // indexOfChild returns -1 if v is not a child RadioButton. getValuesFromPreference
            // then returns null and nothing is edited.
            selectedServerPosition = binder.serverRadioGroup.indexOfChild(v as? RadioButton)
            // The edge is measured on savedServer1 but compared with the screen-absolute rawX. All
            // entries are assumed to share the same horizontal layout.
            val drawableEndX = binder.savedServer1.right - binder.savedServer1.totalPaddingEnd
            if (event.rawX.toInt() >= drawableEndX) {
                val finalJson: JSONObject? =
                    getValuesFromPreference(selectedServerPosition)
                if (finalJson != null) {
                    oldServername = finalJson.optString("server")
                    oldport = finalJson.optString("port")
                    oldDomain = finalJson.optString("domain")
                    binder.serverName.setText(oldServername)
                    binder.portNo.setText(oldport)
                    if (oldDomain == "https") {
                        binder.protocolRadioGrp.check(R.id.https_radio_button)
                    } else {
                        binder.protocolRadioGrp.check(R.id.http_radio_button)
                    }
                    showEditServer(1)
                }
                // Consumes the touch so the radio button is not also checked by the tap.
                return true
            }
        }
        return false
    }

    /**
     * Returns the server entry at position, or null if the position is out of range or the
     * preference holds the literal "null".
     */
    private fun getValuesFromPreference(position: Int): JSONObject? {
        val preferenceValue: String? = readServerPreference()
        if (preferenceValue != "null") {
            val jsonArray = JSONArray(preferenceValue)
            val size = jsonArray.length()
            for (i in 0 until size) {
                if (i == position) return jsonArray.optJSONObject(i)
            }
        }
        return null
    }

    /**
     * Returns the second element of the ssl_list entry whose first element equals the https key
     * for the current server. It returns an empty string if there is no match, the connection is
     * not https, or reading or parsing fails.
     */
    private fun isAllowed(): String {
        var value = ""
        try {
            val sslListJson: JSONArray =
                if (LoginHelper.readEncryptedValueForLogin(
                        requireContext(),
                        "ssl_list",
                        "[]"
                    ) == null
                ) {
                    JSONArray()
                } else {
                    JSONArray(
                        LoginHelper.readEncryptedValueForLogin(
                            requireContext(),
                            "ssl_list",
                            "[]",
                        ),
                    )
                }
            var check = ""
            if (binder.serverName.getText().toString() == "") {
                if (LoginModuleUtil.productName == "apm") {
                    // The key uses "https:\" with a single backslash. Entries in ssl_list must use
                    // the same format to match.
                    check = "https:\\" + LoginModuleUtil.serverName + ":" + LoginModuleUtil.port
                } else if (LoginModuleUtil.domainString == "https") {
                    check = "https:\\" + LoginModuleUtil.serverName + ":" + LoginModuleUtil.port
                }
            } else if (LoginModuleUtil.productName == "apm") {
                check =
                    "https:\\" + binder.serverName.getText() + ":" + binder.portNo.getText()
            } else if (binder.httpsRadioButton.isChecked) {
                check =
                    "https:\\" + binder.serverName.getText() + ":" + binder.portNo.getText()
            }
            // No break here, so if several entries match, the last one wins.
            for (i in 0 until sslListJson.length()) {
                val jsonArr = sslListJson.optJSONArray(i)
                if (jsonArr != null && jsonArr.length() > 0 && jsonArr.optString(0)
                        .equals(check, ignoreCase = true)
                ) {
                    value = jsonArr.optString(1)
                }
            }
        } catch (e: Exception) {
        }
        return value
    }
}
