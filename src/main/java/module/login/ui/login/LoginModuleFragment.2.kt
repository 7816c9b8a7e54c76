package module.login.ui.login

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import module.login.R
import module.login.databinding.FragmentLoginBinding
import module.login.ui.login.interfaces.EventsMonitoring
import module.login.ui.login.viewmodel.LoginViewModel
import module.login.ui.main.LoginModuleWelcomeScreenFragment
import module.login.ui.main.LoginOnBoardingSliderFragment
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginModuleUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LoginModuleFragment : Fragment(), View.OnTouchListener, TokenCallback {

    lateinit var binder: FragmentLoginBinding
    var authenticationString = "Local Authentication"
    private var loginCallback = LoginModuleUtil.callback
    private var isDemoSelected = false
    private var showlist = true
    lateinit var launcher: ActivityResultLauncher<Intent>
    var domain: String = "https"
    var port: String = ""
    private var server: String = ""
    private var themeOPM: Int = 0
    lateinit var loginViewModel: LoginViewModel
    lateinit var mContext: Context
    var dialog: AlertDialog? = null
    private var callOTPScreen = false
    var failureEventCallback: EventsMonitoring? = LoginModuleUtil.eventcallback
    private var isServerChanged = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binder.loginSpinner.setArrayData(
            getString(R.string.choose_authentication), mapOf(
                "Local Authentication" to "Local Authentication",
            ), "Local Authentication"
        )
        binder.loginSpinner.setOnSectionCallback { _, entry ->
            authenticationString = entry.key
            LoginModuleUtil.defaultDomain = entry.key
        }
        binder.actualLayout.setOnClickListener {
            showHttpsInfoCard(false)
        }

        //Disable copy, paste and cut in credentials fields when not allowed.
        if (!LoginModuleUtil.copyPasteEnabled) {
            LoginHelper.disableCopyPaste(binder.serverName)
            LoginHelper.disableCopyPaste(binder.portNo)
            LoginHelper.disableCopyPaste(binder.userName)
            LoginHelper.disableCopyPaste(binder.passWord)
        }

        binder.emailUs.setOnClickListener {
            failureEventCallback?.emailUsClicked()
        }
        binder.visitWebsite.setOnClickListener {
            failureEventCallback?.visitWebsiteClicked()
        }
        loginViewModel.isServerCredentialsValid().observe(
            viewLifecycleOwner
        ) { isValid: Boolean ->
            if (isValid) {

                CoroutineScope(Dispatchers.Main).launch {
                    if (!isDemoSelected) {
                        if (LoginHelper.isDeviceOnline(context)) executeCertWithRetry(requireContext(), server, port, domain, onFinish = {
                            LoginHelper.gettingCertificates(requireContext())
                        })
                    } else {
                        LoginHelper.gettingCertificates(requireContext())
                    }
                }

                if (loginViewModel.saveclicked) {
                    if (!LoginHelper.isVPNconnected(requireActivity()))
                        failureEventCallback?.saveSuccessNoVPN()
                    else
                        failureEventCallback?.saveSuccessWithVPN()
                }
                showlist = true
                if (isDemoSelected) {
                    if (LoginHelper.isDeviceOnline(activity)) {
                        loginViewModel.validateLoginCredentials(
                            requireContext(),
                            LoginModuleUtil.demoUserName,
                            LoginModuleUtil.demoPassWord,
                            "Local Authentication"
                        )
                    } else {
                        Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT)
                            .show()
                        binder.actualLayout.visibility = View.VISIBLE
                        binder.toolbarMock.visibility = View.VISIBLE
                        binder.loadingProgressLayout.visibility = View.GONE
                    }
                } else {
                    failureEventCallback?.serverSavedSuccessful()
                    if (binder.serverName.text.toString().isNotEmpty()) LoginModuleUtil.serverName =
                        binder.serverName.text.toString().trim()
                    if (binder.portNo.text.toString().isNotEmpty()) LoginModuleUtil.port =
                        binder.portNo.text.toString().toInt()
                    if (domain == "https") {
                        LoginModuleUtil.domainString = getString(R.string.domain_https)
                    } else {
                        LoginModuleUtil.domainString = getString(R.string.domain_http)
                    }
                    if (LoginModuleUtil.productName == "apm") {
                        LoginModuleUtil.domainString = getString(R.string.domain_https)
                    }
                    LoginHelper.writesharedpreferenceForLogin(
                        requireContext(),
                        "login_server_name",
                        LoginModuleUtil.serverName
                    )
                    LoginHelper.writesharedpreferenceForLogin(
                        requireContext(),
                        "login_port_name",
                        LoginModuleUtil.port.toString()
                    )
                    LoginHelper.writesharedpreferenceForLogin(
                        requireContext(),
                        "domain_string",
                        LoginModuleUtil.domainString
                    )
                    if (LoginModuleUtil.productName != "opm" &&
                        LoginModuleUtil.productName != "apm"
                    ) {

                        binder.serverPgBar.isEnabled = true
                        binder.viewFlipper.displayedChild = 1
                        setToolbar(1)

                    } else {
                        saveCredentialsToPreference(
                            LoginModuleUtil.serverName,
                            LoginModuleUtil.port.toString()
                        )
                        if (!checkForSameOccurrenceOfServer(
                                LoginModuleUtil.serverName,
                                LoginModuleUtil.port.toString(),
                                LoginModuleUtil.domainString
                            )
                        ) {
                            writeToPreference(
                                LoginModuleUtil.serverName,
                                LoginModuleUtil.port.toString(),
                                oldServername,
                                oldport,
                                LoginModuleUtil.domainString
                            )
                        }
                        readServerPreference()
                        binder.serverPgBar.isEnabled = true
                        binder.viewFlipper.displayedChild = 1
                        setToolbar(1)
                    }
                }
            }
        }
        loginViewModel.exceptionfromError.observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrEmpty()) {
                loginPageEnabler(true)
                serverPageEnabler(true)
                if (it.contains("IllegalArgumentException", true)) {
                    serverPageEnabler(true)
                    val index = it.indexOf(":")
                    if (index != -1) {
                        val modifiedString = it.substring(index, it.length)
                        createAlertDialog(modifiedString)
                    } else {
                        createAlertDialog(it)
                    }
                    loginViewModel.exceptionfromError.value = null

                    if (loginViewModel.saveclicked) {
                        if (!LoginHelper.isVPNconnected(requireActivity()))
                            failureEventCallback?.saveErrorNoVPN()
                        else
                            failureEventCallback?.saveErrorWithVPN()
                    }
                } else if (it.contains("SSLHandshakeException", false) ||
                    it.contains("CertPathValidatorException", false) || it.contains(
                        "Chain validation",
                        false
                    ) ||
                    it.contains("CertificateException", false)
                ) {
                    val allowed = isAllowed()
                    if (allowed.isEmpty() || allowed.equals(
                            "false",
                            true
                        )
                    ) {
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setCancelable(false)
                        builder.setTitle("Message")
                        val port = if (binder.serverName.text!!.isNotEmpty()) binder.serverName.text.toString()
                            .trim() else
                            LoginModuleUtil.serverName
                        val content = if(it.contains("Chain validation",false)) resources.getString(R.string.mobileapp_warning_ssl_expired) else "The Certificate for this server is invalid. You might be connecting to a server that is pretending to be $port which could put your confidential information at risk "
                        builder.setMessage(content)
                            .setPositiveButton(
                                "Allow"
                            ) { dialogInterface, _ ->
                                try {
                                    val sslList = LoginHelper.readEncryptedValueForLogin(
                                        requireContext(),
                                        "ssl_list",
                                        "[]"
                                    )
                                    val currentSSLExceptions =
                                        if (sslList == null) JSONArray() else JSONArray(sslList)
                                    var serverSaved = ""
                                    serverSaved = if (LoginModuleUtil.productName == "apm") {
                                        if (binder.serverName.text.toString().isNotEmpty()) {
                                            "https:\\" + binder.serverName.text.toString().trim() + ":" + binder.portNo.text
                                        } else {
                                            "https:\\" + LoginModuleUtil.serverName.trim() + ":" + LoginModuleUtil.port
                                        }
                                    } else {
                                        if (binder.httpsRadioButton.isChecked) {
                                            "https:\\" + binder.serverName.text.toString().trim() + ":" + binder.portNo.text
                                        } else {
                                            "http:\\" + binder.serverName.text.toString().trim() + ":" + binder.portNo.text
                                        }
                                    }
                                    val allowedUrl = JSONArray()
                                    allowedUrl.put(serverSaved)
                                    allowedUrl.put("true")
                                    currentSSLExceptions.put(allowedUrl)
                                    LoginHelper.writesharedpreferenceForLogin(
                                        requireContext(),
                                        "ssl_list",
                                        currentSSLExceptions.toString()
                                    )
                                    if(it.contains("Chain validation",false)){
                                        failureEventCallback?.onSSLExpiryAllowed()
                                    }else{
                                        failureEventCallback?.onSelfSignedAllowed()
                                    }

                                } catch (e: JSONException) {
                                }
                                if (binder.serverName.text!!.isNotEmpty()) {
                                    if (LoginModuleUtil.productName == "apm") {
                                        if (!checkForSameOccurrenceOfServer(
                                                binder.serverName.text.toString(),
                                                binder.portNo.text.toString(),
                                                "https"
                                            )
                                        ) {
                                            binder.saveButton.performClick()
                                        } else {
                                            loginViewModel.validateServerCredentials(
                                                binder.serverName.text.toString(),
                                                binder.portNo.text.toString(),
                                                "https",
                                                requireContext(),
                                                false,
                                                isAllowed()
                                            )
                                        }
                                    } else {
                                        binder.saveButton.performClick()
                                    }
                                }
                            }
                            .setNegativeButton(
                                getString(R.string.cancel)
                            ) { dialog, _ ->
                                binder.serverPgBar.visibility = View.GONE
                                loginPageEnabler(true)
                                serverPageEnabler(true)
                                dialog.dismiss()
                            }
                        val alert = builder.create()
                        alert.setOnShowListener {
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).textSize = 17f
                            alert.getButton(AlertDialog.BUTTON_NEGATIVE).textSize = 17f
                            val text = alert.findViewById(android.R.id.message) as TextView?
                            text?.textSize = 17f
                        }
                        if (isServerChanged || loginViewModel.saveclicked || loginViewModel.loginclicked) alert.show()
                    } else {
                        loginViewModel.validateServerCredentials(
                            server, port, domain, requireContext(),
                            false, isAllowed()
                        )
                    }
                    loginViewModel.exceptionfromError.value = null
                } else {
                    if (loginViewModel.saveclicked) {
                        if (!LoginHelper.isVPNconnected(requireActivity()))
                            failureEventCallback?.saveErrorNoVPN()
                        else
                            failureEventCallback?.saveErrorWithVPN()
                    } else if (loginViewModel.loginclicked) {
                        if (!LoginHelper.isVPNconnected(requireActivity())) {
                            failureEventCallback?.loginErrorNoVPN()
                        } else {
                            failureEventCallback?.loginErrorWithVPN()
                        }
                    }
                    themeOPM = LoginHelper.isDarkTheme(requireActivity())
                    if (it.equals("Manager role is restricted in mobile app", true)) {
                        val builder = AlertDialog.Builder(requireActivity())

                        builder.setMessage("Manager role is restricted in mobile app")
                            .setPositiveButton(
                                getString(R.string.ok_button)
                            ) { dialogInterface, _ ->

                                dialogInterface.cancel()
                            }
                        builder.create()
                        builder.show()
                        loginViewModel.exceptionfromError.value = null
                    } else if (it.contains("accountLocked", false)) {
                        failureEventCallback?.accountLockedinLogin()
                        val builder = AlertDialog.Builder(context)
                        val responses = it.split("/").toTypedArray()
                        builder.setTitle("Account Locked")
                        builder.setMessage(
                            responses[1] + " " + "Try again in " + loginViewModel.timeLeft + " seconds"
                        )
                        builder.setPositiveButton(
                            getString(R.string.login_troubleshoot_dismiss)
                        ) { dialog, _ -> dialog.cancel() }
                        val alertDialog = builder.create()
                        alertDialog.setOnShowListener {
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).textSize = 17f
                            val message = alertDialog.findViewById<View>(android.R.id.message) as TextView
                            message.textSize = 17f
                        }
                        alertDialog.show()

                        accountLockTimer(
                            loginViewModel.timeLeft.toLong() * 1000,
                            alertDialog,
                            responses,
                            this
                        ).start()
                        loginViewModel.exceptionfromError.value = null

                    } else if (it == "UPGRADE_APP") {
                        val builder = AlertDialog.Builder(context)
                        failureEventCallback?.updateAppTFA()
                        builder.setTitle("UPDATE APP")
                        builder.setMessage("Please update from the playstore")
                        builder.setPositiveButton(
                            getString(R.string.login_update_app)
                        ) { dialog, _ ->
                            dialog.cancel()
                            var play_store = requireContext().getString(R.string.opm_play_store)
                            if (LoginModuleUtil.productName == "opu")
                                play_store = requireContext().getString(R.string.opu_play_store)
                            else if (LoginModuleUtil.productName == "nfa")
                                play_store = requireContext().getString(R.string.nfa_play_store)
                            else if (LoginModuleUtil.productName == "fwa")
                                play_store = requireContext().getString(R.string.fwa_play_store)
                            else if (LoginModuleUtil.productName == "ncm")
                                play_store = requireContext().getString(R.string.ncm_play_store)
                            else if (LoginModuleUtil.productName == "apm")
                                play_store = requireContext().getString(R.string.apm_play_store)
                            val uri = Uri.parse(
                                play_store
                            )
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                            try {
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {

                            }
                        }
                        builder.setNegativeButton(
                            getString(R.string.login_troubleshoot_dismiss)
                        ) { dialog, _ -> dialog.cancel() }
                        val alertDialog = builder.create()
                        alertDialog.setOnShowListener {
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).textSize = 17f
                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).textSize = 17f
                            val message = alertDialog.findViewById<View>(android.R.id.message) as TextView
                            message.textSize = 17f
                        }
                        alertDialog.show()
                        loginViewModel.exceptionfromError.value = null

                    } else if (LoginHelper.readEncryptedValueForLogin(
                            requireContext(), "isconnectedfromLandingPage",
                            "false"
                        ) == "true"
                    ) {
                        failureEventCallback?.onDemoFailure()
                        binder.actualLayout.visibility = View.VISIBLE
                        binder.loadingProgressLayout.visibility = View.GONE
                        LoginHelper.readEncryptedValueForLogin(
                            requireContext(), "isconnectedfromLandingPage",
                            "false"
                        )
                        LoginHelper.readEncryptedValueForLogin(
                            requireContext(), "isDemoConnected",
                            "false"
                        )
                        isDemoSelected = false
                        LoginModuleUtil.isDemoSelected = isDemoSelected
                        if (LoginModuleUtil.productName.equals("opm", true)) {
                            val welcomeScreen = LoginOnBoardingSliderFragment()
                            requireActivity().supportFragmentManager.beginTransaction().replace(
                                R.id.container,
                                welcomeScreen,
                                "gotowelcome"
                            ).commit()
                        } else {
                            val welcomeScreen = LoginModuleWelcomeScreenFragment()
                            requireActivity().supportFragmentManager.beginTransaction().replace(
                                R.id.container,
                                welcomeScreen,
                                "gotowelcome"
                            ).commit()
                        }
                        createAlertDialog(getString(R.string.common_error))
                        loginViewModel.exceptionfromError.postValue(null)
                        setToolbar(0)
                    } else if (LoginHelper.readEncryptedValueForLogin(
                            requireContext(),
                            "isDemoConnected",
                            "false"
                        ) == "true"
                    ) {
                        LoginHelper.writesharedpreferenceForLogin(
                            requireContext(),
                            "isDemoConnected",
                            "false"
                        )
                        isDemoSelected = false
                        LoginModuleUtil.isDemoSelected = isDemoSelected
                        failureEventCallback?.onDemoFailure()
                        binder.actualLayout.visibility = View.VISIBLE
                        binder.loadingProgressLayout.visibility = View.GONE
                        binder.part2Layout.visibility = View.VISIBLE
                        createAlertDialog(getString(R.string.common_error))
                        loginViewModel.exceptionfromError.value = null
                    } else {
                        // Message shown in the bottom sheet, derived from the raw error text.
                        var errorMessage: String = it
                        loginViewModel.isServerCredentialsValid().postValue(false)
                        binder.actualLayout.visibility = View.VISIBLE
                        binder.loadingProgressLayout.visibility = View.GONE
                        binder.part2Layout.visibility = View.VISIBLE
                        LoginHelper.isDarkTheme(requireActivity())
                        val builder = AlertDialog.Builder(context)
                        builder.setTitle(getString(R.string.login_troubleshoot_errortype_1))
                        if (loginViewModel.loginStatus.value != null) {
                            failureEventCallback?.loginFailure(it)
                            if (loginViewModel.loginStatus.value == "ErrorMessage" || loginViewModel.loginStatus.value == "Failure") {
                                builder.setMessage(it)
                            } else if (it.contains(
                                    requireContext().getString(R.string.fwade_not_supported_error),
                                    false
                                ) ||
                                it.contains(
                                    requireContext().getString(R.string.fwastd_not_supported_error),
                                    false
                                ) ||
                                it.contains(
                                    requireContext().getString(R.string.product_mismatch_error),
                                    false
                                ) ||
                                it.contains(
                                    "The username or password specified is incorrect. Kindly verify it",
                                    false
                                )
                            ) {
                            } else if (it.contains("something went wrong", false)) {
                                errorMessage = it + " + with the authentication"
                            } else {
                                errorMessage = "Unable to Reach Server"
                            }
                        } else {
                            if (loginViewModel.saveclicked) {
                                failureEventCallback?.serverSavedFailure(it)
                            } else {
                                failureEventCallback?.loginFailure(it)
                            }

                            when {
                                it.contains("Invalid Host", true) ||
                                        it.contains("UnknownHostException", true) ||
                                        it.contains(
                                            "No Address Associated with Hostname",
                                            false
                                        ) ||
                                        it.contains("No address associated with hostname", true) -> {
                                    errorMessage = "A server with specified hostname could not be found."
                                }
                                it.contains("No Protocol", false) -> {
                                    errorMessage = "Unable to Reach Server"
                                }
                                it.contains("INVALID_PORT", true) -> {
                                    errorMessage = "Invalid Port Number"
                                }
                                it.contains("Unable to parse TLS packet header", true) || it.contains(
                                    "mobileNativeLogin?operationName=getDomainList",
                                    false
                                ) -> {
                                    if (LoginModuleUtil.productName == "apm")
                                        errorMessage = "please enter the https port number"
                                    else
                                        errorMessage = "Please check whether server protocol is http/https"
                                }
                                it.contains(
                                    requireContext().getString(R.string.fwade_not_supported_error),
                                    false
                                ) ||
                                it.contains(
                                    requireContext().getString(R.string.fwastd_not_supported_error),
                                    false
                                ) ||
                                it.contains(
                                    requireContext().getString(R.string.product_mismatch_error),
                                    false
                                ) -> {
                                }
                                it.contains("timeout", false) -> {
                                    errorMessage = "Unable to Reach Server"
                                }
                                it.contains("something went wrong", false) -> {
                                    errorMessage = it + " with the authentication"
                                }
                                else -> {
                                    errorMessage = "Unable to Reach Server"
                                }
                            }
                        }
                        loginViewModel.exceptionfromError.postValue(null)
                        if (loginViewModel.saveclicked && !loginViewModel.isRefreshingDomain)
                            showBottomSheetDialog_save_error(errorMessage)
                        else if (loginViewModel.isRefreshingDomain)
                            showBottomSheetDialogLoginError(
                                errorMessage,
                                "Unable to Reach Server"
                            )
                        else
                            showBottomSheetDialogLoginError(errorMessage)
                    }
                    showShortLoader(false)
                }
            }
        })
        loginViewModel.loginStatus.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            when (it) {
                "Success" -> {
                    val loginResponseString = LoginHelper.readEncryptedValue(
                        requireContext(),
                        "login_response",
                        ""
                    )
                    if (loginResponseString.isNotEmpty()) {
                        val loginResponse = JSONObject(loginResponseString)
                        if (loginResponse.has("userName")) {
                            LoginModuleUtil.userName = loginResponse.optString("userName")
                        }
                    } else {
                        LoginModuleUtil.userName = binder.model!!.userName.toString()

                    }
                    if (!isDemoSelected) {
                        failureEventCallback?.loginSuccessful()
                        LoginHelper.writesharedpreferenceForLogin(
                            requireContext(),
                            "login_username",
                            LoginModuleUtil.userName
                        )
                        if (!LoginHelper.isVPNconnected(requireActivity()))
                            failureEventCallback?.loginSuccessNoVPN()
                        else
                            failureEventCallback?.loginSuccessWithVPN()
                    } else {
                        failureEventCallback?.onDemoSuccessful()
                    }
                    loginCallback?.onSuccessFulLogin()
                    loginViewModel.loginStatus.postValue(null)
                }
                "TOTP_AUTHENTICATOR", "EMAIL" -> {
                    callOTPScreen = true
                    val secretKey = LoginHelper.readEncryptedValueForLogin(
                        requireContext(),
                        "two_factor_auth_key", ""
                    )
                    val loginTFAFragment: Fragment = LoginTFAFragment.newInstance(
                        LoginModuleUtil.domainString,
                        LoginModuleUtil.serverName,
                        LoginModuleUtil.port.toString(),
                        secretKey,
                        it
                    )
                    failureEventCallback?.onTFAOpened(it)
                    requireActivity().supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.container,
                            loginTFAFragment,
                            "gotoTOTP"
                        )
                        .addToBackStack(null).commit()
                    loginViewModel.loginStatus.postValue(null)
                }
                "totpAppNotConfigured" -> {
                    loginPageEnabler(true)
                    serverPageEnabler(true)
                    failureEventCallback?.configureTOTP()
                    createAlertDialog(getString(R.string.totp_not_configured))
                    loginViewModel.loginStatus.postValue(null)
                }
                else -> {
                    loginViewModel.loginStatus.postValue(null)
                }
            }
        })
        val isDemoSelected =
            LoginHelper.readEncryptedValueForLogin(
                requireContext(), "isDemoConnected",
                "false"
            ) == "true"
        val isConnectedFromLandingPage =
            LoginHelper.readEncryptedValueForLogin(
                requireContext(),
                "isconnectedfromLandingPage",
                "false"
            ) == "true"
        loginViewModel.domainList.observe(
            viewLifecycleOwner,
            domainListObserver(isDemoSelected, isConnectedFromLandingPage, this)
        )
        loginViewModel.samlStatus.observe(
            viewLifecycleOwner
        ) { SAMLUIChanges(it) }
    }

    override fun onTokenReceived(token: String?, publicKey: String?, algorithm: String, userDetails: JSONObject?) {
        loginCallback?.onTokenReceived(token, publicKey, algorithm, userDetails)
    }

    companion object

}
