package module.login.ui.login

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import module.login.R
import module.login.ui.login.viewmodel.LoginViewModel
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginModuleUtil
import org.json.JSONArray

class LoginModuleFragment : Fragment(), View.OnTouchListener,
    TokenCallback {
    private var addServer = false
    private var callOTPScreen = false
    private var dialog: AlertDialog? = null
    private var donotSwitchScreen = false
    private var editSave = false
    private var isDemoSelected = false
    private var isServerChanged = false
    lateinit var loginViewModel: LoginViewModel
    private var themeOPM = 0
    private var showlist = true
    private var server: String = ""
    var port: String = ""
    private var domain: String = "https"
    private var savedServersJsonArray = JSONArray()
    private var oldServername: String = ""
    private var oldport: String = ""

    // Sets up the toolbar, back button and visible views for the page shown in the view flipper:
    // child 0 is the server page, any other child the login page.
    private fun setToolbar(children: Int) {
        val serverBackup = readServerPreference()
        loginViewModel.loginclicked = false
        // This listener is replaced further down in most server-page branches, so the one that
        // finally runs depends on which branch last ran; keep the reset steps in step across all
        // copies.
        binder.backButton.setOnClickListener {
            showHttpsInfoCard(false)
            hideKeyboard()
            // Leaving an add or edit returns to the server page and resets editSave, addServer,
            // showlist and the remembered old name and port; otherwise back goes to the login page
            // (child 1).
            if (!editSave && !addServer) {
                binder.viewFlipper.displayedChild = 1
                setToolbar(1)
                binder.zoho.visibility = View.VISIBLE
                binder.logoLayout.visibility = View.VISIBLE
                binder.toolbarMock.visibility = View.GONE
                binder.noteLayout.visibility = View.GONE
            } else {
                editSave = false
                addServer = false
                showlist = true
                oldServername = ""
                oldport = ""
                binder.serverName.setText("")
                binder.viewFlipper.displayedChild = 0
                setToolbar(0)
            }
        }

        // The literal string "null" is skipped as well as null or empty, so a stored "null" never
        // reaches the JSONArray parser; otherwise the previously loaded list is kept as is.
        if (!serverBackup.isNullOrEmpty() && serverBackup != "null") {
            savedServersJsonArray = JSONArray(serverBackup)
        }

        if (binder.viewFlipper.displayedChild == 0) {
            callOTPScreen = false
            binder.serverPgBar.visibility = View.GONE
            binder.loginSpinner.visibility = View.GONE
            binder.logoLayout.visibility = View.GONE
            binder.noteLayout.visibility = View.VISIBLE
            binder.serverDetailsLayout.visibility = View.GONE
            binder.connectToDemoLayout.visibility = View.GONE
            binder.samlLayout.visibility = View.GONE
            binder.separatorLayout.visibility = View.GONE
            binder.zoho.visibility = View.GONE
            binder.serverActions.visibility = View.GONE
            binder.serverPageTitle.text = "Configure Server"

            if (LoginModuleUtil.productName == "apm") {
                binder.protocolLayout.visibility = View.GONE
            } else {
                binder.protocolLayout.visibility = View.VISIBLE
            }

            if (binder.serverName.text.isNullOrEmpty()) {
                if (LoginModuleUtil.serverName.isNotEmpty()) {
                    setUrlPreview(
                        LoginModuleUtil.domainString,
                        LoginModuleUtil.serverName,
                        LoginModuleUtil.port.toString()
                    )
                }
            } else {
                setUrlPreview(
                    domain,
                    binder.serverName.text.toString().trim(),
                    binder.portNo.text.toString()
                )
            }

            if (LoginModuleUtil.serverName
                    .isNotEmpty() && (binder.serverName.text.toString().isNotEmpty())
            ) {
                // With no saved servers and a typed name or port that differs from the stored one,
                // the single entry form stays open instead of a list.
                if ((getSavedServerCount() == 0) && ((LoginModuleUtil.serverName != binder.serverName.text.toString()) || (LoginModuleUtil.port.toString() != binder.portNo.text.toString()))) {
                    binder.multipleServerView.visibility = View.GONE
                    binder.addServerFab.visibility = View.GONE
                    if (LoginModuleUtil.productName == "apm") {
                        binder.protocolLayout.visibility = View.GONE
                    } else {
                        binder.protocolLayout.visibility = View.VISIBLE
                    }
                    binder.serverEntryView.visibility = View.VISIBLE

                } else if ((getSavedServerCount() > 0) && ((LoginModuleUtil.serverName != binder.serverName.text.toString()) || (LoginModuleUtil.port.toString() != binder.portNo.text.toString())) && !showlist
                ) {
                    binder.multipleServerView.visibility = View.GONE
                    binder.addServerFab.visibility = View.GONE
                    if (LoginModuleUtil.productName == "apm") {
                        binder.protocolLayout.visibility = View.GONE
                    } else {
                        binder.protocolLayout.visibility = View.VISIBLE
                    }
                    binder.serverEntryView.visibility = View.VISIBLE
                } else if (LoginModuleUtil.productName == "apm" || LoginModuleUtil.productName == "opm") {
                    if ((getSavedServerCount() > 0)) {
                        binder.multipleServerView.visibility = View.VISIBLE
                        binder.addServerFab.visibility = View.VISIBLE
                        binder.protocolLayout.visibility = View.GONE
                        binder.serverEntryView.visibility = View.GONE
                        binder.noteLayout.visibility = View.GONE
                        binder.serverActions.visibility = View.VISIBLE
                        binder.timeoutInterval.visibility = View.GONE
                        binder.toolbarMock.visibility = View.VISIBLE
                        binder.addServerButton.visibility = View.VISIBLE
                        binder.deleteServerButton.visibility = View.GONE

                        // The timeout is read as a string with a default of "30", so the label
                        // shows "30s" when nothing has been saved yet.
                        val readTimeOut = LoginHelper.readEncryptedValueForLogin(
                            requireContext(),
                            "apm_timeout_interval",
                            "30"
                        )

                        binder.timeoutInterval.text = "${readTimeOut}s"

                        binder.serverPageTitle.text = "Servers"
                        setMultipleServerListView()
                        binder.timeoutInterval.setOnClickListener {
                            // 0x20 selects the device default dark dialog theme; any other
                            // themeOPM value uses the context's own theme.
                            val builder: AlertDialog.Builder = if (themeOPM!= 0x20) {
                                AlertDialog.Builder(context)
                            }else{
                                AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                            }
                            val inflater = requireActivity().layoutInflater
                            builder.setTitle("Set Timeout Interval")
                            builder.setCancelable(true)
                            val v = inflater.inflate(R.layout.time_out_dialog, null)
                            val newTimeOutIntervalET = v.findViewById<EditText>(R.id.new_time_out_interval)
                            val newTimeOutIntervalET_layout = v.findViewById<TextInputLayout>(R.id.time_out_layout)
                            newTimeOutIntervalET.requestFocus()
                            // The keyboard is asked for 100 ms later, after the dialog view is
                            // attached, since showSoftInput on a view not yet shown may not open
                            // it.
                            newTimeOutIntervalET.postDelayed({
                                val imm: InputMethodManager? =
                                    newTimeOutIntervalET.context
                                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                                imm!!.showSoftInput(newTimeOutIntervalET, InputMethodManager.SHOW_IMPLICIT)
                            }, 100)

                            builder.setView(v)
                            // The empty handlers only make the buttons exist; real listeners are
                            // set after show() so a failed check can leave the dialog open.
                            builder.setPositiveButton(getString(R.string.login_save_text)) { dialogInterface, i ->
                            }
                            builder.setNegativeButton(
                                getString(R.string.cancel)
                            ) { dialogInterface, i -> }
                            val dial = builder.create()
                            dial.show()

                            // getButton returns the button only after show(), which is why this
                            // comes after dial.show().
                            val positiveButton = dial.getButton(AlertDialog.BUTTON_POSITIVE)
                            positiveButton.setOnClickListener {
                                // Only a positive whole number is saved; text that is not a number
                                // makes toInt() throw. For example "45" saves and shows "45s", "0"
                                // shows the error.
                                if(newTimeOutIntervalET.length()>0 && newTimeOutIntervalET.text.toString().toInt()>0){
                                    dial.dismiss()
                                    LoginHelper.saveEncryptedValueForLogin(
                                        newTimeOutIntervalET.text.toString(),
                                        requireContext(),
                                        "apm_timeout_interval"
                                    )
                                    binder.timeoutInterval.text = newTimeOutIntervalET.text.toString()+"s"
                                    // Only "apm" pushes the new timeout into the view model at
                                    // once; "opm" only stores it.
                                    if(LoginModuleUtil.productName == "apm"){
                                        loginViewModel.setTimeOutInterval()
                                    }
                                }else{
                                    newTimeOutIntervalET_layout.error = "Please enter time-out interval"
                                }
                            }
                            val cancelButton = dial.getButton(AlertDialog.BUTTON_NEGATIVE)
                            cancelButton.setOnClickListener {
                                dial.dismiss()
                            }
                        }

                        binder.addServerButton.setOnClickListener {
                            val savedServerCount = getSavedServerCount()
                            // At most 10 servers are kept: below 10 opens the add form, exactly 10
                            // shows a toast, and a count above 10 does nothing.
                            if (savedServerCount<10
                            ) {
                                showlist = false
                                addServer = true
                                editSave = false
                                binder.noteLayout.visibility = View.VISIBLE
                                binder.serverName.setText("")
                                binder.portNo.setText("")
                                binder.multipleServerView.visibility = View.GONE
                                binder.addServerFab.visibility = View.GONE
                                if (LoginModuleUtil.productName == "apm") {
                                    binder.protocolLayout.visibility = View.GONE
                                } else {
                                    binder.protocolLayout.visibility = View.VISIBLE
                                }
                                // A new server always starts on https, whatever protocol was
                                // picked before.
                                binder.protocolRadioGrp.check(R.id.https_radio_button)
                                binder.serverPageTitle.text = "Configure Server"
                                binder.addServerButton.visibility = View.GONE
                                binder.timeoutInterval.visibility = View.GONE
                                binder.deleteServerButton.visibility = View.GONE
                                binder.serverEntryView.visibility = View.VISIBLE
                                serverPageEnabler(true)
                            } else if (savedServerCount == 10) {
                                Toast.makeText(
                                    requireContext(),
                                    "only 10 servers can be saved",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } else {

                        if (LoginModuleUtil.productName != "apm") {
                            binder.protocolLayout.visibility = View.VISIBLE
                        }
                        binder.toolbarMock.visibility = View.VISIBLE
                        binder.noteLayout.visibility = View.VISIBLE

                        // The stored server name and port are reloaded unless an edit is in
                        // progress with no saved servers, so an edit in the single-server case
                        // keeps its typed values.
                        if (!editSave || savedServersJsonArray.length() != 0) {
                            LoginModuleUtil.setServerName(
                                LoginHelper.readEncryptedValueForLogin(
                                    requireContext(),
                                    "login_server_name",
                                    ""
                                )
                            )
                            val port = LoginHelper.readEncryptedValueForLogin(
                                requireContext(),
                                "login_port_name",
                                ""
                            )
                            // An empty stored port leaves the current port unchanged; a stored
                            // value that is not a number makes toInt() throw.
                            if (port.isNotEmpty()) {
                                LoginModuleUtil.port = port.toInt()
                            }
                            // The fields are filled from the fragment's own server and port only
                            // while the name field is empty, so typed text is never overwritten.
                            if (binder.serverName.text.toString().isEmpty()) {
                                if (server.isNotEmpty()) {
                                    binder.serverName.setText(server)
                                }
                                if (this.port.isNotEmpty()) {
                                    binder.portNo.setText(this.port)
                                }
                                val id = binder.protocolRadioGrp.checkedRadioButtonId
                                if (domain == "https") {
                                    binder.protocolRadioGrp.check(R.id.https_radio_button)
                                } else {
                                    binder.protocolRadioGrp.check(R.id.http_radio_button)
                                }
                            }
                        }

                        // This back listener replaces the one set at the top; unlike it, it also
                        // clears the port field and does not touch the https card or the zoho
                        // view.
                        binder.backButton.setOnClickListener {
                            hideKeyboard()
                            if (!editSave && !addServer) {
                                binder.viewFlipper.displayedChild = 1
                                setToolbar(1)
                                binder.logoLayout.visibility = View.VISIBLE
                                binder.toolbarMock.visibility = View.GONE
                                binder.noteLayout.visibility = View.GONE
                            } else {
                                editSave = false
                                addServer = false
                                showlist = true
                                oldServername = ""
                                oldport = ""
                                binder.serverName.setText("")
                                binder.portNo.setText("")
                                binder.viewFlipper.displayedChild = 0
                                setToolbar(0)
                            }
                        }
                    }
                }else {
                    if (LoginModuleUtil.productName != "apm") {
                        binder.protocolLayout.visibility = View.VISIBLE
                    }

                    binder.toolbarMock.visibility = View.VISIBLE
                    binder.noteLayout.visibility = View.VISIBLE

                    if (!editSave || savedServersJsonArray.length() != 0) {
                        LoginModuleUtil.setServerName(
                            LoginHelper.readEncryptedValueForLogin(
                                requireContext(),
                                "login_server_name",
                                ""
                            )
                        )
                        val port = LoginHelper.readEncryptedValueForLogin(
                            requireContext(),
                            "login_port_name",
                            ""
                        )
                        if (port.isNotEmpty()) {
                            LoginModuleUtil.port = port.toInt()
                        }
                        if (binder.serverName.text.toString().isEmpty()) {
                            if (server.isNotEmpty()) {
                                binder.serverName.setText(server)
                            }
                            if (this.port.isNotEmpty()) {
                                binder.portNo.setText(this.port)
                            }
                            val id = binder.protocolRadioGrp.checkedRadioButtonId
                            if (domain == "https") {
                                binder.protocolRadioGrp.check(R.id.https_radio_button)
                            } else {
                                binder.protocolRadioGrp.check(R.id.http_radio_button)
                            }
                        }
                    }
                    binder.backButton.setOnClickListener {
                        hideKeyboard()
                        if (!editSave && !addServer) {
                            binder.viewFlipper.displayedChild = 1
                            setToolbar(1)
                            binder.logoLayout.visibility = View.VISIBLE
                            binder.toolbarMock.visibility = View.GONE
                            binder.noteLayout.visibility = View.GONE
                        } else {
                            editSave = false
                            addServer = false
                            oldServername = ""
                            oldport = ""
                            showlist = true
                            binder.serverName.setText("")
                            binder.portNo.setText("")
                            binder.viewFlipper.displayedChild = 0
                            setToolbar(0)
                        }
                    }
                }

            } else if (LoginModuleUtil.productName == "apm" || LoginModuleUtil.productName == "opm") {
                if ((getSavedServerCount() > 0)) {
                    binder.connectToDemoLayout.visibility = View.GONE
                    binder.samlLayout.visibility = View.GONE
                    binder.separatorLayout.visibility = View.GONE
                    binder.multipleServerView.visibility = View.VISIBLE
                    binder.addServerFab.visibility = View.VISIBLE
                    binder.protocolLayout.visibility = View.GONE
                    binder.serverEntryView.visibility = View.GONE
                    binder.noteLayout.visibility = View.GONE
                    binder.serverActions.visibility = View.VISIBLE
                    binder.addServerButton.visibility = View.VISIBLE
                    binder.timeoutInterval.visibility = View.GONE
                    binder.toolbarMock.visibility = View.VISIBLE
                    binder.deleteServerButton.visibility = View.GONE

                    val readTimeOut = LoginHelper.readEncryptedValueForLogin(
                        requireContext(),
                        "apm_timeout_interval",
                        "30"
                    )

                    binder.timeoutInterval.text = "${readTimeOut}s"

                    binder.serverPageTitle.text = "Servers"
                    setMultipleServerListView()
                    binder.timeoutInterval.setOnClickListener {
                        val builder: AlertDialog.Builder = if (themeOPM!= 0x20) {
                            AlertDialog.Builder(context)
                        }else{
                            AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                        }
                        val inflater = requireActivity().layoutInflater
                        builder.setTitle("Set Timeout Interval")
                        builder.setCancelable(true)
                        val v = inflater.inflate(R.layout.time_out_dialog, null)
                        val newTimeOutIntervalET = v.findViewById<EditText>(R.id.new_time_out_interval)
                        val newTimeOutIntervalET_layout = v.findViewById<TextInputLayout>(R.id.time_out_layout)
                        newTimeOutIntervalET.requestFocus()
                        newTimeOutIntervalET.postDelayed({
                            val imm: InputMethodManager? =
                                newTimeOutIntervalET.context
                                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                            imm!!.showSoftInput(newTimeOutIntervalET, InputMethodManager.SHOW_IMPLICIT)
                        }, 100)

                        builder.setView(v)
                        builder.setPositiveButton(getString(R.string.login_save_text)) { dialogInterface, i ->
                        }
                        builder.setNegativeButton(
                            getString(R.string.cancel)
                        ) { dialogInterface, i -> }
                        val dial = builder.create()
                        dial.show()

                        val positiveButton = dial.getButton(AlertDialog.BUTTON_POSITIVE)
                        positiveButton.setOnClickListener {
                            if(newTimeOutIntervalET.length()>0 && newTimeOutIntervalET.text.toString().toInt()>0){
                                dial.dismiss()
                                LoginHelper.saveEncryptedValueForLogin(
                                    newTimeOutIntervalET.text.toString(),
                                    requireContext(),
                                    "apm_timeout_interval"
                                )
                                binder.timeoutInterval.text = newTimeOutIntervalET.text.toString()+"s"
                                if(LoginModuleUtil.productName == "apm"){
                                    loginViewModel.setTimeOutInterval()
                                }
                            }else{
                                newTimeOutIntervalET_layout.error = "Please enter time-out interval"
                            }
                        }
                        val cancelButton = dial.getButton(AlertDialog.BUTTON_NEGATIVE)
                        cancelButton.setOnClickListener {
                            dial.dismiss()
                        }
                    }

                    // Unlike the branch above, this add path sets no 10-server limit and leaves
                    // showlist unchanged.
                    binder.addServerButton.setOnClickListener {
                        addServer = true
                        editSave = false
                        binder.noteLayout.visibility = View.VISIBLE
                        binder.serverName.setText("")
                        binder.portNo.setText("")
                        binder.multipleServerView.visibility = View.GONE
                        binder.addServerFab.visibility = View.GONE
                        binder.protocolRadioGrp.check(R.id.https_radio_button)
                        binder.serverPageTitle.text = "Configure Server"
                        binder.addServerButton.visibility = View.GONE
                        binder.timeoutInterval.visibility = View.GONE
                        binder.deleteServerButton.visibility = View.GONE
                        binder.serverEntryView.visibility = View.VISIBLE
                        if (LoginModuleUtil.productName != "apm") {
                            binder.protocolLayout.visibility = View.VISIBLE
                        }
                        serverPageEnabler(true)
                    }
                } else {
                    if (LoginModuleUtil.productName != "apm") {
                        binder.protocolLayout.visibility = View.VISIBLE
                    }

                    // While the demo is selected the toolbar is not forced visible.
                    if (!isDemoSelected) {
                        binder.toolbarMock.visibility = View.VISIBLE
                    }

                    if (!editSave || savedServersJsonArray.length() != 0) {
                        LoginModuleUtil.setServerName(
                            LoginHelper.readEncryptedValueForLogin(
                                requireContext(),
                                "login_server_name",
                                ""
                            )
                        )
                        val port = LoginHelper.readEncryptedValueForLogin(
                            requireContext(),
                            "login_port_name",
                            ""
                        )
                        if (port.isNotEmpty()) {
                            LoginModuleUtil.port = port.toInt()
                        }
                        if (binder.serverName.text.toString().isEmpty()) {
                            if (server.isNotEmpty()) {
                                binder.serverName.setText(server)
                            }
                            if (this.port.isNotEmpty()) {
                                binder.portNo.setText(this.port)
                            }
                            val id = binder.protocolRadioGrp.checkedRadioButtonId
                            if (domain == "https") {
                                binder.protocolRadioGrp.check(R.id.https_radio_button)
                            } else {
                                binder.protocolRadioGrp.check(R.id.http_radio_button)
                            }
                        }
                    }
                    binder.backButton.setOnClickListener {
                        hideKeyboard()
                        if (!editSave && !addServer) {
                            binder.viewFlipper.displayedChild = 1
                            setToolbar(1)
                            binder.logoLayout.visibility = View.VISIBLE
                            binder.toolbarMock.visibility = View.GONE
                            binder.noteLayout.visibility = View.GONE
                        } else {
                            editSave = false
                            addServer = false
                            oldServername = ""
                            oldport = ""
                            showlist = true
                            binder.serverName.setText("")
                            binder.portNo.setText("")
                            binder.viewFlipper.displayedChild = 0
                            setToolbar(0)
                        }
                    }
                }

            } else {
                if (LoginModuleUtil.productName != "apm") {
                    binder.protocolLayout.visibility = View.VISIBLE
                }

                if (!isDemoSelected) {
                    binder.toolbarMock.visibility = View.VISIBLE
                }

                if (!editSave || savedServersJsonArray.length() != 0) {
                    LoginModuleUtil.setServerName(
                        LoginHelper.readEncryptedValueForLogin(
                            requireContext(),
                            "login_server_name",
                            ""
                        )
                    )
                    val port = LoginHelper.readEncryptedValueForLogin(
                        requireContext(),
                        "login_port_name",
                        ""
                    )
                    if (port.isNotEmpty()) {
                        LoginModuleUtil.port = port.toInt()
                    }
                    if (binder.serverName.text.toString().isEmpty()) {
                        if (server.isNotEmpty()) {
                            binder.serverName.setText(server)
                        }
                        if (this.port.isNotEmpty()) {
                            binder.portNo.setText(this.port)
                        }
                        val id = binder.protocolRadioGrp.checkedRadioButtonId
                        if (domain == "https") {
                            binder.protocolRadioGrp.check(R.id.https_radio_button)
                        } else {
                            binder.protocolRadioGrp.check(R.id.http_radio_button)
                        }
                    }
                }
                binder.backButton.setOnClickListener {
                    hideKeyboard()
                    if (!editSave && !addServer) {
                        binder.viewFlipper.displayedChild = 1
                        setToolbar(1)
                        binder.logoLayout.visibility = View.VISIBLE
                        binder.toolbarMock.visibility = View.GONE
                        binder.noteLayout.visibility = View.GONE
                    } else {
                        editSave = false
                        addServer = false
                        oldServername = ""
                        oldport = ""
                        showlist = true
                        binder.serverName.setText("")
                        binder.portNo.setText("")
                        binder.viewFlipper.displayedChild = 0
                        setToolbar(0)
                    }
                }
            }

        } else {
            // Login page: the password is always cleared, and after an OTP step the user name is
            // refilled and focus moved to the password.
            showHttpsInfoCard(false)
            binder.userName.clearFocus()
            loginPageEnabler(true)
            binder.passWord.setText("")
            if (callOTPScreen) {
                binder.userName.setText(LoginModuleUtil.userName)
                binder.passWord.requestFocus()
            }
            binder.zoho.visibility = View.VISIBLE
            binder.multipleServerView.visibility = View.GONE
            binder.addServerFab.visibility = View.GONE
            binder.logoLayout.visibility = View.VISIBLE
            binder.toolbarMock.visibility = View.GONE
            // SAML changes are applied only when the status value is present and not empty.
            if (loginViewModel.samlStatus.value != null && loginViewModel.samlStatus.value!!.length() > 0) {
                SAMLUIChanges(loginViewModel.samlStatus.value)
            }
            binder.connectToDemoLayout.visibility = View.VISIBLE
            binder.noteLayout.visibility = View.GONE

            binder.loginSpinner.visibility = View.VISIBLE
            binder.serverDetailsLayout.visibility = View.VISIBLE
            // With no stored server the details row is hidden and no validation is attempted.
            if (LoginModuleUtil.serverName.isNotEmpty()) {
                if (LoginModuleUtil.productName == "apm") {
                    LoginModuleUtil.domainString = "https"
                }
                binder.serverDetailsString.setText(
                    LoginModuleUtil.domainString + "://" + LoginModuleUtil.serverName + ":" + LoginModuleUtil.port
                )
                // isServerChanged guards validation: it is set true when validation starts, so
                // later calls on this page do not start it again.
                if (isServerChanged) {
                    donotSwitchScreen = false
                }
                if (!isServerChanged && LoginHelper.isDeviceOnline(requireActivity())) {
                    if (LoginModuleUtil.serverName.length > 0 && (binder.serverName.text!!.isEmpty()) && !LoginModuleUtil.logoutClicked && LoginModuleUtil.apikey!!.isNotEmpty()) {
                    }
                    // Automatic validation runs only online, with a stored name, a port above 0,
                    // no demo and an empty name field, so it does not start while the user is
                    // typing a new server.
                    if (LoginModuleUtil.serverName
                            .isNotEmpty() && (LoginModuleUtil.port > 0) && !isDemoSelected && (binder.serverName.text!!.isEmpty())
                    ) {
                        showShortLoader(false)
                        isServerChanged = true
                        loginViewModel.validateServerCredentials(
                            LoginModuleUtil.serverName,
                            LoginModuleUtil.port.toString(),
                            LoginModuleUtil.domainString,
                            requireContext(), false,
                            isAllowed()
                        )
                    }
                }

                // Offline, the loader is stopped and a no-network toast shown instead of
                // validating.
                if (!LoginHelper.isDeviceOnline(requireActivity())) {
                    showShortLoader(false)
                    Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                binder.serverDetailsLayout.visibility = View.GONE
            }
        }
    }

}
