/*
 * Runs the second login step: it collects a six-digit one-time code, sends it with the stored auth
 * key to the server, and acts on the JSON reply. newInstance packs the connection values, auth key
 * and mode into arguments, and onAttach copies them into fields. onActivityCreated then wires the
 * input field, buttons and resend countdown. The code field, the OK button and the resend button
 * each build a Retrofit call that goes through handleAPIResponse, which branches on the reply's
 * top-level key and either finishes login through the module callbacks or shows a dialog. authKey
 * and ignoreChange are shared state: the first is replaced when a reply carries a new key, and the
 * second decides whether the text watcher may submit automatically.
 */
package module.login.ui.login

import android.app.AlertDialog
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Browser
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException
import module.login.R
import module.login.databinding.LoginTfaFragmentBinding
import module.login.ui.connection.ApiService
import module.login.ui.connection.RetrofitClient
import module.login.ui.login.interfaces.EventsMonitoring
import module.login.ui.login.interfaces.SuccessfulLoginInterface
import module.login.ui.utilities.CustomEditTextListener
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginModuleUtil
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Must be created through newInstance or given the same argument keys, because onAttach calls
 * requireArguments(), which throws when no arguments bundle was set.
 */
class LoginTFAFragment : Fragment(), ContextMenu.ContextMenuInfo {

    /**
     * Assigned in onCreateView; as a lateinit property, any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LoginTfaFragmentBinding
    /**
     * True while the entered code is not exactly six characters long, or right after a submit, so
     * afterTextChanged does nothing; focusing the field sets it back to false.
     */
    var ignoreChange = false
    /**
     * Set to true by the paste callback from the custom edit text just before the clipboard check
     * runs.
     */
    var isPasteClicked = false
    /**
     * This field, serverName and portNumber are passed to RetrofitClient.createAPIService on every
     * OTP and resend request; each stays empty when its argument is missing.
     */
    var domainString: String = ""
    var serverName = ""
    var portNumber = ""
    /**
     * Sent with every OTP and resend request, and overwritten whenever a TwoFactorAuth reply
     * carries Details.authKey, so the next request uses the newest key.
     */
    var authKey: String = ""
    /**
     * Chooses the layout in onActivityCreated: "TOTP_AUTHENTICATOR" hides resend, "EMAIL" shows
     * the address and a resend countdown, and any other value leaves the inflated layout as it is;
     * it is also reported to onTFASuccess.
     */
    var tfaMode: String = ""
    /**
     * Both callbacks are read from LoginModuleUtil when the fragment object is constructed, so a
     * callback assigned there later is not seen by an existing instance.
     */
    var loginCallback: SuccessfulLoginInterface? = LoginModuleUtil.callback//to redirect callback after login success
    var failureevent: EventsMonitoring? = LoginModuleUtil.eventcallback//to redirect callback to capture failure event
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = LoginTfaFragmentBinding.inflate(inflater, container, false)

