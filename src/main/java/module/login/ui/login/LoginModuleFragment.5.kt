package module.login.ui.login

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.Spannable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import module.login.R
import module.login.databinding.FragmentLoginBinding
import module.login.ui.login.interfaces.EventsMonitoring
import module.login.ui.login.viewmodel.LoginViewModel
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginModuleUtil
import module.login.ui.utilities.SAMLWebViewActivity

class LoginModuleFragment : Fragment(), View.OnTouchListener, TokenCallback {

    private lateinit var samlWebViewLauncher: ActivityResultLauncher<Intent>
    lateinit var binder: FragmentLoginBinding
    lateinit var loginViewModel: LoginViewModel
    private var server: String = ""
    private var port: String = ""
    private var domain: String = "https"
    private var callSAMLScreen: Boolean = false
    private var selectedServerPosition: Int = 0
    private var addServer = false
    var authenticationString = "Local Authentication"
    private var failureEventCallback: EventsMonitoring? = LoginModuleUtil.eventcallback
    private var showlist = true

    private fun observeUI() {


        // The protocol is taken from the radio group only when no protocol has been stored yet.
        // Child index 0 means "http", and any other index means "https", so the order of the
        // buttons in the layout decides the result.
        if (LoginModuleUtil.domainString.isEmpty()) {
            val selectedId: Int = binder.protocolRadioGrp.checkedRadioButtonId
            val radioButton: View = binder.protocolRadioGrp.findViewById(selectedId)
            val radioId: Int = binder.protocolRadioGrp.indexOfChild(radioButton)
            if (radioId == 0) {
                LoginModuleUtil.domainString = "http"
            } else {
                LoginModuleUtil.domainString = "https"
            }
        }



        val https_info_data: String = getString(R.string.https_info)
        val https_text: CharSequence = https_info_data
        // The link starts just after the first '.' and runs to the end of the text. If the string
        // has no '.', indexOf returns -1, the start becomes 0, and the whole text is clickable.
        val arr_clicked = https_info_data.indexOf(".") + 1
        val clickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getHttpsURLForProduct()))
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
                showHttpsInfoCard(false)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.setUnderlineText(false)
                ds.setColor(resources.getColor(R.color.theme_button1))
            }
        }
        (binder.httpsInfoText).setMovementMethod(LinkMovementMethod.getInstance())
        (binder.httpsInfoText).setText(https_text, TextView.BufferType.SPANNABLE)
        ((binder.httpsInfoText).getText() as Spannable).setSpan(
            clickable, arr_clicked, https_info_data.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binder.httpsInfoClose.setOnClickListener {
            failureEventCallback?.httpsSecurityAlertClosed()
            showHttpsInfoCard(false)
        }



        binder.httpsInfoMore.setOnClickListener {
            showHttpsInfoCard(binder.httpsInfoCard.visibility == View.GONE)
        }
        binder.protocolRadioGrp.setOnCheckedChangeListener { group, checkedId ->
            binder.serverName.clearFocus()
            binder.portNo.clearFocus()
            hideKeyboard()
            binder.serverBg.isErrorEnabled = false
            binder.portBg.isErrorEnabled = false
            val radioButton: View = binder.protocolRadioGrp.findViewById(checkedId)
            val radioId: Int = binder.protocolRadioGrp.indexOfChild(radioButton)
            // The flag holds "true" after the http notice has been shown once. Opening the host
            // configuration writes it back to "false", so the notice appears once per visit to
            // that page.
            var lastAlertState: String =
                LoginHelper.readEncryptedValue(requireContext(), "isHttpsAlertShown", "false")

            // Index 0 is the http button. Choosing it may show the security notice, swaps the
            // selected backgrounds, and sets the protocol used for the URL preview and for saving.
            if (radioId == 0) {
                if (lastAlertState.isNotEmpty() && lastAlertState == "false") {
                    LoginHelper.writeSharedPreferences(
                        requireContext(),
                        "isHttpsAlertShown",
                        "true"
                    )
                    showHttpsInfoCard(true)
                } else {
                    showHttpsInfoCard(false)
                }
                radioButton.background = resources.getDrawable(R.drawable.protocol_bg_selected)
                binder.protocolRadioGrp.findViewById<View>(R.id.https_radio_button)
                    .background = resources.getDrawable(R.drawable.protocol_bg)
                domain = "http"

            } else {
                showHttpsInfoCard(false)
                // The "more info" control applies only to http, so it is hidden when https is
                // chosen.
                binder.httpsInfoMore.visibility = View.GONE
                radioButton.background = resources.getDrawable(R.drawable.protocol_bg_selected)
                binder.protocolRadioGrp.findViewById<View>(R.id.http_radio_button)
                    .background = resources.getDrawable(R.drawable.protocol_bg)
                domain = "https"

            }
            // The preview is rebuilt from the newly chosen protocol and the current field values,
            // with the host trimmed.
            setUrlPreview(
                domain,
                binder.serverName.text.toString().trim(),
                binder.portNo.text.toString()
            )
        }




        binder.samlLayout.setOnClickListener {
            val samlStatus = loginViewModel.samlStatus.value
            // SAML login is offered only when the status object has at least one key. A null
            // status counts as zero.
            if ((samlStatus?.length() ?: 0) > 0) {
                var url = samlStatus?.optString("loginURL")
                try {
                    // This is set before the launch so that the result handler can tell the return
                    // came from the SAML screen.
                    callSAMLScreen = true
                    val intent =
                        Intent(requireContext(), SAMLWebViewActivity::class.java)
                    intent.putExtra("url", url)
                    samlWebViewLauncher.launch(intent)


                } catch (ex: Exception) {

                }
            }
        }




        // Choosing local login hides the SAML and local choices and shows the credential fields
        // and the login button. The back arrow restores the choices through SAMLUIChanges.
        binder.loginLocalLayout.setOnClickListener {
            binder.samlLayout.visibility = View.GONE
            binder.loginLocalLayout.visibility = View.GONE
            binder.separatorLayout.visibility = View.GONE
            binder.backArrowSaml.visibility = View.VISIBLE
            binder.loginLocalLayout.visibility = View.GONE
            binder.credentialLayout.visibility = View.VISIBLE
            binder.loginButton.visibility = View.VISIBLE
        }

        binder.backArrowSaml.setOnClickListener {

            SAMLUIChanges(loginViewModel.samlStatus.value)

        }

        binder.connectToDemoLayout.setOnClickListener {
            performDemoAction()
        }


        binder.connectToDemo.setOnClickListener {
            performDemoAction()
        }



        binder.saveButton.setOnClickListener {

            // isClickable works as a re-entry guard against repeated taps while validation runs.
            // Every early exit below must make the page usable again through
            // serverPageEnabler(true) or by resetting isClickable. Otherwise the button stays
            // dead.
            if (binder.saveButton.isClickable) {
                binder.saveButton.isClickable = false

                server = binder.serverName.text.toString()
                port = binder.portNo.text.toString()
                showHttpsInfoCard(false)
                hideKeyboard()
                if (server.isNotEmpty() && port.isNotEmpty()) {
                    // This clears any earlier error from the view model before a new validation
                    // starts, so a stale error is not shown for this attempt.
                    loginViewModel.exceptionfromError.postValue(null)

                    // Validate Server Name or IP
                    if (!checkIfHostNameOrIPValid(server.trim())) {
                        // The checks run in order: host, then port validity, then digits only. The
                        // first failure re-enables the page and stops the save.
                        serverPageEnabler(true)
                        createAlertDialog("Invalid server name or IP address : $server")
                        return@setOnClickListener
                    }

                    // Check if Port is not valid
                    else if (!checkIfPortValid(port)) {
                        serverPageEnabler(true)
                        createAlertDialog("Please Enter a Valid Port")
                        return@setOnClickListener
                    }

                    // Check if Port has only digits
                    else if (!checkIfPortHasOnlyDigits(port)) {
                        // A port with non-digit characters is cleared and flagged inline on the
                        // field rather than in a dialog.
                        binder.portNo.clearFocus()
                        binder.portNo.setText("")
                        binder.portBg.error = "Enter only numbers"
                        binder.portBg.setErrorTextAppearance(R.style.InputError)
                        serverPageEnabler(true)
                        return@setOnClickListener
                    }

                    hideKeyboard()
                    failureEventCallback?.serverSaved()
                    // Disable server configuration page
                    serverPageEnabler(false)
                    // Determine domain if not specified (http/https)
                    if (domain.isEmpty()) {
                        val selectedId = binder.protocolRadioGrp.checkedRadioButtonId
                        if (selectedId == R.id.http_radio_button) {
                            domain = "http"
                        } else if (selectedId == R.id.https_radio_button) {
                            domain = "https"
                        }
                    }

                    // Check network connectivity
                    if (LoginHelper.isDeviceOnline(requireActivity())) {
                        // Product-specific validation
                        if (LoginModuleUtil.productName != "apm" && LoginModuleUtil.productName != "opm") {
                            loginViewModel.setSaveclicked(true)
                            loginViewModel.validateServerCredentials(
                                server,
                                port,
                                domain,
                                requireContext(),
                                true,
                                isAllowed()
                            )
                        } else {
                            // Validate specific products (apm, opm)
                            if (LoginModuleUtil.productName == "apm") {
                                // For apm the protocol is forced to https before the value is
                                // copied into localDomain. The duplicate check and the validation
                                // call therefore both use https, whatever radio button is
                                // selected.
                                domain = "https"
                            }

                            val localDomain = domain
                            // This puts the port into canonical form before the duplicate check,
                            // so "0080" becomes "80" and matches a saved "80". It runs only after
                            // the digit and range checks above have passed.
                            port = port.toInt().toString()
                            server = server.trim()

                            val isSameOccurrence = checkForSameOccurrenceOfServer(
                                server,
                                port,
                                localDomain
                            )

                            var newServerCount = getSavedServerCount()
                            // A new entry takes the next free slot index, but only while adding,
                            // only when it is not a duplicate, and only when fewer than 10 servers
                            // are saved. addServer is cleared so that a second save does not move
                            // the position again.
                            if (addServer && !isSameOccurrence && newServerCount < 10) {
                                selectedServerPosition = newServerCount
                                addServer = false
                            }

                            if (!isSameOccurrence) {
                                // Product-specific actions (e.g., opm or apm)
                                if (LoginModuleUtil.productName == "opm" || LoginModuleUtil.productName == "apm") {
                                    loginViewModel.setSaveclicked(true)
                                    showlist = false

                                    loginViewModel.validateServerCredentials(
                                        server,
                                        port,
                                        domain,
                                        requireContext(),
                                        true,
                                        isAllowed()
                                    )
                                }
                            } else {
                                // A match when 10 servers are saved is reported as the limit
                                // rather than as a duplicate. The flipper goes to child 1 and the
                                // toolbar is set to match it.
                                if (newServerCount == 10) {
                                    serverPageEnabler(true)
                                    binder.viewFlipper.displayedChild = 1
                                    setToolbar(1)
                                    Toast.makeText(
                                        requireContext(),
                                        "only 10 servers can be saved",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    serverPageEnabler(true)
                                    Toast.makeText(
                                        requireContext(),
                                        "Server Already Exists",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    } else {
                        serverPageEnabler(true)
                        Toast.makeText(
                            context,
                            getString(R.string.no_network),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // When a field is empty, only that field's outline is turned red. The save
                    // button is then made clickable again, because no validation was started.
                    val serverName: Editable? = binder.serverName.text
                    if (serverName!!.isEmpty()) {
                        binder.serverName.clearFocus()
                        binder.serverBg.setBoxStrokeColorStateList(
                            AppCompatResources.getColorStateList(
                                requireContext(),
                                R.color.text_input_layout_stroke_color_error
                            )
                        )
                    }
                    val portNo = binder.portNo.text.toString()
                    if (portNo.isEmpty()) {
                        binder.portNo.clearFocus()
                        binder.portBg.setBoxStrokeColorStateList(
                            AppCompatResources.getColorStateList(
                                requireContext(),
                                R.color.text_input_layout_stroke_color_error
                            )
                        )
                    }
                    binder.saveButton.isClickable = true
                }
            }
        }



        binder.loginButton.setOnClickListener {

            if (binder.loginButton.isClickable) {
                binder.loginButton.isClickable = false
                hideKeyboard()
                val username = binder.userName.text.toString()
                val password = binder.passWord.text.toString()
                // Credentials are sent only while the server details are visible. Otherwise, if
                // the flipper is not on child 0, the user is sent to configure a server first.
                if (binder.serverDetailsLayout.visibility == View.VISIBLE) {

                    if (username.isNotEmpty() && password.isNotEmpty()) {
                        LoginModuleUtil.userName = username
                        hideKeyboard()
                        loginPageEnabler(false)
                        failureEventCallback?.loginClicked()
                        if (LoginHelper.isDeviceOnline(requireActivity())) {
                            loginViewModel.setSaveclicked(false)
                            loginViewModel.setLoginclicked(true)
                            // The password is encrypted only when a key is configured.
                            val encryptPassword = if (LoginModuleUtil.encryptKey.isNotEmpty()) {
                                val encryptedPass = encryptString(password)
                                // The strings Err-1, Err-2 and Err-3 are the error results of
                                // encryptString. Any of them shows an error sheet and ends the
                                // login attempt.
                                if (encryptedPass == "Err-1" || encryptedPass == "Err-2" || encryptedPass == "Err-3") {

                                    showBottomSheetDialogLoginError(
                                        " $encryptedPass " + getString(R.string.encryption_generic_error)
                                    )
                                    return@setOnClickListener

                                } else {
                                    encryptedPass
                                }
                            } else {
                                password
                            }
                            // An empty encrypted result falls back to sending the plain password.
                            if (encryptPassword.isNotEmpty()) {
                                failureEventCallback?.passWordEncryptionSuccessful()
                                loginViewModel.validateLoginCredentials(
                                    requireContext(),
                                    username,
                                    encryptPassword,
                                    authenticationString
                                )
                            } else {
                                loginViewModel.validateLoginCredentials(
                                    requireContext(),
                                    username,
                                    password,
                                    authenticationString
                                )
                            }
                        } else {
                            Toast.makeText(
                                context,
                                getString(R.string.no_network),
                                Toast.LENGTH_SHORT
                            ).show()
                            // When offline, the page is made usable again so the user can retry.
                            loginPageEnabler(true)
                        }
                    } else {
                        if (username.isEmpty()) {
                            binder.userName.clearFocus()
                            // Each empty field re-enables the button and gets its own inline
                            // error, so both fields can be flagged at once.
                            binder.loginButton.isClickable = true
                            binder.userBg.error = getString(R.string.username_field_error)
                            binder.userBg.setErrorTextAppearance(R.style.InputError)
                        }
                        if (password.isEmpty()) {
                            binder.passWord.clearFocus()
                            binder.loginButton.isClickable = true
                            binder.passBg.error = getString(R.string.password_field_error)
                            binder.passBg.setErrorTextAppearance(R.style.InputError)
                        }
                    }
                } else if (binder.viewFlipper.displayedChild != 0) {
                    createAlertDialog(
                        "Configure server settings to continue.",
                        "CONFIGURE"
                    )
                    binder.loginButton.isClickable = true
                }
            }


        }


        binder.configureHost.setOnClickListener {
            binder.serverName.requestFocus()
            hideKeyboard()
            showlist = true
            binder.portBg.isErrorEnabled = false
            // Saved values are filled in only when a field is empty, so text the user has typed is
            // kept. The port is filled in only when a saved server name exists and the port is
            // greater than zero.
            if (LoginModuleUtil.serverName.isNotEmpty() && binder.serverName.text!!.isEmpty()) {
                binder.serverName.setText(LoginModuleUtil.serverName)
            }
            if (LoginModuleUtil.port > 0 && binder.portNo.text!!.isEmpty() && LoginModuleUtil.serverName.isNotEmpty()) {
                binder.portNo.setText(LoginModuleUtil.port.toString())
            }
            serverPageEnabler(true)
            binder.protocolRadioGrp.checkedRadioButtonId
            // Resetting the flag lets the http notice show again on this visit.
            LoginHelper.writeSharedPreferences(requireContext(), "isHttpsAlertShown", "false")

            // Child 0 is the server configuration page, and the toolbar follows the child being
            // displayed.
            binder.viewFlipper.setDisplayedChild(0)
            setToolbar(binder.viewFlipper.displayedChild)

        }
        binder.serverName.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                this.showHttpsInfoCard(false)
                // Focusing a field resets the checked protocol button to the unselected background
                // and clears the red error outline on that field.
                val selectedId: Int = binder.protocolRadioGrp.checkedRadioButtonId
                val radioButton: View = binder.protocolRadioGrp.findViewById(selectedId)
                radioButton.background = resources.getDrawable(R.drawable.protocol_bg)
                binder.serverBg.setBoxStrokeColorStateList(
                    AppCompatResources.getColorStateList(
                        requireContext(),
                        R.color.text_input_layout_stroke
                    )
                )
            }
        }
        binder.portNo.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                this.showHttpsInfoCard(false)
                val selectedId: Int = binder.protocolRadioGrp.checkedRadioButtonId
                val radioButton: View = binder.protocolRadioGrp.findViewById(selectedId)
                radioButton.background = resources.getDrawable(R.drawable.protocol_bg)
                binder.portBg.setBoxStrokeColorStateList(
                    AppCompatResources.getColorStateList(
                        requireContext(),
                        R.color.text_input_layout_stroke
                    )
                )
            }
        }

        binder.userName.setOnFocusChangeListener { _, b ->
            if (b) {
                // Focusing either credential field clears the errors on both fields.
                binder.userBg.isErrorEnabled = false
                binder.passBg.isErrorEnabled = false
            }
        }

        binder.passWord.setOnFocusChangeListener { _, b ->
            if (b) {
                binder.userBg.isErrorEnabled = false
                binder.passBg.isErrorEnabled = false
            }
        }
        try {
            binder.serverName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // An empty host still refreshes the preview, so the old host does not stay
                    // visible. Typing a host also removes any helper text.
                    if (s?.length == 0) {
                        setUrlPreview(
                            getDomain(),
                            "",
                            binder.portNo.text.toString()
                        )
                    } else {
                        binder.serverBg.helperText = null
                        setUrlPreview(
                            getDomain(),
                            s.toString().trim(),
                            binder.portNo.text.toString()
                        )
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            binder.portNo.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // The port watcher mirrors the host watcher. An empty port is passed as "" so
                    // the preview leaves it out.
                    if (s?.length == 0) {
                        setUrlPreview(
                            getDomain(),
                            binder.serverName.text.toString().trim(),
                            ""
                        )
                    } else {
                        setUrlPreview(
                            getDomain(),
                            binder.serverName.text.toString().trim(),
                            s.toString()
                        )
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        } catch (ex: Exception) {

        }
    }
}