        // Enabled from the start, so system back pops this fragment off the back stack, returning
        // to the previous login screen the same way backButton does.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
             requireActivity().getSupportFragmentManager().popBackStack()
            }

        }
        // Registering against viewLifecycleOwner removes the callback when the view is destroyed,
        // so a recreated view does not add a second one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callback
        )
        return binding.getRoot()
    }

    /**
     * All listeners are wired here, after onCreateView has set binding and onAttach has filled the
     * fields from the arguments.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.tfaOtp.requestFocus()
        // The second focus request and the keyboard call are posted to the view's message queue
        // with a 10 ms delay, so they run after the current pass rather than inside it.
        binding.tfaOtp.postDelayed(
            Runnable {
                binding.tfaOtp.requestFocus()
                val imm =
                    requireActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                imm.showSoftInput(binding.tfaOtp, InputMethodManager.SHOW_IMPLICIT)
            }, 10
        )

        // When the module flag turns copy and paste off, LoginHelper applies that to the code
        // field.
        if (!LoginModuleUtil.copyPasteEnabled)
        {
            LoginHelper.disableCopyPaste(binding.tfaOtp)
        }

        // The comparison ignores case, so "totp_authenticator" also hides resend, since an
        // authenticator app needs no resend.
        if (tfaMode.equals("TOTP_AUTHENTICATOR", ignoreCase = true)) {
            binding.resendOtpLayout.visibility = View.GONE
        } else if (tfaMode.equals("EMAIL", ignoreCase = true)) {
            // The address shown in the prompt is read from the stored login values under the key
            // two_factor_email_id.
            val emailString =
                LoginHelper.readEncryptedValueForLogin(requireContext(), "two_factor_email_id", " ")
            binding.commonMessage.text = "Enter the OTP sent to $emailString"
            binding.resendOtpLayout.visibility = View.VISIBLE

            // The 30000 ms timer ticks every 1000 ms and keeps resend disabled until onFinish; the
            // label uses integer division, so 29500 ms left shows "Resend OTP ( 29 s)".
            object : CountDownTimer(30000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    //TO CHECK THE FRAGMENT IS ATTACHED
                    if (isAdded()) {
                        binding.resendOtp.text = "Resend OTP ( " + millisUntilFinished / 1000 + " s)"
                        binding.resendOtpLayout.isEnabled = false
                        binding.resendOtpLayout.isClickable = false
                        binding.resendOtp.setTextColor(
                            resources.getColor(
                                R.color.text_primary
                            )

                        )
                    }
                }

                override fun onFinish() {
                    //TO CHECK THE FRAGMENT IS ATTACHED
                    if (isAdded()) {
                        binding.resendOtp.text = "Resend OTP"
                        binding.resendOtpLayout.isEnabled = true
                        binding.resendOtpLayout.isClickable = true
                        binding.resendOtp.setTextColor(
                            resources.getColor(
                                R.color.theme_button1
                            )
                        )
                    }
                }
            }.start()
        }

        // Called by the custom edit text on paste; WriteToAllBoxes then checks the clipboard
        // content.
        binding.tfaOtp.addListener(object : CustomEditTextListener  // setting listener from custom edit teaxt and using the override method
        {
            override fun onUpdate() {
                isPasteClicked = true
                WriteToAllBoxes(isPasteClicked)
            }

        })

        binding.tfaOtp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Enables OK only at exactly six characters and sets ignoreChange for any other
            // length. For example, the fifth digit disables OK and blocks afterTextChanged; the
            // sixth enables OK and lets afterTextChanged submit.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.okButton.isEnabled = s.toString().length == 6
                ignoreChange = s.toString().length != 6
            }

            // onTextChanged runs before this for the same edit, so ignoreChange here reflects the
            // current length, and a full code is submitted without pressing OK.
            override fun afterTextChanged(s: Editable) {
                if (!ignoreChange) {
                    if (s.toString().isNotEmpty()) {
                        binding.tfaErrorTextLayout.visibility = View.GONE
                    }
                    if (s.toString().length >= 6) {
                        binding.okButton.isEnabled = true
                        sendTFARequest()
                        // Blocks a second automatic submit until onTextChanged or a focus change
                        // resets the flag.
                        ignoreChange = true
                    } else {
                        binding.okButton.isEnabled = false
                    }
                }
            }
        })

        // Regaining focus clears ignoreChange, shows the keyboard and hides the error. After a
        // wrong code the field is emptied and unfocused, so tapping it again comes through here.
        binding.tfaOtp.setOnFocusChangeListener { _, isFocused ->
            if (isFocused) {
                ignoreChange = false
                showKeyboard(activity , binding.tfaOtp)
                binding.tfaErrorTextLayout.visibility = View.GONE
            }
        }

        // Manual submit; sendTFARequest still checks that OK is enabled and the field is not empty
        // before sending anything.
        binding.okButton.setOnClickListener(View.OnClickListener {
            sendTFARequest()
        })

        binding.backButton.setOnClickListener(View.OnClickListener {
            val login = LoginModuleFragment()
            requireActivity().getSupportFragmentManager().popBackStack()


        })

        // Resend uses the same service as sendTFARequest with the action "resendOTP" and no code;
        // its reply goes through handleAPIResponse, where a Details.authKey replaces the stored
        // key.
        binding.resendOtpLayout.setOnClickListener(View.OnClickListener {
            if (LoginHelper.isDeviceOnline(activity)) {
                val fw_retrofit = RetrofitClient.createAPIService(
                    serverName,
                    portNumber,
                    domainString,
                    "true",
                    true
                )
                val exeAPI: Call<String>
                // The "apm" product uses the five-argument call; every other product uses the
                // nine-argument call, with authKey in the seventh position and the code in the
                // eighth.
                if (LoginModuleUtil.productName == "apm") {
                    exeAPI = fw_retrofit.getLoginDetailsForAPM(
                        "resendOTP",
                        null,
                        null,
                        authKey,
                        null
                    )
                } else {
                    exeAPI = fw_retrofit.getITOMLoginDetails(
                        "resendOTP",
                        null,
                        null,
                        null,
                        null,
                        null,
                        authKey,
                        null,
                        null
                    )
                }
                handleAPIResponse(exeAPI)

                // The countdown restarts as soon as the request is queued, without waiting for the
                // reply; resend cannot be clicked again until onFinish runs.
                object : CountDownTimer(30000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        if (isAdded()) {
                            binding.resendOtp.setText("Resend OTP ( " + millisUntilFinished / 1000 + " s)")
                            binding.resendOtpLayout.setEnabled(false)
                            binding.resendOtpLayout.setClickable(false)
                            binding.resendOtp.setTextColor(getResources().getColor(
                                R.color.text_primary))
                        }
                    }

                    override fun onFinish() {
                        if (isAdded()) {
                            binding.resendOtp.setText("Resend OTP")
                            binding.resendOtpLayout.setEnabled(true)
                            binding.resendOtpLayout.setClickable(true)
                            if (isAdded()) {
                                binding.resendOtp.setTextColor(getResources().getColor(
                                    R.color.theme_button1))
                            }
                        }
                    }
                }.start()
            } else {
                // When offline, no request is made and no countdown starts; the keyboard is hidden
                // so the toast can be seen.
                LoginHelper.hideKeyboard(activity)
                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show()
            }
        })

        // Opens the product's two-factor help page in a browser; EXTRA_APPLICATION_ID tells the
        // browser which app opened the page, so it can reuse that app's window. Exceptions from
        // startActivity, such as no activity handling the URL, are caught and ignored.
        binding.problemInAuthentication.setOnClickListener(View.OnClickListener {
            val MEURL = Uri.parse(getURLForProductName())
            val context: Context = requireContext()
            val intent = Intent(Intent.ACTION_VIEW, MEURL)
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
            try {
                context.startActivity(intent)
            } catch (ex: Exception) {
                // couldn't start browser
            }
        })
    }


    /**
     * This method is used for API Call
     * @param resp reference for FW Call
     */
    private fun handleAPIResponse(resp: Call<String>) {

        // enqueue runs the request in the background; with Retrofit on Android, onResponse and
        // onFailure are delivered on the main thread, so they can change views directly.
        resp.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // Only HTTP 2xx replies are parsed; any other status goes to the generic error
                // dialog in the else branch.
                if (response.isSuccessful) {

                    // Every parse and UI step sits in this try, so any exception, including JSON
                    // errors or requireActivity() on a detached fragment, ends the handling with
                    // no dialog shown.
                    try {
                        // The progress bar is hidden before parsing, so it stops even when the
                        // body is empty or parsing fails.
                        setProgressBarVisible(false)
                        val result = response.body()
                        LoginHelper.hideKeyboard(requireActivity())
                        // A null body gives a null object, and the method then does nothing more.
                        val jsonObject = if (result != null) JSONObject(result) else null

                        if (jsonObject != null) {

                            // The reply shape is chosen by top-level key, in this order:
                            // "TwoFactorAuth" for code and resend results, the
                            // key_login_IphoneAuth resource key for a full login reply, and
                            // "response" for a result array; any other object gets the generic
                            // error.
                            if (jsonObject.has("TwoFactorAuth")) {
                                // The field is re-enabled and refocused before the Details are
                                // examined, and the lockout branch below disables it again.
                                binding.tfaOtp.isEnabled = true
                                binding.tfaOtp.requestFocus()
                                val details = jsonObject.optJSONObject("TwoFactorAuth")
                                if (details != null) {

                                    if (details.has("Details")) {
                                        val status = details.optJSONObject("Details")
                                        if (status != null) {

                                            // accountLockedinTFA is reported whenever the key
                                            // exists, even when the flags below do not confirm a
                                            // lockout.
                                            if (status.has("accountLocked")) {
                                                failureevent?.accountLockedinTFA()
                                                val isAccountLocked =
                                                    status.optString("accountLocked")
                                                val loginstatus = status.optString("status")
                                                val timeLeft = status.optString("timeLeft")
                                                var msg = status.optString("message")
                                                // An empty message from the server is replaced by a
                                                // fixed lockout text.
                                                if (msg.length == 0) msg =
                                                    "Account locked due to invalid login attempts."
                                                val finalMsg: String = msg

                                                // The lockout countdown starts only when
                                                // accountLocked is "true" and status is "Failure",
                                                // both ignoring case.
                                                if (isAccountLocked.equals(
                                                        "true",
                                                        ignoreCase = true
                                                    )
                                                    && loginstatus.equals("Failure", ignoreCase = true)
                                                ) {
                                                    binding.tfaErrorTextLayout.visibility =
                                                        View.VISIBLE
                                                    // timeLeft is in seconds and is converted to
                                                    // milliseconds; for "120", the timer runs 120000 ms,
                                                    // and a tick with 45500 ms left shows 45 seconds.
                                                    object : CountDownTimer(
                                                        timeLeft.toLong() * 1000,
                                                        1000
                                                    ) {
                                                        /**
                                                         * Each tick disables OK, resend and the field again
                                                         * and hides the resend row, so they stay locked for
                                                         * the whole wait.
                                                         */
                                                        override fun onTick(millisUntilFinished: Long) {
                                                            binding.tfaErrorText.text =
                                                                finalMsg + ("Try again in " + millisUntilFinished / 1000 + " seconds")
                                                            binding.okButton.isEnabled = false
                                                            binding.resendOtp.isClickable = false
                                                            binding.tfaOtp.isEnabled = false
                                                            binding.tfaOtp.isClickable = false
                                                            binding.resendOtpLayout.visibility =
                                                                View.GONE
                                                        }

                                                        /**
                                                         * When the wait ends, the field, the resend row and
                                                         * resend clicks are restored, but OK is not; the
                                                         * text watcher enables it again once six characters
                                                         * are entered.
                                                         */
                                                        override fun onFinish() {
                                                            binding.tfaErrorText.visibility =
                                                                View.GONE
                                                            binding.resendOtpLayout.visibility =
                                                                View.VISIBLE
                                                            binding.tfaOtp.isEnabled = true
                                                            binding.tfaOtp.isClickable = true
                                                            binding.resendOtp.isClickable = true
                                                        }
                                                    }.start()
                                                }
                                            } else {

                                                // Without accountLocked, Details is checked for
                                                // authKey, then message, then invalidSession, and
                                                // only the first match is handled.
                                                if (details.optJSONObject("Details")
                                                        .has("authKey")
                                                ) {

                                                    val fw_key =
                                                        details.optJSONObject("Details")
                                                            ?.optString("authKey")
                                                    // This is how a resend reply renews the key: the
                                                    // next sendTFARequest sends this value.
                                                    authKey = fw_key.toString()
                                                } else {

                                                    if (details.optJSONObject("Details")
                                                            .has("message")
                                                    ) {
                                                        val msg = details.optJSONObject("Details")
                                                            ?.optString("message")
                                                        val loginstatus = details.optJSONObject(
                                                            "Details"
                                                        )
                                                            ?.optString("status")
                                                        // A message counts as a wrong code only when status
                                                        // is "Failure"; any other status shows nothing.
                                                        if (loginstatus.equals(
                                                                "Failure",
                                                                ignoreCase = true
                                                            )
                                                        ) {
                                                            failureevent?.invalidOTPinTFA()
                                                            LoginHelper.hideKeyboard(activity)
                                                            binding.tfaErrorTextLayout.visibility =
                                                                View.VISIBLE
                                                            binding.tfaErrorText.text = msg
                                                            binding.tfaOtpTextLayout.error = ""
                                                            // Clearing the text runs the watcher at length 0,
                                                            // which sets ignoreChange and disables OK, so
                                                            // nothing is submitted until the user enters a new
                                                            // code.
                                                            binding.tfaOtp.setText(null)
                                                            binding.okButton.isEnabled = false
                                                            // Clearing focus means the next tap goes through the
                                                            // focus listener, which resets ignoreChange and
                                                            // hides this error.
                                                            binding.tfaOtp.clearFocus()
                                                        }

                                                    } else if (details.optJSONObject("Details")
                                                            .has("invalidSession")
                                                    ) {
                                                        // sessionExpiredTFA is reported as soon as the key
                                                        // is present, but the dialog appears only when
                                                        // invalidSession is "true" and status is "Failure".
                                                        failureevent?.sessionExpiredTFA()
                                                        val invalidSession =
                                                            details.optJSONObject("Details")
                                                                ?.optString(
                                                                    "invalidSession"
                                                                )
                                                        val status = details.optJSONObject("Details")
                                                            ?.optString("status")
                                                        if (invalidSession.equals("true", ignoreCase = true) && status.equals(
                                                                "Failure",
                                                                ignoreCase = true
                                                            )
                                                        ) {
                                                            createSessionExpiredDialog()
                                                        }
                                                    }
                                                }
                                            }
                                        } else if (details.optJSONObject("Details").has("status")) {
                                            // A Details object with a status gives the session
                                            // dialog only for "ErrorMessage" (case-sensitive
                                            // here); any other status gives the generic error,
                                            // which pops back.
                                            failureevent?.onTFAFailed()
                                            val status =
                                                details.optJSONObject("Details")?.optString("status")
                                            if (status.equals("ErrorMessage")) {
                                                failureevent?.onTFAFailed()
                                                createSessionExpiredDialog()
                                            } else {
                                                commonExceptionDialog(
                                                    "something went wrong",
                                                    true
                                                )
                                            }
                                        } else {
                                            // When none of the checked Details keys is present,
                                            // the reply is treated as an expired session.
                                            failureevent?.onTFAFailed()
                                            createSessionExpiredDialog()
                                        }
                                    } else {
                                        // A TwoFactorAuth object without Details shows the generic
                                        // error and pops back to the previous screen.
                                        failureevent?.onTFAFailed()
                                        commonExceptionDialog(
                                            "something went wrong,please try again",
                                            true
                                        )
                                    }
                                }
                            } else if (jsonObject.has(requireContext().getResources().getString(R.string.key_login_IphoneAuth))) {
                                val jobjectIphoneAuth = jsonObject.optJSONObject(
                                    requireContext().getResources().getString(R.string.key_login_IphoneAuth)
                                )
                                if (jobjectIphoneAuth!!.has(
                                        requireContext().getResources().getString(R.string.key_login_details)
                                    )
                                ) {
                                    // The whole reply is handed to
                                    // LoginModuleUtil.parseLoginDetails, and its returned string
                                    // is compared in order with "Success", "Failure", three
                                    // resource messages and "ErrorMessage".
                                    val loginStatus: String = LoginModuleUtil.parseLoginDetails(
                                        jsonObject.toString(),
                                        requireContext()
                                    )
                                    // On success the username is saved, the form is replaced by
                                    // the loading layout, and onTFASuccess, onSuccessFulLogin and
                                    // loginSuccessful run in that order; if loginCallback is null,
                                    // only the loading layout changes.
                                    if (loginStatus == "Success") {
                                        LoginHelper.writesharedpreferenceForLogin(
                                            requireContext(),
                                            "login_username",
                                            LoginModuleUtil.userName
                                        )
                                        binding.loadingProgressLayout.visibility = View.VISIBLE
                                        binding.tfaParentLayout.visibility = View.GONE

                                        if (loginCallback != null) {
                                            loginCallback?.onTFASuccess(tfaMode)
                                            loginCallback?.onSuccessFulLogin()
                                            failureevent?.loginSuccessful()
                                        }
                                    } else if (loginStatus == "Failure") {
                                        failureevent?.onTFAFailed()
                                        createSessionExpiredDialog()
                                    } else if (loginStatus.equals(
                                            requireContext().getString(R.string.product_mismatch_error),
                                            true
                                        )
                                    ) {
                                        failureevent?.onTFAFailed()
                                        commonExceptionDialog(
                                            requireContext()
                                                .getString(R.string.product_mismatch_error), true
                                        )
                                    } else if (loginStatus.equals(
                                            requireContext().getString(R.string.fwade_not_supported_error),
                                            true
                                        )
                                    ) {
                                        failureevent?.onTFAFailed()
                                        commonExceptionDialog(
                                            requireContext()
                                                .getString(R.string.fwade_not_supported_error), true
                                        )
                                    } else if (loginStatus.equals(
                                            requireContext().getString(R.string.fwastd_not_supported_error),
                                            true
                                        )
                                    ) {
                                        failureevent?.onTFAFailed()
                                        commonExceptionDialog(
                                            requireContext()
                                                .getString(R.string.fwastd_not_supported_error), true
                                        )
                                    } else if (loginStatus == "ErrorMessage") {
                                        failureevent?.onTFAFailed()
                                        createSessionExpiredDialog()
                                    } else {
                                        failureevent?.onTFAFailed()
                                        commonExceptionDialog(
                                            requireContext().getString(R.string.common_error), true
                                        )
                                    }
                                } else {
                                    failureevent?.onTFAFailed()
                                    commonExceptionDialog(
                                        "something went wrong,please try again",
                                        true
                                    )
                                }
                            } else if (jsonObject.has("response")) {
                                // The "response" path passes a non-empty "result" array to
                                // parseAPMLoginDetails; a missing or empty array shows nothing
                                // beyond hiding the progress bar.
                                val responseObject = jsonObject.optJSONObject("response")
                                if (responseObject != null && responseObject.has("result")) {
                                    val jsonArray =
                                        responseObject.optJSONArray("result")
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        val loginStatus = LoginModuleUtil.parseAPMLoginDetails(
                                            jsonArray,
                                            requireContext()
                                        )
                                        // Success is handled the same way as in the
                                        // key_login_IphoneAuth branch above.
                                        if (loginStatus == "Success") {
                                            LoginHelper.writesharedpreferenceForLogin(
                                                requireContext(),
                                                "login_username",
                                                LoginModuleUtil.userName
                                            )
                                            binding.loadingProgressLayout.visibility = View.VISIBLE
                                            binding.tfaParentLayout.visibility = View.GONE

                                            if (loginCallback != null) {
                                                loginCallback?.onTFASuccess(tfaMode)
                                                loginCallback?.onSuccessFulLogin()
                                                failureevent?.loginSuccessful()
                                            }
                                        }
                                        if (loginStatus == "Failure") {
                                            // On failure, an apmGroupName of "manager" (any case)
                                            // gets a fixed message. Otherwise the first result's
                                            // "message" is shown if it exists, and nothing is
                                            // shown if it does not.
                                            if (LoginModuleUtil.apmGroupName
                                                    .equals("manager", ignoreCase = true)
                                            ) {
                                                commonExceptionDialog(
                                                    "Manager role is restricted in mobile app",
                                                    true
                                                )
                                            } else {
                                                val detailsObject =
                                                    jsonArray.optJSONObject(
                                                        0
                                                    )
                                                if (detailsObject.has("message")) {
                                                    val msg =
                                                        detailsObject.optString("message")
                                                    commonExceptionDialog(msg, true)
                                                }
                                            }
                                        } else if (loginStatus == "ErrorMessage") {
                                            // An "ErrorMessage" status from this parser gives a
                                            // connection error dialog instead of the session
                                            // dialog used in the other branch.
                                            commonExceptionDialog("connection failed", true)
                                        }
                                    }
                                }
                            } else {
                                failureevent?.onTFAFailed()
                                commonExceptionDialog(
                                    "something went wrong,please try again",
                                    true
                                )
                            }
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    // For a non-2xx reply the failure is reported, and the dialog is shown only
                    // while the fragment is attached, since the dialog needs the activity.
                    setProgressBarVisible(false)
                    failureevent?.onTFAFailed()
                    if (isAdded) {
                        commonExceptionDialog("something went wrong,please try again", true)
                    }
                }
            }

            // Network failures: a timeout shows "server not reachable" without popping back, so
            // the user stays on this screen and can retry. Any other throwable shows the session
            // dialog, whose own try catches errors when the fragment is detached.
            override fun onFailure(call: Call<String>, t: Throwable) {
                setProgressBarVisible(false)
                if (t is SocketTimeoutException || t is TimeoutException) {
                    if (isAdded) {
                        commonExceptionDialog("server not reachable", false)
                    }
                } else {
                    createSessionExpiredDialog()
                }
            }
        })
    }

    /**
     * This method is used to get respect URL based on product
     * @return URL
     */
    private fun getURLForProductName(): String {

        // Maps LoginModuleUtil.productName to a help page; names that are not listed get the same
        // page as "opm".
        return when (LoginModuleUtil.productName) {
            "apm" -> "https://www.vendor.example/products/applications_manager/help/two-factor-authentication.html"
            "fwa" -> "https://www.vendor.example/products/firewall/help/two-factor-authentication.html"
            "nfa" -> "https://www.vendor.example/products/netflow/help/two-factor-authentication.html"
            "ncm" -> "https://www.vendor.example/network-configuration-manager/help/two-factor-authentication.html"
            "opm" -> "https://www.vendor.example/network-monitoring/help/two-factor-authentication.html"
            "opu" -> "https://www.vendor.example/products/oputils/help/two-factor-authentication.html"
            else -> "https://www.vendor.example/network-monitoring/help/two-factor-authentication.html"
        }
    }

    /**
     * Hides the keyboard first, then either shows the offline toast or, when online, shows the
     * progress bar and sends the code with action "twoFactorAuth" and the current authKey.
     */
    private fun sendTFARequest() {
        LoginHelper.hideKeyboard(requireActivity())
        if (LoginHelper.isDeviceOnline(activity)) {
            setProgressBarVisible(true)
            // OK is enabled only at exactly six characters (by the watcher) or after a valid
            // paste, so this is the length gate for both manual and automatic submits.
            if (binding.okButton.isEnabled) {
                // Setting this flag keeps the watcher from submitting the same code again while
                // the request is in flight.
                ignoreChange = true
                if (binding.tfaOtp.text.toString().isNotEmpty()) {
                    val fw_retrofit = RetrofitClient.createAPIService(
                        serverName,
                        portNumber,
                        domainString,
                        "true",
                        true
                    )
                    val exeAPI: Call<String>
                    if (LoginModuleUtil.productName == "apm") {
                        exeAPI = fw_retrofit.getLoginDetailsForAPM(
                            "twoFactorAuth",
                            null,
                            null,
                            authKey,
                            binding.tfaOtp.text.toString()
                        )
                    } else {
                        exeAPI = fw_retrofit.getITOMLoginDetails(
                            "twoFactorAuth",
                            null,
                            null,
                            null,
                            null,
                            null,
                            authKey,
                            binding.tfaOtp.text.toString(),
                            null
                        )
                    }
                    handleAPIResponse(exeAPI)
                }
            }
        } else {
            setProgressBarVisible(false)
            LoginHelper.hideKeyboard(activity)
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reads the first item of a plain-text clip and checks the whole string against \d+. "123456"
     * moves focus to OK and enables it, "12345" or "1234567" get the six-digit dialog, and
     * "12a456" gets the numeric dialog. It does not write the clip into the field itself.
     */
    private fun WriteToAllBoxes(isPasteClicked: Boolean) {
        var clipboard =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (clipboard.hasPrimaryClip()) {

            if (clipboard.primaryClipDescription?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) == true) {
                val item =
                    clipboard.primaryClip?.getItemAt(0)
                // Gets the ClipData Item pasted into the clipboard.
                val pastedText = item?.text?.toString()

                if (pastedText != null) {
                    if (pastedText.matches("\\d+".toRegex())) {
                        // The pasted text is numeric
                        if (pastedText.length == 6) {

                            binding.tfaOtp.clearFocus()
                            binding.okButton.requestFocus()
                            binding.okButton.setEnabled(true)
                        } else {
                            // popback is false, so dismissing a paste error leaves the user on
                            // this screen.
                            commonExceptionDialog(
                                "Please enter a maximum of 6 numeric digits.",
                                false
                            )
                        }
                    } else {
                        commonExceptionDialog("Please enter a valid numeric value.", false)
                    }
                }

            }
        }
    }

    /**
     * onAttach runs before onCreateView, so the fields are set before any listener uses them; a
     * key that is absent or null leaves its field empty.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (requireArguments().getString("domain") != null) {
            domainString = requireArguments().getString("domain")!!
        }
        if (requireArguments().getString("server") != null) {
            serverName = requireArguments().getString("server")!!
        }
        if (requireArguments().getString("port") != null) {
            portNumber = requireArguments().getString("port")!!
        }
        if (requireArguments().getString("authKey") != null) {
            authKey = requireArguments().getString("authKey")!!
        }
        if (requireArguments().getString("tfaMode") != null) {
            tfaMode = requireArguments().getString("tfaMode")!!
        }
    }

    /**
     * Shows a dark-themed dialog when LoginHelper.isDarkTheme returns UI_MODE_NIGHT_YES.
     * "Re-login" closes it and pops back to the previous screen, but only while the fragment is
     * attached. Every exception raised while building or showing the dialog is caught and ignored.
     */
    private fun createSessionExpiredDialog() {
        try {
            val themeSets: Int = LoginHelper.isDarkTheme(requireActivity())
            var builder: AlertDialog.Builder?
            if (themeSets == Configuration.UI_MODE_NIGHT_YES) {

                builder = AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK)
            } else {
                builder = AlertDialog.Builder(getContext())
            }

            builder!!.setTitle(getString(R.string.login_troubleshoot_session_expired))
            builder.setPositiveButton(getString(R.string.re_login),
                DialogInterface.OnClickListener { dialogInterface, _ ->
                    if (isAdded()) {
                        dialogInterface.cancel()
                        requireActivity().getSupportFragmentManager()
                            .popBackStack()
                    }
                })
            val alertDialog = builder.create()
            if (alertDialog != null) {
                alertDialog.show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * This method is used to show generalized error dialog
     */
    private fun commonExceptionDialog(message: String, popback: Boolean) {
        val themeSets: Int = LoginHelper.isDarkTheme(requireActivity())
        var builder: AlertDialog.Builder?
        if (themeSets == android.content.res.Configuration.UI_MODE_NIGHT_YES) {

            builder = AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK)
        } else {
            builder = AlertDialog.Builder(getContext())
        }

        builder.setTitle(getString(R.string.login_troubleshoot_errortype_1))
        builder.setMessage(message)
        builder.setPositiveButton(
            getString(R.string.ok_button),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.cancel()
                if (popback) {
                    if (requireActivity().getSupportFragmentManager()
                            .getBackStackEntryCount() > 0
                    ) {
                        requireActivity().getSupportFragmentManager().popBackStackImmediate()
                    }
                }

            })
        val alert = builder.create()
        alert.setCancelable(false)
        if (alert != null) {
            alert.show()
        }
    }

    /**
     * toggleSoftInputFromWindow switches the keyboard state for the view's window, using
     * SHOW_FORCED when it shows it. Exceptions such as requireActivity() on a detached fragment
     * are caught and ignored.
     */
    fun showKeyboard(activity: FragmentActivity?, v: View) {
        try {
            val imm =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInputFromWindow(
                v.applicationWindowToken,
                InputMethodManager.SHOW_FORCED,
                0
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Called with true just before a code request and with false at the start of each response
     * path, so the bar is hidden however the request ends.
     */
    private fun setProgressBarVisible(setVisible: Boolean) {
        if (setVisible) {
            binding.serverPgBar.visibility = View.VISIBLE
        } else {
            binding.serverPgBar.visibility = View.GONE
        }
    }
    companion object {
        /**
         * The five values are stored under the keys that onAttach reads back, so a renamed key
         * here must also be changed there.
         */
        fun newInstance(domain: String, server: String, port: String,authKey :String,tfaMode:String):LoginTFAFragment {
            val fragment = LoginTFAFragment()
            val args = Bundle()
            args.putString("domain", domain)
            args.putString("server", server)
            args.putString("port", port)
            args.putString("authKey", authKey)
            args.putString("tfaMode", tfaMode)
            fragment.setArguments(args)
            return fragment
        }
    }
}
