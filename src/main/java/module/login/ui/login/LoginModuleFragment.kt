package module.login.ui.login

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.util.Base64
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.HashMap
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import module.login.R
import module.login.databinding.FragmentLoginBinding
import module.login.ui.login.interfaces.EventsMonitoring
import module.login.ui.login.interfaces.SuccessfulLoginInterface
import module.login.ui.login.model.LoginModuleInfo
import module.login.ui.login.viewmodel.LoginViewModel
import module.login.ui.main.LoginModuleWelcomeScreenFragment
import module.login.ui.main.LoginOnBoardingSliderFragment
import module.login.ui.troubleshoot.LoginModuleTroubleshootFragment
import module.login.ui.utilities.LoginBottomSheetClass
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginHelper.isDarkTheme
import module.login.ui.utilities.LoginHelper.isDeviceOnline
import module.login.ui.utilities.LoginHelper.readEncryptedValueForLogin
import module.login.ui.utilities.LoginHelper.writeSharedPreferences
import module.login.ui.utilities.LoginHelper.writesharedpreferenceForLogin
import module.login.ui.utilities.LoginModuleUtil
import module.login.ui.utilities.SAMLWebViewActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Fragment that also serves as the touch listener of the saved-server rows, where a touch in the
 * trailing drawable area opens the edit form, and as a TokenCallback that receives tokens from the
 * SAML and login flows.
 */
@Suppress("NAME_SHADOWING", "LocalVariableName")
class LoginModuleFragment : Fragment(),
    View.OnTouchListener, TokenCallback {
    /**
     * When false, setToolbar shows the single server entry form instead of the saved-server list,
     * provided the typed server differs from the stored one; it is cleared while adding or editing
     * a server and set again on back, on success and when the configure link is used.
     */
    private var showlist = true
    /**
     * Server name last taken from the form, the saved list or LoginModuleUtil; it is passed to
     * validateServerCredentials, certificate fetching and the troubleshoot screen, and onResume
     * resets it to LoginModuleUtil.serverName.
     */
    var server: String = ""
    /**
     * Port as text, kept in step with server; the save path normalises it through Int, so "8080"
     * and stored entries compare as equal strings.
     */
    var port: String = ""
    /**
     * Protocol as "http" or "https", starting at "https"; the protocol radio listener, the
     * saved-server picker and deleteServerFromPreference overwrite it, and it can end up empty
     * after the last saved server is deleted.
     */
    private var domain = "https"
    /**
     * Read from LoginModuleUtil once, when the fragment is constructed, so a callback assigned to
     * LoginModuleUtil afterwards is not seen by this instance.
     */
    var loginCallback: SuccessfulLoginInterface? = LoginModuleUtil.callback
    /**
     * Receives analytics-style events for every step (save, login, demo, SAML, TFA); like
     * loginCallback, it is captured at construction.
     */
    var failureEventCallback: EventsMonitoring? = LoginModuleUtil.eventcallback
    private var eventcallback: EventsMonitoring? = LoginModuleUtil.eventcallback
    lateinit var launcher: ActivityResultLauncher<Intent>
    lateinit var mContext: Context
    /**
     * Mirrors the encrypted preference "isDemoConnected" equal to "true"; it decides whether a
     * successful server check leads to a demo login and which success events are sent.
     */
    private var isDemoSelected: Boolean = false
    /**
     * Index of the chosen server, used both as a child index of serverRadioGroup and as an index
     * into the saved-server JSON array, so the two orders must stay the same.
     */
    private var selectedServerPosition = 0
    var serverListHashMap: Map<String, String> = HashMap()
    /**
     * In-memory copy of the saved-server list; setToolbar reloads it from preferences, and
     * writeToPreference and deleteServerFromPreference change it and write the whole array back.
     */
    var savedServersJsonArray: JSONArray = JSONArray()
    /**
     * Set once a server has been picked or validated automatically; it stops setToolbar from
     * validating again and allows the certificate warning dialog to appear.
     */
    private var isServerChanged = false
    /**
     * Name, port and protocol of the server being edited, filled by onTouch; writeToPreference
     * uses them to find the entry to replace and deleteServerFromPreference to find the entry to
     * remove, and both blank them afterwards.
     */
    var oldServername: String = ""
    var oldport: String = ""
    var oldDomain: String = ""
    /**
     * True while the edit-server form is open; back handling and the error-sheet dismiss listener
     * check it.
     */
    var editSave = false
    private var donotSwitchScreen: Boolean = false
    /**
     * Holds the value from LoginHelper.isDarkTheme; the timeout dialog compares it with 0x20, the
     * value of Configuration.UI_MODE_NIGHT_YES, to choose a dark dialog theme.
     */
    var themeOPM = 0

    companion object {
        private const val REQUEST_CODE_WEBVIEW = 1001
    }

    var troubleshootcalled = false
    /**
     * Obtained with the activity as owner in onCreateView, so its LiveData and flags (saveclicked,
     * loginclicked, isRefreshingDomain) are shared with any other fragment of the same activity
     * that requests this ViewModel.
     */
    lateinit var loginViewModel: LoginViewModel
    var dialog: AlertDialog? = null
    /**
     * Authentication type sent with every login request; the spinner callback overwrites it with
     * the key of the chosen entry.
     */
    var authenticationString = "Local Authentication"
    lateinit var binder: FragmentLoginBinding
    lateinit var bottomSheetDialog_save_error: View
    lateinit var bottomSheetDialog_login_error: View
    /**
     * The loader dialog built by showShortLoader; it is kept so a second request can be ignored
     * while one is showing and so the hide call can dismiss it.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Set when the two-factor screen is opened; on return, setToolbar(1) refills the user name and
     * focuses the password field, and setToolbar(0) clears it.
     */
    var callOTPScreen: Boolean = false
    /**
     * Set while a SAML attempt is in flight; the next login error sheet then hides its contact and
     * cancel buttons and clears the flag again.
     */
    var callSAMLScreen: Boolean = false
    /**
     * True while the add-server form is open; the save path uses it to give the new server the
     * next list position, and back handling resets it.
     */
    var addServer: Boolean = false

    // Receives the token returned by the SAML web view
    private val samlWebViewLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A result without data gives an empty token, which fails JSON parsing in
                // onTokenReceived and ends in the AUTH-1003 error sheet; results other than
                // RESULT_OK are ignored.
                val token = result.data?.getStringExtra("token") ?: ""
                onTokenReceived(token)
            }
        }

    // Shifts the lower part of the layout down while the keyboard is shown
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // The global layout listener can fire after the fragment has detached, when binder and
        // requireActivity would no longer be usable.
        if (!isAdded) {
            return@OnGlobalLayoutListener
        }
        // With the keyboard open, the fragment root shrinks while the window root does not; for
        // example, a 2400 px screen gives a threshold of 480, and a difference of 900 px pushes
        // part2Layout down by 480 px.
        val heightDiff = binder.root.rootView.height - binder.root.height
        val keyboardThreshold = calculateKeyboardThreshold()
        if (heightDiff > keyboardThreshold) {
            binder.part2Layout.setPadding(0, keyboardThreshold, 0, 0)
        } else {
            binder.part2Layout.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Reads the demo flag and, when an API key is already stored under "login_api", reports an
     * automatic login and calls onSuccessFulLogin straight away; it does not stop the rest of the
     * lifecycle, so the view is still created afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isDemoSelected =
            LoginHelper.readEncryptedValueForLogin(requireContext(), "isDemoConnected", "false")
                .equals("true")
        if (LoginHelper.readEncryptedValue(requireContext(), "login_api", "").length > 0) {
            failureEventCallback?.autoLogin()
            LoginModuleUtil.isDemoSelected = isDemoSelected
            loginCallback?.onSuccessFulLogin()
        }
    }

    /**
     * Builds the binding and runs the setup steps in a fixed order: demo check, listeners, page
     * selection, credential prefill. It then registers back handling, the keyboard layout listener
     * and the help sheet.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        loginViewModel = ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
        binder = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_login,
            container,
            false
        )
        val model = LoginModuleInfo()
        binder.model = model
        binder.lifecycleOwner = this
        // May start a demo login before the observers exist; they are registered in onViewCreated,
        // and LiveData hands the latest value to an observer when it becomes active, so the result
        // still arrives.
        isDemoSelected()
        observeUI()
        // Chooses the initial page only after observeUI has set the protocol default, because the
        // page logic and setToolbar read LoginModuleUtil.domainString.
        checkDefaultValues()
        setDefaultValueFromLoginUtil()

        //BackPress handling
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // toolbarMock is visible only on the server pages, where Back runs the same
                // handler as the on-screen back button; from the login page, Back closes every
                // activity of the task with finishAffinity.
                override fun handleOnBackPressed() {
                    if (binder.toolbarMock.visibility == VISIBLE) {
                        binder.backButton.performClick()
                    } else {
                        requireActivity().finishAffinity()
                    }
                }
            }
        )

        // Removed again in onDestroyView, so a recreated view does not keep a listener that points
        // at an old binding.
        binder.root.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        binder.addServerFab.setOnClickListener {
            binder.addServerButton.performClick()
        }

        binder.loginHelpButton.setOnClickListener {
            val dialog = LoginBottomSheetClass()
            dialog.show(
                parentFragmentManager,
                dialog.tag
            )
        }
        return binder.root
    }

    /**
     * Chooses the start page: a stored server that differs from the server field leads to the
     * configuration page, while a stored domain list or typed user name leads to the login page
     * with the server URL shown; apm and opm go to the login page whenever a server name is
     * stored. LoginModuleUtil.apikey must not be null because of the !! check, and a non-empty key
     * switches straight to the loading layout.
     */
    private fun checkDefaultValues() {
        if (LoginModuleUtil.apikey!!.isNotEmpty()) {
            binder.serverPgBar.visibility = GONE
            binder.actualLayout.visibility = GONE
            binder.toolbarMock.visibility = GONE
            binder.loadingProgressLayout.visibility = VISIBLE
            binder.part2Layout.visibility = GONE
        }

       val domainGetServer = LoginHelper.readEncryptedValueForLogin(requireContext(),
            "getDomainList", "")
        // server is empty when the view is first created, so the first visit always takes the else
        // branch; the first branch is reached only when the view is rebuilt after a server was
        // entered.
        if (server.isNotEmpty() && LoginModuleUtil.serverName.isNotEmpty()) {
            if (server != LoginModuleUtil.serverName) {
                binder.viewFlipper.displayedChild = 0
                setToolbar(0)
            } else {
                if (domainGetServer.length > 0 || binder.userName.text.toString()
                        .isNotEmpty()) {
                    binder.serverDetailsLayout.visibility = VISIBLE
                    binder.viewFlipper.displayedChild = 1
                    binder.serverDetailsString.text =
                        LoginModuleUtil.domainString + "://" + LoginModuleUtil.serverName + ":" + LoginModuleUtil.port
                    setToolbar(1)
                }
            }
        } else {
            if (LoginModuleUtil.productName == "apm" || LoginModuleUtil.productName == "opm") {
                if (LoginModuleUtil.serverName.isNotEmpty()) {
                    binder.serverDetailsLayout.visibility = VISIBLE
                    binder.viewFlipper.displayedChild = 1
                    binder.serverDetailsString.text =
                        LoginModuleUtil.domainString + "://" + LoginModuleUtil.serverName + ":" + LoginModuleUtil.port
                    setToolbar(1)
                } else if (server != LoginModuleUtil.serverName) {
                    binder.viewFlipper.displayedChild = 0
                    setToolbar(0)
                }
            } else {
                if (domainGetServer.length > 0 || binder.userName.text.toString()
                        .isNotEmpty()) {
                    binder.serverDetailsLayout.visibility = VISIBLE
                    binder.viewFlipper.displayedChild = 1
                    binder.serverDetailsString.text =
                        LoginModuleUtil.domainString + "://" + LoginModuleUtil.serverName + ":" + LoginModuleUtil.port
                    setToolbar(1)
                }
            }
        }
    }

    /**
     * In demo mode without a stored API key, fills in the demo server credentials and logs in with
     * the demo account, hiding the form behind the loader; when offline, it shows the form with a
     * no-network alert instead.
     */
    private fun isDemoSelected() {

        isDemoSelected =
            LoginHelper.readEncryptedValueForLogin(requireContext(), "isDemoConnected", "false")
                .equals("true")
        if (isDemoSelected) {
            if (LoginHelper.readEncryptedValue(requireContext(), "login_api", "").isEmpty()) {
                LoginModuleUtil.setDemoServerCredentials()
                if (LoginHelper.isDeviceOnline(activity)) {
                    setServerName()
                    binder.actualLayout.visibility = GONE
                    binder.part2Layout.visibility = GONE
                    binder.toolbarMock.visibility = GONE
                    binder.loadingProgressLayout.visibility = VISIBLE
                    failureEventCallback?.onDemoTried()
                    loginViewModel.validateLoginCredentials(requireContext(),
                        LoginModuleUtil.getDemoUserName(),
                        LoginModuleUtil.getDemoPassWord(),
                        "Local Authentication")
                } else {
                    binder.toolbarMock.visibility = VISIBLE
                    binder.actualLayout.visibility = VISIBLE
                    binder.loadingProgressLayout.visibility = GONE
                    createAlertDialog(requireContext().getString(R.string.no_network))
                }
            }
        }
    }


    /**
     * Sets up the authentication spinner, the support links and the observers that carry out the
     * server, error, login, domain-list and SAML results coming from LoginViewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The spinner is given a single choice, "Local Authentication", which is also the default;
        // the domain-list observer may supply further choices.
        binder.loginSpinner.setArrayData(
            getString(R.string.choose_authentication), mapOf(
                "Local Authentication" to "Local Authentication",
            ), "Local Authentication"
        )
        // The chosen key also goes into LoginModuleUtil.defaultDomain, so other parts of the
        // module see the same authentication choice.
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
            try {
                // A missing mail app throws ActivityNotFoundException, which is ignored, so the
                // tap simply does nothing.
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getSupportEmail())))
            } catch (ignored: ActivityNotFoundException) {
            }
        }
        binder.visitWebsite.setOnClickListener {
            failureEventCallback?.visitWebsiteClicked()
            LoginHelper.OpenLinkInBrowser(requireContext(), getProductWebsite())
        }
        // Runs after the server has been validated; false values are ignored, since the observer
        // acts only on true.
        loginViewModel.isServerCredentialsValid.observe(
            viewLifecycleOwner
        ) { isValid: Boolean ->
            if (isValid) {

                // Certificates are fetched on the main dispatcher in a new scope: for a real
                // server, executeCertWithRetry runs first and gettingCertificates runs when it
                // finishes; in demo mode, gettingCertificates is called directly.
                CoroutineScope(Dispatchers.Main).launch {
                    if (!isDemoSelected) {
                        if (LoginHelper.isDeviceOnline(context)) executeCertWithRetry(requireContext(), server, port, domain, onFinish = {
                            LoginHelper.gettingCertificates(requireContext())
                        })
                    } else {
                        LoginHelper.gettingCertificates(requireContext())
                    }
                }

                // The save outcome is reported together with VPN state only when the check came
                // from the Save button.
                if (loginViewModel.saveclicked) {
                    if (!LoginHelper.isVPNconnected(requireActivity()))
                        failureEventCallback?.saveSuccessNoVPN()
                    else
                        failureEventCallback?.saveSuccessWithVPN()
                }
                showlist = true
                // In demo mode a valid server goes straight on to logging in with the demo
                // account; offline, the form is shown again with a toast.
                if (isDemoSelected) {
                    if (LoginHelper.isDeviceOnline(activity)) {
                        loginViewModel.validateLoginCredentials(
                            requireContext(),
                            LoginModuleUtil.getDemoUserName(),
                            LoginModuleUtil.getDemoPassWord(),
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
                    // Form values are copied only when present, so a check started from stored
                    // values, with the form empty, keeps the stored server and port; the port text
                    // is a validated number here, so toInt does not fail.
                    if (binder.serverName.text.toString().isNotEmpty()) LoginModuleUtil.serverName =
                        binder.serverName.text.toString().trim()
                    if (binder.portNo.text.toString().isNotEmpty()) LoginModuleUtil.port =
                        binder.portNo.text.toString().toInt()
                    // domainString takes the localized protocol label from the domain field, and
                    // apm is always forced to https.
                    if (domain == "https") {
                        LoginModuleUtil.domainString = getString(R.string.domain_https)
                    } else {
                        LoginModuleUtil.domainString = getString(R.string.domain_http)
                    }
                    if (LoginModuleUtil.productName == "apm") {
                        LoginModuleUtil.domainString = getString(R.string.domain_https)
                    }
                    // The accepted server is written to encrypted preferences, which setToolbar
                    // and onResume read back later.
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
                    // Products other than opm and apm keep a single server and go straight to the
                    // login page; opm and apm also record the server in the saved list first.
                    if (LoginModuleUtil.productName != "opm" &&
                        LoginModuleUtil.productName != "apm"
                    ) {

                        binder.serverPgBar.isEnabled = true
                        binder.viewFlipper.displayedChild = 1
                        setToolbar(1)

                    } else {
                        // Records the selection and, when no entry with the same name, port and
                        // protocol exists, adds one; while adding, oldServername and oldport are
                        // blank, so nothing matches and a new entry is appended.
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
                        // The page switch comes after the list is written, because setToolbar(1)
                        // reloads savedServersJsonArray from preferences.
                        binder.viewFlipper.displayedChild = 1
                        setToolbar(1)
                    }
                }
            }
        }
        // Turns error text from the ViewModel into UI. Both pages are re-enabled first, then the
        // text is sorted by substring into illegal-argument, certificate, role, lock, upgrade,
        // demo and generic cases, and each case clears the LiveData so the error is not shown
        // again.
        loginViewModel.exceptionfromError.observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrEmpty()) {
                loginPageEnabler(true)
                serverPageEnabler(true)
                // Shows the text from the first colon onwards, colon included; for example,
                // "IllegalArgumentException: bad host" becomes ": bad host".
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
                        // Despite its name, port holds the server name, from the field or else
                        // from LoginModuleUtil, and it is placed into the default warning text.
                        val port = if (binder.serverName.text!!.isNotEmpty()) binder.serverName.text.toString()
                            .trim() else
                            LoginModuleUtil.serverName
                        // A message containing "Chain validation" gets the expired-certificate
                        // text; any other certificate error gets the impersonation warning.
                        val content = if(it.contains("Chain validation",false)) resources.getString(R.string.mobileapp_warning_ssl_expired) else "The Certificate for this server is invalid. You might be connecting to a server that is pretending to be $port which could put your confidential information at risk "
                        builder.setMessage(content)
                            .setPositiveButton(
                                "Allow"
                            ) { dialogInterface, _ ->
                                try {
                                    // Allow appends a pair [url, "true"] to the "ssl_list" JSON
                                    // array; the url has the form "https:\" + server + ":" + port,
                                    // for example https:\host:8443, which is the same form
                                    // isAllowed builds for its lookup.
                                    val sslList = LoginHelper.readEncryptedValueForLogin(
                                        requireContext(),
                                        "ssl_list",
                                        "[]"
                                    )
                                    val currentSSLExceptions =
                                        if (sslList == null) JSONArray() else JSONArray(sslList)
                                    var serverSaved = ""
                                    // apm always uses https, from the form or else from the stored
                                    // server; other products take the protocol from the radio
                                    // button.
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
                                    // No existing entry is checked for, so allowing the same URL
                                    // twice appends a second pair; isAllowed keeps the value of
                                    // the last match.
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
                                // After Allow, the save is repeated; for apm, a server that is
                                // already in the list goes directly to validateServerCredentials,
                                // because the Save button would stop at "Server Already Exists".
                                if (binder.serverName.text!!.isNotEmpty()) {
                                    if (LoginModuleUtil.productName == "apm") {
                                        if (!checkForSameOccurrenceOfServer(
                                                binder.serverName.text.toString(),
                                                binder.portNo.text.toString(),
                                                "https"
                                            )
                                        ) {
                                            // performClick works here because
                                            // serverPageEnabler(true) at the top of this observer
                                            // made saveButton clickable again, and its listener
                                            // ignores clicks while isClickable is false.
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
                        // Font sizes can be set only once the dialog exists, which is why they are
                        // applied in the show listener.
                        alert.setOnShowListener {
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).textSize = 17f
                            alert.getButton(AlertDialog.BUTTON_NEGATIVE).textSize = 17f
                            val text = alert.findViewById(android.R.id.message) as TextView?
                            text?.textSize = 17f
                        }
                        // The warning appears only when the user started the action or a server
                        // was just picked; otherwise the certificate error is dropped.
                        if (isServerChanged || loginViewModel.saveclicked || loginViewModel.loginclicked) alert.show()
                    } else {
                        // An allowance is stored, so the check is run again with isAllowed()
                        // passing it on.
                        loginViewModel.validateServerCredentials(
                            server, port, domain, requireContext(),
                            false, isAllowed()
                        )
                    }
                    loginViewModel.exceptionfromError.value = null
                } else {
                    // Failures other than certificate errors first report save or login failure
                    // together with VPN state, depending on which action started the request.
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
                    // The exact role-restriction text, compared ignoring case, gets a plain OK
                    // dialog.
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

                        // The countdown is given milliseconds, so a timeLeft of 30 becomes 30000,
                        // along with the dialog and the split message parts.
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
                            // These flags open the store page as a separate document task that is
                            // not kept in history; a missing handler is ignored.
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
                        LoginHelper.writesharedpreferenceForLogin(
                            requireContext(), "isconnectedfromLandingPage",
                            "false"
                        )
                        LoginHelper.writesharedpreferenceForLogin(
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
                        // Posting false leaves the validity observer with nothing to do, so this
                        // only resets the stored value.
                        loginViewModel.isServerCredentialsValid.postValue(false)
                        binder.actualLayout.visibility = View.VISIBLE
                        binder.loadingProgressLayout.visibility = View.GONE
                        binder.part2Layout.visibility = View.VISIBLE
                        LoginHelper.isDarkTheme(requireActivity())
                        val builder = AlertDialog.Builder(context)
                        builder.setTitle(getString(R.string.login_troubleshoot_errortype_1))
                        // A non-null loginStatus means the failure happened while logging in
                        // rather than while checking the server, so the login rules apply.
                        if (loginViewModel.loginStatus.value != null) {
                            failureEventCallback?.loginFailure(it)
                            // For the "ErrorMessage" and "Failure" statuses, and for the known
                            // product or credential messages, the raw text stays; "something went
                            // wrong" gets a suffix, and anything else becomes "Unable to Reach
                            // Server".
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
                            // Server-stage failures. Host lookup errors become a hostname message,
                            // "INVALID_PORT" a port message, and TLS parse errors or a failed
                            // domain-list URL a protocol hint (for apm, a hint to use the https
                            // port); known product messages stay as they are, and timeouts and
                            // everything else become "Unable to Reach Server".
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
                        // Save errors get the troubleshooting sheet, a domain refresh gets the
                        // login sheet titled as unreachable, and everything else gets the plain
                        // login sheet.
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
                    // Hiding the loader also resets saveclicked, loginclicked and
                    // isRefreshingDomain, so it has to come after the sheet choice above, which
                    // reads those flags.
                    showShortLoader(false)
                }
            }
        })
        // The observer itself posts null to consume each status, so null values are skipped.
        loginViewModel.loginStatus.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            when (it) {
                "Success" -> {
                    // The user name is taken from the stored login response when one exists,
                    // otherwise from the form model, and is kept in LoginModuleUtil for later
                    // screens.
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
                    // Only non-demo logins store the user name and report VPN state; demo logins
                    // send a single demo-success event.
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
                    // Any other status is only consumed; its handling, if any, happens elsewhere.
                    loginViewModel.loginStatus.postValue(null)
                }
            }
        })
        // These locals shadow the field on purpose; they are read once, when the view is created,
        // and passed into the domain-list observer, which does not see later changes.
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

    /**
     * Forwards a token, key, algorithm and user details unchanged to the login callback, if one
     * was set.
     */
    override fun onTokenReceived(token: String?, publicKey: String?, algorithm: String, userDetails: JSONObject?) {
        loginCallback?.onTokenReceived(token, publicKey, algorithm, userDetails)
    }
    /**
     * Clears the per-request flags; showShortLoader(false) calls it, so every request that ends
     * through the loader starts the next one clean.
     */
    private fun revokeValuesForTempVariables(){
        loginViewModel.saveclicked = false
        loginViewModel.loginclicked = false
        loginViewModel.isRefreshingDomain = false
    }

    /**
     * Three states: null or an empty object shows the normal credential form; a non-empty status
     * shows the SAML button labelled with idpName in upper case (for example "corp" becomes "LOGIN
     * USING CORP"); and when otherAuthDisabled is "true", the credential form is hidden behind a
     * link to local login.
     */
    private fun SAMLUIChanges(status : JSONObject?){
        if(status != null){
            if(status.length() > 0){
                    binder.backArrowSaml.visibility = View.GONE
                    binder.samlLayout.visibility = View.VISIBLE
                    binder.separatorLayout.visibility = View.VISIBLE

                    val idp_name : String = status.optString("idpName")
                    val otherAuthStatus : String = status.optString("otherAuthDisabled")
                    binder.loginUsingSaml.text = "LOGIN USING ${idp_name.uppercase()}"

                    if(otherAuthStatus == "true"){
                        failureEventCallback?.SAML_OtherAuthDisabled()
                        binder.loginLocalLayout.visibility = View.VISIBLE
                        binder.credentialLayout.visibility = View.GONE
                        binder.loginButton.visibility = View.GONE
                    }
                    else{
                        binder.loginLocalLayout.visibility = View.GONE
                        binder.credentialLayout.visibility = View.VISIBLE
                        binder.loginButton.visibility = View.VISIBLE
                    }
            }
            else{
                binder.samlLayout.visibility = View.GONE
                binder.separatorLayout.visibility = View.GONE
                binder.loginLocalLayout.visibility = View.GONE
                binder.credentialLayout.visibility = View.VISIBLE
                binder.loginButton.visibility = View.VISIBLE
            }
        }
        else{
            binder.samlLayout.visibility = View.GONE
            binder.separatorLayout.visibility = View.GONE
            binder.loginLocalLayout.visibility = View.GONE
            binder.credentialLayout.visibility = View.VISIBLE
            binder.loginButton.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the support address for the product code, compared ignoring case; an unknown code
     * gets the same address as opm.
     */
    private fun getSupportEmail() : String{
       return  if (LoginModuleUtil.productName.equals("opu",true))
            "opu-support@vendor.example"
        else if (LoginModuleUtil.productName.equals("fwa",true))
           "fwa-support@vendor.example"
       else if (LoginModuleUtil.productName.equals("ncm",true))
           "ncm-support@vendor.example"
       else if (LoginModuleUtil.productName.equals("nfa",true))
           "nfa-support@vendor.example"
       else if (LoginModuleUtil.productName.equals("apm",true))
           "apm-support@vendor.example"
        else if (LoginModuleUtil.productName.equals("opm",true))
           "opm-support@vendor.example"
        else
           "opm-support@vendor.example"
    }

    /**
     * Returns the product page for the product code, compared ignoring case; an unknown code falls
     * back to the opm page.
     */
    private fun getProductWebsite() : String{
        return  if (LoginModuleUtil.productName.equals("opu",true))
            "https://www.vendor.example/products/opu/"
        else if (LoginModuleUtil.productName.equals("fwa",true))
            "https://www.vendor.example/products/fwa/"
        else if (LoginModuleUtil.productName.equals("ncm",true))
            "https://www.vendor.example/products/ncm/"
        else if (LoginModuleUtil.productName.equals("nfa",true))
            "https://www.vendor.example/products/nfa/"
        else if (LoginModuleUtil.productName.equals("apm",true))
            "https://www.vendor.example/products/apm/"
        else if (LoginModuleUtil.productName.equals("opm",true))
            "https://www.vendor.example/products/opm/"
        else
            "https://www.vendor.example/products/opm/"
    }


    /**
     * With true, it returns at once if the loader is already showing; otherwise it builds a
     * non-cancellable dialog sized from the loader dimensions. With false, it resets the request
     * flags, dismisses the dialog and clears the reference so the next call builds a new one.
     */
    internal fun showShortLoader(showLoader: Boolean) {
        if (showLoader) {
            if(alertDialog?.isShowing == true)
                return
            val builder = AlertDialog.Builder(requireContext())
            val dialogView = layoutInflater.inflate(R.layout.show_loader, null)
            builder.setView(dialogView)
            builder.setCancelable(false) // Prevent the dialog from being cancelled

            alertDialog = builder.create()

            // Set the width and height of the dialog programmatically
            val dialogWidth = requireContext().resources.getDimensionPixelSize(R.dimen.login_loader_width)
            val dialogHeight = requireContext().resources.getDimensionPixelSize(R.dimen.login_loader_height)
            alertDialog?.window?.setLayout(dialogWidth, dialogHeight)
        } else {
            revokeValuesForTempVariables()
            alertDialog?.dismiss()
            alertDialog = null // Reset the alertDialog to null after dismissing
        }
    }


    /**
     * Builds the save-error dialog from the saveerrormessage layout. What it shows depends on the
     * product and on loginViewModel.pingResult: a successful ping narrows the message to protocol
     * or port, while a failed or missing ping lists firewall and reachability checks. It ends by
     * clearing the error LiveData.
     */
    private fun showBottomSheetDialog_save_error(errorMsg : String) {

        val builder = AlertDialog.Builder(context)
        bottomSheetDialog_save_error = layoutInflater.inflate(R.layout.saveerrormessage, null)
        builder.setView(bottomSheetDialog_save_error)
        bottomSheetDialog_save_error.layoutParams = ViewGroup.LayoutParams(500, 500)

        val contactSupport = bottomSheetDialog_save_error.findViewById<MaterialButton>(R.id.contactSupport)
        val check_vpn = bottomSheetDialog_save_error.findViewById<MaterialButton>(R.id.check_vpn)
        val check_port = bottomSheetDialog_save_error.findViewById<TextView>(R.id.zero)
        val fix_firewall = bottomSheetDialog_save_error.findViewById<TextView>(R.id.first)
        val fix_firewall_text = bottomSheetDialog_save_error.findViewById<TextView>(R.id.first_1)
        val error_message  = bottomSheetDialog_save_error.findViewById<TextView>(R.id.errorMessage)
        val check_if_server_is_reachable  = bottomSheetDialog_save_error.findViewById<TextView>(R.id.second)
        val enter_valid_server_name  = bottomSheetDialog_save_error.findViewById<TextView>(R.id.third)
        val firewall_config  = bottomSheetDialog_save_error.findViewById<TextView>(R.id.serverlabel)
        val apmTroubleshootText  = bottomSheetDialog_save_error.findViewById<TextView>(R.id.apm_troubleshoot_text)
        val apmTroubleshootLayout  = bottomSheetDialog_save_error.findViewById<LinearLayout>(R.id.apm_troubleshoot)



        // contactSupportEnabled is compared with true, so a null value hides the support and VPN
        // buttons as well.
        check_vpn?.visibility = if(LoginModuleUtil.contactSupportEnabled == true) View.VISIBLE else View.GONE
        contactSupport?.visibility = if(LoginModuleUtil.contactSupportEnabled == true) View.VISIBLE else View.GONE
        
        error_message?.text = errorMsg

        val tv_serverurl = bottomSheetDialog_save_error.findViewById<TextView>(R.id.serverurl)

        // The VPN settings action is wired only when no VPN is connected and the API level is at
        // least 25 (N_MR1); starting it fails quietly.
        if (!LoginHelper.isVPNconnected(requireActivity())  && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            check_vpn?.visibility = if(LoginModuleUtil.contactSupportEnabled == true) View.VISIBLE else View.GONE
            check_vpn?.setOnClickListener {
                try {
                    failureEventCallback?.connectVPN()
                    val intent = Intent(Settings.ACTION_VPN_SETTINGS)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
                catch (ignored: Exception) {
                }
            }
        }


        if(LoginModuleUtil.productName != "apm") {
            // A null ping result means reachability is unknown, which gets the same checklist as a
            // failed ping.
            if (loginViewModel.pingResult.value == null) {
                showPortAndProtocolIssue(
                    check_port,
                    fix_firewall,
                    check_if_server_is_reachable,
                    enter_valid_server_name,
                    fix_firewall_text
                )
            } else {
                // The host answered, so the issue is the port or protocol; the protocol-hint error
                // text from the server-stage rules becomes a protocol message, and any other text
                // becomes a port-or-protocol message.
                if (loginViewModel.pingResult.value == true) {

                    failureEventCallback?.loginPingSuccessful()

                    check_vpn?.visibility = View.GONE
                    check_port?.visibility = View.VISIBLE
                    if (errorMsg.equals("Please check whether server protocol is http/https", true))
                        error_message?.text = "Selected protocol is not correct "
                    else
                        error_message?.text = "Given port or protocol is not correct "

                    fix_firewall?.visibility = View.GONE
                    check_if_server_is_reachable?.visibility = View.GONE
                    enter_valid_server_name?.visibility = View.GONE
                } else {
                    showPortAndProtocolIssue(
                        check_port,
                        fix_firewall,
                        check_if_server_is_reachable,
                        enter_valid_server_name,
                        fix_firewall_text
                    )
                }
            }
        } else {
            // apm gets its own troubleshooting block with clickable links, and its bold text runs
            // from "User" to the end, so the string resource must contain "User" or setSpan gets a
            // start of -1.
            apmTroubleshootLayout?.visibility = View.VISIBLE
            apmTroubleshootText?.movementMethod = LinkMovementMethod.getInstance()

            fix_firewall?.setText(getString(R.string.login_troubleshoot_server_not_reachable_0_prefix))

            val boldText = getString(R.string.login_troubleshoot_server_not_reachable_0_bold_apm)
            val spannable = SpannableString(boldText)

            val start = boldText.indexOf("User")
            val end =  boldText.length
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end , Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            val firstLineIndent = 0
            val subsequentLinesIndent = 30
            // The leading margin indents every wrapped line by 30 px and leaves the first line
            // flush.
            spannable.setSpan(LeadingMarginSpan.Standard(firstLineIndent, subsequentLinesIndent), 0, boldText.length , 0)

            fix_firewall_text?.setText(spannable)
            fix_firewall_text?.visibility = View.VISIBLE
        }

        // The URL line is built from the form fields and the domain field, so it shows what the
        // user tried to save rather than the stored server.
        if(domain == "https")
            tv_serverurl?.text = "\t https://" + binder.serverName.text.toString().trim() + ":" + binder.portNo.text
        else
            tv_serverurl?.text = "\t http://" + binder.serverName.text.toString().trim() + ":" + binder.portNo.text

        // apm opens its support page in the browser; other products open a prefilled mail about
        // server configuration.
        contactSupport?.setOnClickListener {
            if(LoginModuleUtil.productName == "apm") {
                try{
                    LoginHelper.OpenLinkInBrowser(requireContext(), "https://www.vendor.example/products/apm/support.html")
                }catch (ignored:Exception){}
            }
            else
                callSupportMail(false,errorMsg)
        }

        // Local helper that wraps a view's current text in a hanging indent; it runs after the
        // texts above are set, so the span covers the final wording.
        fun indentText(textView: TextView?) {
            val firstLineIndent = 0
            val subsequentLinesIndent = 30
            val indentedText = createIndentedText(textView?.text.toString(), firstLineIndent, subsequentLinesIndent)
            textView?.text = indentedText
        }

        indentText(fix_firewall)
        indentText(check_if_server_is_reachable)
        indentText(enter_valid_server_name)
        indentText(firewall_config)

        // The dialog background is made transparent after show so the inflated layout's own shape
        // is what is seen.
        val alertDialog = builder.create()
        alertDialog?.show()

        alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        val cancelButton = bottomSheetDialog_save_error.findViewById<MaterialButton>(R.id.cancel_button)
        cancelButton?.setOnClickListener {
            alertDialog?.dismiss()
        }
        // The download action closes the sheet and opens the troubleshoot screen for the current
        // server.
        bottomSheetDialog_save_error.findViewById<View>(R.id.download)?.setOnClickListener {
            alertDialog?.dismiss()
            goToTroubleshoot()
        }

        alertDialog?.setOnDismissListener {
        }
        loginViewModel.exceptionfromError.postValue(null)
    }

    /**
     * Shows the port-and-protocol checklist and reports a failed ping. The last parameter receives
     * the view the caller passes as fix_firewall_text, and for opm it is filled with bold text
     * starting at "Settings", which the string resource must contain.
     */
    private fun showPortAndProtocolIssue(
        check_port: TextView?,
        fix_firewall: TextView?,
        check_if_server_is_reachable: TextView?,
        enter_valid_server_name: TextView?,
        firewall_config: TextView?
    ){
        failureEventCallback?.loginPingfailure()
        check_port?.visibility = View.GONE
        fix_firewall?.text = "\u2022 Ensure that the correct port number is entered and correct protocol is selected"
        fix_firewall?.visibility = View.VISIBLE
        check_if_server_is_reachable?.visibility = View.VISIBLE
        enter_valid_server_name?.visibility = View.VISIBLE

        if(LoginModuleUtil.productName == "opm"){
            val boldText = getString(R.string.login_troubleshoot_server_not_reachable_0_bold)
            val spannable = SpannableString(boldText)

            val start = boldText.indexOf("Settings")
            val end =  boldText.length
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end , Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            val firstLineIndent = 0
            val subsequentLinesIndent = 30
            spannable.setSpan(LeadingMarginSpan.Standard(firstLineIndent, subsequentLinesIndent), 0, boldText.length , 0)
            firewall_config?.text = spannable
            firewall_config?.visibility = View.VISIBLE
        }
    }
    /**
     * Wraps the whole text in LeadingMarginSpan.Standard; with (0, 30), the first line starts at 0
     * px and every wrapped line at 30 px.
     */
    private fun createIndentedText(text: String, firstLineIndent: Int, subsequentLinesIndent: Int): SpannableString {
        val spannableText = SpannableString(text)
        spannableText.setSpan(
            LeadingMarginSpan.Standard(firstLineIndent, subsequentLinesIndent),
            0,
            spannableText.length,
            0
        )
        return spannableText
    }


    /**
     * Shows the login-error dialog. A non-empty title only switches the heading to the fixed
     * "Server is unreachable", as does a message equal to "unable to reach server" ignoring case,
     * so the title text itself is not shown.
     */
    private fun showBottomSheetDialogLoginError(msg: String, title: String="") {
        loginViewModel.exceptionfromError.postValue(null)
        val builder = AlertDialog.Builder(context)
        bottomSheetDialog_login_error = layoutInflater.inflate(R.layout.loginerrormessage, null)
        builder.setView(bottomSheetDialog_login_error)

        val contactSupport = bottomSheetDialog_login_error.findViewById<MaterialButton>(R.id.contactSupport)
        val cancel = bottomSheetDialog_login_error.findViewById<MaterialButton>(R.id.cancel_button)
        val tv_serverurl = bottomSheetDialog_login_error.findViewById<TextView>(R.id.serverurl)
        val tv_originalmessage = bottomSheetDialog_login_error.findViewById<TextView>(R.id.original_error_message)
        val tv_title = bottomSheetDialog_login_error.findViewById<TextView>(R.id.error_message_title)


        if(title.length > 0 || msg.equals("unable to reach server", true))
            tv_title?.text = "Server is unreachable"

        if(LoginModuleUtil.domainString == "https")
            tv_serverurl?.text = "\t" + LoginModuleUtil.domainString + "://" + LoginModuleUtil.serverName  + ":" + LoginModuleUtil.port
        else
            tv_serverurl?.text = "\t" + LoginModuleUtil.domainString + "://" + LoginModuleUtil.serverName + ":" + LoginModuleUtil.port

        // After a SAML failure there is no support or cancel button, so the user closes the sheet
        // without those actions; callSAMLScreen is cleared once the sheet is showing.
        if(callSAMLScreen) {
            tv_originalmessage?.text = "\u2022 " + msg
            contactSupport?.visibility = View.GONE
            cancel?.visibility = View.GONE
        }
        else {
            tv_originalmessage?.text = "\u2022 " + msg
            contactSupport?.visibility = if(LoginModuleUtil.contactSupportEnabled == true) View.VISIBLE else View.GONE
            contactSupport?.setOnClickListener {
                if (LoginModuleUtil.productName == "apm") {
                    try {
                        LoginHelper.OpenLinkInBrowser(requireContext(), "https://www.vendor.example/products/apm/support.html")
                    } catch (ignored: Exception) {
                    }
                }
                else
                    callSupportMail(true, msg)
            }
        }
        val alertDialog = builder.create()
        alertDialog?.show()

        callSAMLScreen = false
        alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        cancel?.setOnClickListener {
            alertDialog?.dismiss()
        }
        bottomSheetDialog_login_error.findViewById<View>(R.id.download)?.setOnClickListener {
            alertDialog?.dismiss()
            goToTroubleshoot()
        }

        // The demo entry and two header views are hidden while the sheet is open and come back on
        // dismiss, unless the edit-server form is active.
        binder.connectToDemoLayout.visibility = View.GONE
        binder.zoho.visibility = View.GONE
        binder.toolbarMock.visibility = View.GONE

        alertDialog?.setOnDismissListener {
            if(!editSave){
                binder.connectToDemoLayout.visibility = View.VISIBLE
                binder.zoho.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Composes a support mail with the error text and app details. The app version is the part of
     * productHeader after the product's prefix, for example "OPM_ANDROID_12345" gives "12345", so
     * productHeader must contain that prefix or the [1] index fails; unknown product codes leave
     * the name and version empty.
     */
    private fun callSupportMail(isLoginFailure: Boolean, errorMsg: String) {

        val androidVersion = Build.VERSION.RELEASE
        lateinit var moduleName: String
        lateinit var moduleVersion: String
        when (LoginModuleUtil.productName) {
            "opm" -> {
                moduleVersion = LoginModuleUtil.productHeader.split("OPM_ANDROID_")[1]
                moduleName = "OpManager"
            }
            "opu" -> {
                moduleVersion = LoginModuleUtil.productHeader.split("OPUTILS_ANDROID_")[1]
                moduleName = "OpUtils"
            }
            "apm" -> {
                moduleVersion = LoginModuleUtil.productHeader.split("APM_ANDROID_")[1]
                moduleName = "Application Manager"
            }
            "fwa" -> {
                moduleVersion = LoginModuleUtil.productHeader.split("FWA_ANDROID_")[1]
                moduleName = "FireWall Analyzer"
            }
            "nfa" -> {
                moduleVersion = LoginModuleUtil.productHeader.split("NFA_ANDROID_")[1]
                moduleName = "NetFlow Analyzer "
            }
            "ncm" -> {
                moduleVersion = LoginModuleUtil.productHeader.split("NCM_ANDROID_")[1]
                moduleName = "Network Configuration Manager"
            }
            else -> {
                moduleVersion = ""
                moduleName = ""
            }
        }
        val supportEmail = resources.getString(R.string.support_emailaddress)
        var supportSubject = ""

        if (isLoginFailure) {
            supportSubject =
                "Need assistance regarding login failure in $moduleName Android Mobile Application."
        } else supportSubject =
            "Need assistance with regards to server configuration in $moduleName Android Mobile Application."
        // trimMargin strips the leading spaces and the "|" from each line, so the body starts each
        // line at column zero.
        val supportBody = """Hi,
        |
        |I am unable to ${if (isLoginFailure) "login" else "configure the server"}
        |
        |Message Displayed : ${errorMsg}
        |
        |Kindly assist me to resolve this issue.
        |
        |-----------
        |App Version: $moduleVersion
        |Android OS Version: $androidVersion
        |Sent from my Android.""".trimMargin()

        // mailto with no address plus EXTRA_EMAIL limits the chooser to mail apps while still
        // filling in the recipient; a missing app is ignored.
        val myIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        myIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmail))
        myIntent.putExtra(Intent.EXTRA_SUBJECT, supportSubject)
        myIntent.putExtra(Intent.EXTRA_TEXT, supportBody)

        // Open the mail client as a separate document task that is not kept in history
        myIntent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )

        try {
            startActivity(Intent.createChooser(myIntent, "Choose an Email client :"))
        }catch (exception: ActivityNotFoundException){}
    }

    /**
     * Fills any blank server, port or protocol from LoginModuleUtil, then replaces this fragment
     * with the troubleshoot screen on the back stack, so Back returns to the login page.
     */
    private fun goToTroubleshoot() {

        failureEventCallback?.onTroubleshoot()
        troubleshootcalled = true
        if(server.isEmpty())
            server = LoginModuleUtil.serverName
        if(port.isEmpty())
            port = LoginModuleUtil.port.toString()
        if(domain.isEmpty())
            domain = LoginModuleUtil.domainString
        val troubleshootFragment = LoginModuleTroubleshootFragment.newInstance(domain, server, port)
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.container, troubleshootFragment, "gotoTroubleshoot")
            .addToBackStack(null)
            .commit()
    }

    /**
     * The "CONFIGURE" label turns the button into a shortcut that clicks configureHost and opens
     * the server page; any other label just closes the alert.
     */
    private fun createAlertDialog(message: String, button: String = "OK"){
        val builder = AlertDialog.Builder(context)
        when(button) {
            "CONFIGURE" -> {
                builder.setTitle(getString(R.string.configure_server))
                builder.setPositiveButton(button) { dialog, which ->
                    binder.configureHost.performClick()
                }
            }
            else -> {
                builder.setTitle(getString(R.string.login_troubleshoot_errortype_1))
                builder.setPositiveButton(button) { dialog, which ->
                    dialog.cancel()
                }
            }
        }
        builder.setMessage(message)
        builder.show()
    }
    /**
     * Wires every listener on the two pages. It first fills in a missing
     * LoginModuleUtil.domainString from the checked protocol button, index 0 being http, which
     * requires that the layout already has one button checked.
     */
    private fun observeUI() {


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



        // Only the text after the first "." is clickable; for example, "HTTP is not secure. Learn
        // more" makes " Learn more" the link, and text without a dot becomes a link throughout.
        val https_info_data: String = getString(R.string.https_info)
        val https_text: CharSequence = https_info_data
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

            // Draws the link without underline, in the theme button color.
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



        // The "more" icon toggles the HTTPS info card.
        binder.httpsInfoMore.setOnClickListener {
            showHttpsInfoCard(binder.httpsInfoCard.visibility == View.GONE)
        }
        // On a protocol change, input errors are cleared and the keyboard is hidden. Choosing http
        // (index 0) shows the HTTPS warning card the first time after isHttpsAlertShown was reset;
        // the chosen button gets the selected background, the other button the plain one, and the
        // preview is rebuilt.
        binder.protocolRadioGrp.setOnCheckedChangeListener { group, checkedId ->
            binder.serverName.clearFocus()
            binder.portNo.clearFocus()
            hideKeyboard()
            binder.serverBg.isErrorEnabled = false
            binder.portBg.isErrorEnabled = false
            val radioButton: View = binder.protocolRadioGrp.findViewById(checkedId)
            val radioId: Int = binder.protocolRadioGrp.indexOfChild(radioButton)
            var lastAlertState: String =
                LoginHelper.readEncryptedValue(requireContext(), "isHttpsAlertShown", "false")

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
                binder.httpsInfoMore.visibility = View.GONE
                radioButton.background = resources.getDrawable(R.drawable.protocol_bg_selected)
                binder.protocolRadioGrp.findViewById<View>(R.id.http_radio_button)
                    .background = resources.getDrawable(R.drawable.protocol_bg)
                domain = "https"

            }
            setUrlPreview(
                domain,
                binder.serverName.text.toString().trim(),
                binder.portNo.text.toString()
            )
        }




        // Starts SAML only when the status holds data; the web view receives loginURL, and its
        // result comes back through samlWebViewLauncher into onTokenReceived.
        binder.samlLayout.setOnClickListener {
            val samlStatus = loginViewModel.samlStatus.value
            if ((samlStatus?.length() ?: 0) > 0) {
                var url = samlStatus?.optString("loginURL")
                try {
                    callSAMLScreen = true
                    val intent =
                        Intent(requireContext(), SAMLWebViewActivity::class.java)
                    intent.putExtra("url", url)
                    samlWebViewLauncher.launch(intent)


                } catch (ex: Exception) {

                }
            }
        }




        // Switches from the SAML choice to the credential form and shows the back arrow that
        // returns to the SAML state.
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



        // Save. The listener checks isClickable itself, so performClick calls from the certificate
        // dialog are ignored while the page is disabled. The server is checked as a host name or
        // IPv4 address, the port as 1 to 65535 and as digits, and the server is then validated
        // remotely.
        binder.saveButton.setOnClickListener {

            if (binder.saveButton.isClickable) {
                binder.saveButton.isClickable = false

                server = binder.serverName.text.toString()
                port = binder.portNo.text.toString()
                showHttpsInfoCard(false)
                hideKeyboard()
                if (server.isNotEmpty() && port.isNotEmpty()) {
                    loginViewModel.exceptionfromError.postValue(null)

                    // Validate Server Name or IP
                    if (!checkIfHostNameOrIPValid(server.trim())) {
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
                            loginViewModel.saveclicked = true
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
                                domain = "https"
                            }

                            val localDomain = domain
                            // The port goes through Int and the name is trimmed, so " host " with
                            // port "8080" compares equal to a stored host:8080 entry.
                            port = port.toInt().toString()
                            server = server.trim()

                            val isSameOccurrence = checkForSameOccurrenceOfServer(
                                server,
                                port,
                                localDomain
                            )

                            // A new server gets the next free list position; for example, with 3
                            // saved servers it becomes position 3, but only when adding, under 10
                            // servers, and not a duplicate.
                            var newServerCount = getSavedServerCount()
                            if (addServer && !isSameOccurrence && newServerCount < 10) {
                                selectedServerPosition = newServerCount
                                addServer = false
                            }

                            if (!isSameOccurrence) {
                                // Product-specific actions (e.g., opm or apm)
                                if (LoginModuleUtil.productName == "opm" || LoginModuleUtil.productName == "apm") {
                                    loginViewModel.saveclicked = true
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
                                // For a duplicate, a full list of 10 reports the limit and shows
                                // the login page; otherwise the user is told the server exists,
                                // and the form is re-enabled either way.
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
                    // Empty fields get the error stroke color, and the button is made clickable
                    // again so the user can retry.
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



        // Login. It requires a configured server (serverDetailsLayout visible) and both
        // credentials; the password is RSA-encrypted when an encryptKey exists, and an "Err-"
        // result stops the login and shows the code in the error sheet.
        binder.loginButton.setOnClickListener {

            if (binder.loginButton.isClickable) {
                binder.loginButton.isClickable = false
                hideKeyboard()
                val username = binder.userName.text.toString()
                val password = binder.passWord.text.toString()
                if (binder.serverDetailsLayout.visibility == View.VISIBLE) {

                    if (username.isNotEmpty() && password.isNotEmpty()) {
                        LoginModuleUtil.userName = username
                        hideKeyboard()
                        loginPageEnabler(false)
                        failureEventCallback?.loginClicked()
                        if (LoginHelper.isDeviceOnline(requireActivity())) {
                            loginViewModel.saveclicked = false
                            loginViewModel.loginclicked = true
                            val encryptPassword = if (LoginModuleUtil.encryptKey.isNotEmpty()) {
                                val encryptedPass = encryptString(password)
                                if (encryptedPass == "Err-1" || encryptedPass == "Err-2" || encryptedPass == "Err-3") {

                                    loginPageEnabler(true)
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
                            // An empty encryption result can only come from an empty input, so the
                            // raw password is sent in that case.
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
                            loginPageEnabler(true)
                        }
                    } else {
                        if (username.isEmpty()) {
                            binder.userName.clearFocus()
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


        // Opens the server page with the fields filled from LoginModuleUtil when they are empty,
        // and resets isHttpsAlertShown so the HTTPS card can appear again for this session.
        binder.configureHost.setOnClickListener {
            binder.serverName.requestFocus()
            hideKeyboard()
            showlist = true
            binder.portBg.isErrorEnabled = false
            if (LoginModuleUtil.serverName.isNotEmpty() && binder.serverName.text!!.isEmpty()) {
                binder.serverName.setText(LoginModuleUtil.serverName)
            }
            if (LoginModuleUtil.port > 0 && binder.portNo.text!!.isEmpty() && LoginModuleUtil.serverName.isNotEmpty()) {
                binder.portNo.setText(LoginModuleUtil.port.toString())
            }
            serverPageEnabler(true)
            binder.protocolRadioGrp.checkedRadioButtonId
            LoginHelper.writeSharedPreferences(requireContext(), "isHttpsAlertShown", "false")

            binder.viewFlipper.setDisplayedChild(0)
            setToolbar(binder.viewFlipper.displayedChild)

        }
        // Focusing a server field hides the HTTPS card, gives the checked protocol button its
        // plain background and clears the error stroke.
        binder.serverName.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                this.showHttpsInfoCard(false)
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

        // Focusing either credential field clears the errors on both.
        binder.userName.setOnFocusChangeListener { _, b ->
            if (b) {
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
        // Each edit rebuilds the URL preview; getDomain reads the checked button, so the preview
        // follows the radio even before the domain field changes.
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
    /**
     * Decodes the Base64 public key from LoginModuleUtil, parses it as X.509 RSA, re-encodes it
     * and encrypts with it. A missing algorithm returns "Err-1" and a bad key spec "Err-2"; other
     * exceptions, such as malformed Base64, are not caught here.
     */
    private fun encryptString(keyString: String): String {
        val encryptKey = LoginModuleUtil.encryptKey
        eventcallback?.passWordEncryptionKeyReceived()
        try {
            val decodedProductPrivacyKey = encryptKey.toByteArray(charset("UTF-8"))
            val decodedProductBase64Bite = Base64.decode(decodedProductPrivacyKey, Base64.DEFAULT)
            val x509KeySpec = X509EncodedKeySpec(decodedProductBase64Bite)
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKey = keyFactory.generatePublic(x509KeySpec)
            val encodedKey = Base64.encode(publicKey.encoded, Base64.DEFAULT)
            return encryptRSAToString(
                keyString,
                String(
                    charset = charset("UTF-8"),
                    bytes = encodedKey
                )
            )
        } catch (noSuchAlgorithmException: NoSuchAlgorithmException) {
            eventcallback?.passWordEncryptionFailureNoSuchAlgorithm()
            return "Err-1"
        } catch (invalidKeySpecException: InvalidKeySpecException) {
            eventcallback?.passWordEncryptionInvalidKey()
            return "Err-2"
        }
    }

    // RSA Key to Encrypt Password
    private fun encryptRSAToString(clearText: String?, publicKey: String): String {
        try {
            val keyFactory = KeyFactory.getInstance("RSA")
            // The trim lambda drops every character at or below a space at either end, which
            // covers line breaks and control characters around the key.
            val keyData = Base64.decode(publicKey.trim { it <= ' ' }.toByteArray(), Base64.DEFAULT)
            val pubKey = keyFactory.generatePublic(X509EncodedKeySpec(keyData))
            val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
            cipher.init(
                Cipher.ENCRYPT_MODE,
                pubKey, OAEPParameterSpec(
                    "SHA-256",
                    "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT
                )
            )
            val encryptedBytes = cipher.doFinal(clearText?.toByteArray(Charset.forName("UTF-8")))
            val encodedBytes = Base64.encode(encryptedBytes, Base64.DEFAULT)
            // Base64.DEFAULT wraps its output at 76 characters, so the inserted CR and LF
            // characters are stripped to give a single-line value.
            return String(
                charset = charset("UTF-8"),
                bytes = encodedBytes
            ).replace("(\\r|\\n)".toRegex(), "")
        } catch (exception: java.lang.Exception) {
            eventcallback?.passWordEncryptionFailureUnknown()
            return "Err-3"
        }
    }

    /**
     * Online, it marks demo mode in LoginModuleUtil and preferences, shows the loader, sets the
     * demo server and logs in with the demo account; offline, it clears demo mode and shows a
     * toast.
     */
    private fun performDemoAction()
    {
        if (LoginHelper.isDeviceOnline(requireActivity())) {
            LoginModuleUtil.isDemoSelected=true
            LoginHelper.writesharedpreferenceForLogin(requireContext(),"isDemoConnected", "true")

            binder.serverPgBar.visibility = View.GONE
            binder.actualLayout.visibility = View.GONE
            binder.toolbarMock.visibility = View.GONE

            binder.part2Layout.visibility = View.GONE
            binder.loadingProgressLayout.visibility = View.VISIBLE


            setServerName()


            val username = LoginModuleUtil.getDemoUserName()
            val password = LoginModuleUtil.getDemoPassWord()
            loginViewModel.validateLoginCredentials(
                requireContext(),
                username,
                password,
                authenticationString
            )


        }
        else{
            LoginHelper.writesharedpreferenceForLogin(requireContext(),"isDemoConnected", "false")
            isDemoSelected = false
            LoginModuleUtil.isDemoSelected=false
            Toast.makeText(requireContext(),getString(R.string.no_network),Toast.LENGTH_SHORT).show()
        }
    }



    /**
     * Returns true for an empty string, and Character.isDigit also accepts non-ASCII digits; the
     * range check in checkIfPortValid runs first on the save path.
     */
    private fun checkIfPortHasOnlyDigits(port: String): Boolean {
        for (i in 0 until port.length) {
            if (!Character.isDigit(port[i])) {
                return false
            }
        }

        return true
    }

    /**
     * Returns the HTTPS setup help page for the product code; apm and unknown codes fall back to
     * the opm page.
     */
    private fun getHttpsURLForProduct(): String {
        when (LoginModuleUtil.productName) {
            "opm" -> {
                return "https://www.vendor.example/network-monitoring/how-to/enable-https-configuration.html"
            }
            "opu" -> {
                return "https://www.vendor.example/products/oputils/help/https-configuration.html"
            }
            "fwa" -> {
                return "https://www.vendor.example/products/firewall/help/security-settings.html"
            }
            "nfa" -> {
                return "https://www.vendor.example/products/netflow/help/https-configuration-netflow-analyzer.html"
            }
            "ncm" -> {
                return "https://www.vendor.example/network-configuration-manager/help/ssl-in-ncm.html"
            }
            else -> {
                return "https://www.vendor.example/network-monitoring/how-to/enable-https-configuration.html"
            }
        }
    }

    /**
     * Hiding the card also decides on the "more" icon: it stays visible for http once the alert
     * has been shown and disappears when https is checked; reporting the alert as shown happens in
     * that same case.
     */
    private fun showHttpsInfoCard(show: Boolean) {
        if (show) {
            binder.httpsInfoCard.visibility = View.VISIBLE
        } else {
            binder.httpsInfoCard.visibility = View.GONE
            if (LoginHelper.readEncryptedValue(
                    requireContext(),
                    "isHttpsAlertShown",
                    "false"
                ) == "true"
            ) {
                if (binder.protocolRadioGrp.checkedRadioButtonId == R.id.https_radio_button) {
                    binder.httpsInfoMore.visibility = View.GONE
                } else {
                    eventcallback?.httpsSecurityAlertShown()
                    binder.httpsInfoMore.visibility = View.VISIBLE
                }
            } else {
                if (binder.protocolRadioGrp.checkedRadioButtonId == R.id.https_radio_button) {
                    binder.httpsInfoMore.visibility = View.GONE
                }
            }
        }
    }

    private fun checkIfHostNameOrIPValid(server: String): Boolean {
        val ipPattern = Pattern.compile("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])[.]){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$")
        val hostPattern = Pattern.compile("^(([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\\\-]*[a-zA-Z0-9])[.])*([A-Za-z0-9]|[A-Za-z0-9][A-Za-z0-9\\\\-]*[A-Za-z0-9])$")
        return ipPattern.matcher(server).matches() || hostPattern.matcher(server).matches()
    }

    /**
     * Accepts 1 to 65535 without leading zeros; for example, "65535" passes, while "65536", "0"
     * and "080" fail.
     */
    private fun checkIfPortValid(port: String): Boolean {
        var result = false
        val portPattern = Pattern.compile("^([1-9][0-9]{0,3}|[1-5][0-9]{4}|6[0-4][0-9]{3}|65[0-4][0-9]{2}|655[0-2][0-9]|6553[0-5])$")
        result = portPattern.matcher(port).matches()
        return result
    }

    // The protocol shown in the URL preview: the checked protocol button, http or https
    private fun getDomain(): String =
        if (binder.protocolRadioGrp.checkedRadioButtonId == R.id.http_radio_button) "http" else "https"

    private fun setUrlPreview(domain: String="http", server: String, port: String) {
        val preview = StringBuilder()
        var protocol = domain
        if (protocol.isEmpty()) {
            protocol = "http"
        }
        if(LoginModuleUtil.productName == "apm"){
            protocol = "https"
        }
        if (server.isNotEmpty() && port.isNotEmpty() && port != "0") {
            preview.append(protocol).append("://").append(server.trim()).append(":").append(port)
        }else if(server.isNotEmpty()){
            preview.append(protocol).append("://").append(server.trim())
        }
        else if(port.isNotEmpty() && port != "0"){
            preview.append(protocol).append("://").append(":").append(port)
        }
        else{
            preview.append(protocol).append("://")
        }
        binder.urlPreviewText.text = preview.toString()
    }

    /**
     * Stores the server, port and protocol (https for apm or when https is checked) in
     * LoginModuleUtil and preferences. A non-zero selectedServerPosition is written as the
     * selected position; position 0 is not written here, so an earlier stored position stays.
     */
    private fun saveCredentialsToPreference(
        server: String,
        port: String
    ){
        var previouslySavedPosition=LoginHelper.readEncryptedValueForLogin(requireContext(), "selected_server_position", "-1")
        LoginModuleUtil.domainString = if (LoginModuleUtil.productName != "apm" && binder.protocolRadioGrp.checkedRadioButtonId == R.id.http_radio_button) "http" else "https"
        LoginModuleUtil.serverName = server
        LoginModuleUtil.port = port.toInt()

        LoginHelper.writesharedpreferenceForLogin(requireContext(), "login_server_name", LoginModuleUtil.serverName)
        LoginHelper.writesharedpreferenceForLogin(requireContext(), "login_port_name", LoginModuleUtil.port.toString())
        LoginHelper.writesharedpreferenceForLogin(requireContext(), "domain_string", LoginModuleUtil.domainString)



        if(selectedServerPosition==0) {
            if ((previouslySavedPosition!="-1") && (selectedServerPosition != previouslySavedPosition.toInt())) {
                LoginHelper.writesharedpreferenceForLogin(
                    requireContext(),
                    "selected_server_position",
                    previouslySavedPosition.toString()
                )
            }
        }
        else{
            LoginHelper.writesharedpreferenceForLogin(
                requireContext(),
                "selected_server_position",
                selectedServerPosition.toString()
            )
        }

    }

    /**
     * The string "null" is the default stored value and means no list, which gives a count of 0.
     */
    private fun getSavedServerCount(): Int {
        val serverJsonString = readServerPreference()
        return if (!serverJsonString.isNullOrEmpty() && serverJsonString != "null") {
            val serverJsonArray = JSONArray(serverJsonString)
            serverJsonArray.length()
        } else {
            0
        }
    }


    /**
     * A server matches when the name is equal ignoring case and port and protocol are equal as
     * strings; for apm every stored entry counts as https.
     */
    private fun checkForSameOccurrenceOfServer(
        serverToCheck: String,
        portToCheck: String,
        localdomain : String
    ): Boolean {
        val serverJsonString = readServerPreference()
        if (!serverJsonString.isNullOrEmpty() && serverJsonString != "null") {
            val serverJsonArray = JSONArray(serverJsonString)
            for (i in 0 until serverJsonArray.length()) {
                val serverObject = serverJsonArray.optJSONObject(i)
                val domain: String?
                if(LoginModuleUtil.productName == "apm"){
                    domain= "https" }
                else{
                    domain = serverObject.optString("domain")
                }
                if (serverObject.optString("server").equals(serverToCheck, true) && serverObject.optString(
                        "port"
                    ) == portToCheck && domain == localdomain
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns the saved-server JSON string, or the literal "null" when nothing is stored, which
     * callers check for before parsing.
     */
    private fun readServerPreference(): String? {
        return LoginHelper.loginServerListPreference.preferences.getString("serverJsonArray", "null")
    }
    /**
     * Replaces the entry whose server and port equal the old values, or appends a new one; the
     * change is made on savedServersJsonArray at the matching index, which relies on that array
     * mirroring the stored list. The whole array is then written back.
     */
    private fun writeToPreference(
        serverName: String,
        portval: String,
        oldServerName: String?,
        oldport: String?,
        domain: String?
    ) {
        val serverObject = JSONObject()
        val serverJsonString = readServerPreference()
        var updated = false
        if (!serverJsonString.isNullOrEmpty()) {
            if (serverJsonString != "null") {
                val serverJsonArray = JSONArray(serverJsonString)
                for (i in 0 until serverJsonArray.length()) {
                        val server = serverJsonArray.optJSONObject(i)
                        if (server.optString("server").equals(oldServerName) && server.optString(
                                "port"
                            ).equals(oldport)
                        ) {
                            var serverObject = savedServersJsonArray.optJSONObject(i)
                            serverObject.put("server", serverName)
                            serverObject.put("port", portval)
                            serverObject.put("domain", domain)
                            updated = true
                        }
                    }
            }
        }else{
                    serverObject.put("server", serverName)
                    serverObject.put("port", portval)
                    serverObject.put("domain", domain)
                    savedServersJsonArray.put(serverObject)
        }
        // The old identity is blanked so the next save is treated as a new entry.
        oldServername = " "
        this.oldport = " "
        if (!updated) {
            serverObject.put("server", serverName)
            serverObject.put("port", portval)
            serverObject.put("domain", domain)
            savedServersJsonArray.put(serverObject)
        }
        val sharedPreferences = LoginHelper.loginServerListPreference.preferences
        val editor = sharedPreferences.edit()
        editor.putString("serverJsonArray", savedServersJsonArray.toString())
        editor.apply()
    }
    /**
     * Prefills both credential fields only when LoginModuleUtil holds both a user name and a
     * password.
     */
    private fun setDefaultValueFromLoginUtil() {
        if (LoginModuleUtil.userName.isNotEmpty() && LoginModuleUtil.password.isNotEmpty()
        ) {
            binder.userName.setText(LoginModuleUtil.userName)
            binder.passWord.setText(LoginModuleUtil.password)
        }
    }

    /**
     * Sets the demo host for the product code, compared ignoring case; an unknown code leaves
     * demoServername unchanged.
     */
    private fun setServerName(){
        if(LoginModuleUtil.productName.equals("opu",true)) {
            LoginModuleUtil.demoServername ="demo.opu.example"
        }
        else if(LoginModuleUtil.productName.equals("fwa",true)) {
            LoginModuleUtil.demoServername = "demo.fwa.example"
        }
        else if(LoginModuleUtil.productName.equals("opm",true)) {
            LoginModuleUtil.demoServername = "demo.opm.example"
        }
        else if(LoginModuleUtil.productName.equals("nfa",true)) {
            LoginModuleUtil.demoServername = "demo.nfa.example"
        }
        else if(LoginModuleUtil.productName.equals("apm",true)) {
            LoginModuleUtil.demoServername = "demo.apm.example"
        }
        else if(LoginModuleUtil.productName.equals("ncm",true)) {
            LoginModuleUtil.demoServername = "demo.ncm.example"
        }
    }
    /**
     * Reconfigures the screen for the displayed child. Page 0 chooses between the saved-server
     * list (apm and opm with saved servers) and the single entry form, restoring fields from
     * preferences. Page 1 shows the login form and may validate the stored server once. It also
     * reloads savedServersJsonArray and resets loginclicked.
     */
    private fun setToolbar(displayedChild: Int) {
        val serverBackup = readServerPreference()
        loginViewModel.loginclicked = false
        // Default back handling, which the entry-form branches below replace: outside add or edit
        // mode it returns to the login page, and in add or edit mode it clears the form and stays
        // on page 0.
        binder.backButton.setOnClickListener {
            showHttpsInfoCard(false)
            hideKeyboard()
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

            // The preview uses the stored server when the field is empty and the typed values
            // otherwise.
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
                // A typed server that differs from the stored one keeps the entry form open:
                // always when no list exists, and with a list only while showlist is false (adding
                // or editing).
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
                        binder.timeoutInterval.visibility = View.VISIBLE
                        binder.toolbarMock.visibility = View.VISIBLE
                        binder.addServerButton.visibility = View.VISIBLE
                        binder.deleteServerButton.visibility = View.GONE

                        // The timeout shown defaults to "30" when nothing is stored.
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
                            // The keyboard request is delayed by 100 ms so it runs after the
                            // dialog window has been shown and focused.
                            newTimeOutIntervalET.postDelayed({
                                val imm: InputMethodManager? =
                                    newTimeOutIntervalET.context
                                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                                imm!!.showSoftInput(newTimeOutIntervalET, InputMethodManager.SHOW_IMPLICIT)
                            }, 100)

                            builder.setView(v)
                            // An empty handler is set here and replaced through getButton after
                            // show, because the default button handler would dismiss the dialog
                            // even on invalid input.
                            builder.setPositiveButton(getString(R.string.login_save_text)) { dialogInterface, i ->
                            }
                            builder.setNegativeButton(
                                getString(R.string.cancel)
                            ) { dialogInterface, i -> }
                            val dial = builder.create()
                            dial.show()

                            val positiveButton = dial.getButton(AlertDialog.BUTTON_POSITIVE)
                            positiveButton.setOnClickListener {
                                // Any positive whole number is saved here; the value must parse as
                                // an Int, and for apm the ViewModel is told to apply the new
                                // interval.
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

                        // Adding is allowed below 10 saved servers; the form is cleared, https is
                        // preselected and the list controls are hidden.
                        binder.addServerButton.setOnClickListener {
                            val savedServerCount = getSavedServerCount()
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

                        // Outside edit mode, or when a list exists, LoginModuleUtil is refreshed
                        // from preferences, and an empty form is refilled from the server and port
                        // fields and the protocol.
                        if (!editSave || savedServersJsonArray.length() != 0) {
                            LoginModuleUtil.serverName =
                                LoginHelper.readEncryptedValueForLogin(
                                    requireContext(),
                                    "login_server_name",
                                    ""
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
                                // this.port is the field; the local port above only holds the
                                // stored preference value.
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
                        LoginModuleUtil.serverName =
                            LoginHelper.readEncryptedValueForLogin(
                                requireContext(),
                                "login_server_name",
                                ""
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
                    binder.timeoutInterval.visibility = View.VISIBLE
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

                    // In demo mode the toolbar stays hidden, so the configuration page cannot be
                    // reached while the demo login runs.
                    if (!isDemoSelected) {
                        binder.toolbarMock.visibility = View.VISIBLE
                    }

                    if (!editSave || savedServersJsonArray.length() != 0) {
                        LoginModuleUtil.serverName =
                            LoginHelper.readEncryptedValueForLogin(
                                requireContext(),
                                "login_server_name",
                                ""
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
                    LoginModuleUtil.serverName =
                        LoginHelper.readEncryptedValueForLogin(
                            requireContext(),
                            "login_server_name",
                            ""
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
            // Login page: the password is cleared, returning from the two-factor screen refills
            // the user name, SAML state is reapplied, and the stored server URL is shown, with the
            // URL line hidden when no server is stored.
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
            if (loginViewModel.samlStatus.value != null && loginViewModel.samlStatus.value!!.length() > 0) {
                SAMLUIChanges(loginViewModel.samlStatus.value)
            }
            binder.connectToDemoLayout.visibility = View.VISIBLE
            binder.noteLayout.visibility = View.GONE

            binder.loginSpinner.visibility = View.VISIBLE
            binder.serverDetailsLayout.visibility = View.VISIBLE
            if (LoginModuleUtil.serverName.isNotEmpty()) {
                // apm is forced to https before the URL is shown, so the displayed and validated
                // URL match what is stored.
                if (LoginModuleUtil.productName == "apm") {
                    LoginModuleUtil.domainString = "https"
                }
                binder.serverDetailsString.setText(
                    LoginModuleUtil.domainString + "://" + LoginModuleUtil.serverName + ":" + LoginModuleUtil.port
                )
                if (isServerChanged) {
                    donotSwitchScreen = false
                }
                if (!isServerChanged && LoginHelper.isDeviceOnline(requireActivity())) {
                    if (LoginModuleUtil.serverName.length > 0 && (binder.serverName.text!!.isEmpty()) && !LoginModuleUtil.logoutClicked && LoginModuleUtil.apikey!!.isNotEmpty()) {
                    }
                    // The stored server is validated once per fragment, when online, not in demo
                    // mode and with the form empty; isServerChanged is set first so that later
                    // setToolbar(1) calls do not repeat the check.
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

                // Offline, it closes any loader and reports the lack of network instead of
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
    private fun focusTimeoutInput1(text : EditText) {
        text.requestFocus()
        val imm: InputMethodManager = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
    }
    /**
     * Checks a timeout entry in three steps: empty, then digits only, then within 30 to 100. For
     * example, "25" and "abc" set an error, while "45" is shown, stored in LoginModuleUtil and
     * preferences, and the dialog is closed.
     */
    private fun validateTimeoutInput1(text : EditText, layout1: TextInputLayout, dialog: AlertDialog, view: View) {

        if (text.text.toString().isEmpty()){
            layout1.requestFocus()
            text.clearFocus()
            layout1.error = "Enter value between 30 and 100 seconds"
            layout1.setErrorTextAppearance(R.style.InputError)
        }
        else if (!TextUtils.isDigitsOnly(text.text.toString())){
            layout1.requestFocus()
            text.clearFocus()
            layout1.error = "Enter only numbers"
            layout1.setErrorTextAppearance(R.style.InputError)
        }
        else if (text.text.toString().toIntOrNull() in 30..100) {
            binder.timeoutInterval.text = ""+text.text+"s"
            LoginModuleUtil.timeOutInterval =  text.text.toString().toInt()
            writesharedpreferenceForLogin(requireContext(),"apm_timeout_interval",LoginModuleUtil.timeOutInterval.toString())
            dialog.dismiss()
        }
        else{
            layout1.requestFocus()
            text.clearFocus()
            layout1.error = "Enter value between 30 and 100 seconds"
            layout1.setErrorTextAppearance(R.style.InputError)
        }
    }

    private fun focusTimeoutInput2(text : EditText) {
        text.requestFocus()
        val imm: InputMethodManager = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
    }
    /**
     * Same checks as validateTimeoutInput1: empty and out-of-range values get the 30 to 100
     * message, non-digits the numbers-only message, and values from 30 to 100 are stored and close
     * the dialog.
     */
    private fun validateTimeoutInput2(text : EditText, layout1: TextInputLayout, dialog: AlertDialog, view: View) {

        if (text.text.toString().isEmpty()){
            layout1.requestFocus()
            text.clearFocus()
            layout1.error = "Enter value between 30 and 100 seconds"
            layout1.setErrorTextAppearance(R.style.InputError)
        }
        else if (!TextUtils.isDigitsOnly(text.text.toString())){
            layout1.requestFocus()
            text.clearFocus()
            layout1.error = "Enter only numbers"
            layout1.setErrorTextAppearance(R.style.InputError)
        }
        else if (text.text.toString().toIntOrNull() in 30..100) {
            binder.timeoutInterval.text = ""+text.text+"s"
            LoginModuleUtil.timeOutInterval =  text.text.toString().toInt()
            writesharedpreferenceForLogin(requireContext(),"apm_timeout_interval",LoginModuleUtil.timeOutInterval.toString())
            dialog.dismiss()
        }
        else{
            layout1.requestFocus()
            text.clearFocus()
            layout1.error = "Enter value between 30 and 100 seconds"
            layout1.setErrorTextAppearance(R.style.InputError)
        }
    }
    /**
     * Rebuilds the saved-server radio list. All rows are hidden, the stored selection is checked,
     * rows 0 to 9 are filled with "server:port" and given the touch listener, and a checked-change
     * listener is installed that switches to the picked server.
     */
    private fun setMultipleServerListView() {
        for (i in 0 until binder.serverRadioGroup.childCount) {
            binder.serverRadioGroup.getChildAt(i).visibility = View.GONE
        }
            // The stored position is a string; null or empty keeps the current
            // selectedServerPosition.
            var selectedPos = readEncryptedValueForLogin( requireContext(),"selected_server_position", null)
            if (selectedPos != null && selectedPos.isNotEmpty()) {
                selectedServerPosition = selectedPos?.toInt()!!
            }
            val checkedRadioButtonId = binder.serverRadioGroup.findViewById<View>(binder.serverRadioGroup.checkedRadioButtonId)
            var indexOfRadioButton = binder.serverRadioGroup.indexOfChild(checkedRadioButtonId)
            // The button is checked only when it differs from the stored position; on the first
            // call no checked-change listener exists yet, so this does not start a validation.
            if (selectedServerPosition != indexOfRadioButton) {
                indexOfRadioButton = selectedServerPosition
                val savedRadioBtn = binder.serverRadioGroup.getChildAt(indexOfRadioButton)
                (savedRadioBtn as RadioButton).isChecked = true
            }
        //write saved server credentials here with a for loop
        val savedServerJson =  readServerPreference()
        if (!savedServerJson.isNullOrEmpty() && savedServerJson!="null"){
            val savedServerArray = JSONArray(savedServerJson)
            val length = savedServerArray.length()
            for (i in 0 until length) {
                val server = savedServerArray.optJSONObject(i)
                // Rows are separate views, so each index maps to its own binding; entries after
                // the tenth are not shown.
                when (i) {
                    0 -> {
                        binder.savedServer1.visibility = View.VISIBLE
                        binder.savedServer1.text =
                            server.optString("server") + ":" + server.optString("port")
                        binder.savedServer1.setOnTouchListener(this@LoginModuleFragment)
                    }
                    1 -> {
                        binder.savedServer2.visibility = View.VISIBLE
                        binder.savedServer2.text =
                            server.optString("server") + ":" + server.optString("port")
                        binder.savedServer2.setOnTouchListener(this@LoginModuleFragment)
                    }
                    2 -> {
                        binder.savedServer3.visibility = View.VISIBLE
                        binder.savedServer3.text =
                            server.optString("server") + ":" + server.optString("port")
                        binder.savedServer3.setOnTouchListener(this@LoginModuleFragment)
                    }
                    3 -> {
                        binder.savedServer4.visibility = View.VISIBLE
                        binder.savedServer4.text =
                            server.optString("server") + ":" + server.optString("port")
                        binder.savedServer4.setOnTouchListener(this@LoginModuleFragment)
                    }
                    4 -> {
                        binder.savedServer5.visibility = View.VISIBLE
                        binder.savedServer5.text =
                            server.optString("server") + ":" + server.optString("port")
                        binder.savedServer5.setOnTouchListener(this@LoginModuleFragment)
                    }
                    5 -> {
                        binder.savedServer6.visibility = View.VISIBLE
                        binder.savedServer6.text =
                            server.optString("server") + ":" + server.optString("port")
                        binder.savedServer6.setOnTouchListener(this@LoginModuleFragment)
                    }
                    6 -> {
                        binder.savedServer7.visibility = View.VISIBLE
                        binder.savedServer7.text =
                            server.optString("server") + ":" + server.optString("port")
                        binder.savedServer7.setOnTouchListener(this@LoginModuleFragment)
                    }
                    7 -> {
                        binder.savedServer8.visibility = View.VISIBLE
                        binder.savedServer8.text =
                            server.optString("server") + ":" + server.optString("port")
                        binder.savedServer8.setOnTouchListener(this@LoginModuleFragment)
                    }
                    8 -> {
                        binder.savedServer9.visibility = View.VISIBLE
                        binder.savedServer9.text =
                            server.optString("server") + ":" + server.optString("port")
                        binder.savedServer9.setOnTouchListener(this@LoginModuleFragment)
                    }
                    9 -> {
                        binder.savedServer10.visibility = View.VISIBLE
                        binder.savedServer10.text =
                            server.optString("server") + ":" + server.optString("port")
                        binder.savedServer10.setOnTouchListener(this@LoginModuleFragment)
                    }
                }
            }
        }

        // Picking a server clears encryptKey, stores the position, loads that entry into the form
        // and protocol, saves it as current and, unless a save is in progress, validates it and
        // shows the login page; offline, only a toast is shown.
        binder.serverRadioGroup.setOnCheckedChangeListener { group, checkedId ->

            LoginModuleUtil.encryptKey = ""
            binder.serverRadioGroup.jumpDrawablesToCurrentState()
            val radioButton = group.findViewById<RadioButton>(checkedId)
            selectedServerPosition = group.indexOfChild(radioButton)
            val values = getValuesFromPreference(selectedServerPosition)

            val checkedId = binder.serverRadioGroup.checkedRadioButtonId
            val radioButton2 = binder.serverRadioGroup.findViewById<View>(checkedId)
            selectedServerPosition = binder.serverRadioGroup.indexOfChild(radioButton2)
            writesharedpreferenceForLogin(requireContext(),"selected_server_position", selectedServerPosition.toString())

            LoginModuleUtil.defaultDomain = "Local Authentication"

            if (values != null) {
                server = values.optString("server")
                port = values.optString("port")
                domain = values.optString("domain")
                binder.serverName.setText(server)
                binder.portNo.setText(port)
                // Stored entries without a "domain" value fall into the else branch and are
                // treated as https.
                if(domain =="http"){
                    binder.protocolRadioGrp.check(R.id.http_radio_button)
                    LoginModuleUtil.domainString = "http"
                }else{
                    binder.protocolRadioGrp.check(R.id.https_radio_button)
                    LoginModuleUtil.domainString = "https"
                }
            }

            saveCredentialsToPreference(server, port)
            donotSwitchScreen = true
            isServerChanged = true
            if (!loginViewModel.saveclicked) {
                if (isDeviceOnline(activity)) {
                    showShortLoader(false)
                    loginViewModel.validateServerCredentials(server, port, domain, requireContext(), false, isAllowed())
                } else
                    Toast.makeText(
                        context,
                        getString(R.string.no_network),
                        Toast.LENGTH_SHORT
                    ).show()
                binder.viewFlipper.displayedChild = 1
                setToolbar(displayedChild = 1)
            }
        }
    }

    /**
     * Turns the entry form into the edit form for the server loaded by onTouch, resets the HTTPS
     * alert flag, and wires a delete button that asks for confirmation.
     */
    private fun showEditServer(currentServerPosition : Int){
        editSave = true
        showlist = false
        binder.serverPageTitle.text = "Edit Server"
        writeSharedPreferences(requireContext(), "isHttpsAlertShown", "false")
        binder.addServerButton.visibility = View.GONE
        binder.timeoutInterval.visibility = View.GONE
        binder.deleteServerButton.visibility = View.VISIBLE
        serverPageEnabler(true)
        binder.noteLayout.visibility = View.VISIBLE
        binder.multipleServerView.visibility = View.GONE
        binder.addServerFab.visibility = View.GONE
        if(LoginModuleUtil.productName == "apm") binder.protocolLayout.visibility = View.GONE else binder.protocolLayout.visibility = View.VISIBLE
        binder.serverEntryView.visibility = View.VISIBLE
        binder.serverBg.isErrorEnabled = false
        binder.portBg.isErrorEnabled = false
        binder.deleteServerButton.setOnClickListener {
            val themeId = isDarkTheme(requireActivity())
            // In night mode the dialog is built with an explicit theme argument; otherwise the
            // default theme is used.
            val builder: AlertDialog.Builder = if (themeId == Configuration.UI_MODE_NIGHT_YES) {
                AlertDialog.Builder(context,4)
            } else {
                AlertDialog.Builder(context)
            }
            builder.setTitle("Delete server")
            val message = "Do you want to delete the server? \n \"" + binder.serverName.text.toString().trim() + "\" "
            val boldText = SpannableString(message)
            // only the server name part of the message is shown in bold
            boldText.setSpan(
                StyleSpan(Typeface.BOLD),
                "Do you want to delete the server?".length,
                message.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            Html.fromHtml("<b> $message </b>")
            StringBuilder("Do you want to delete the server").append(boldText)
            builder.setMessage(boldText)
            builder.setCancelable(true)

            // Deletion needs at least one saved server; on success it goes back to the
            // configuration page.
            builder.setPositiveButton(getString(R.string.delete)) { dialogInterface, _ ->
                if (savedServersJsonArray.length()>0){
                    deleteServerFromPreference(oldServername, oldport)
                    binder.viewFlipper.displayedChild = 0
                    setToolbar(displayedChild = 0)
                    dialogInterface.dismiss()
                }
                else
                {
                    Toast.makeText(requireContext(),"cannot perform the operation, you need to save atleast one server",Toast.LENGTH_SHORT).show()
                }
            }

            builder.setNegativeButton(getString(R.string.cancel)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            val alertDialog: AlertDialog = builder.create()
            // Button and message sizes are set in dip only once the dialog exists, which is why
            // they are applied in the show listener.
            alertDialog.setOnShowListener {
                val pbutton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                pbutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F)
                val nbutton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                nbutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F)
                val alertTextview = alertDialog.findViewById<View>(android.R.id.message) as TextView
                alertTextview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F)
            }
            alertDialog.show()
        }
    }

    /**
     * Removes the certificate allowance for a server, using the same "https:\host:port" or
     * "http:\host:port" form that the Allow button stores, compared ignoring case, and writes the
     * list back.
     */
    private fun deleteServerFromSSLList(oldDomain: String,oldServername: String,oldport: String ){
        val sslArray = readEncryptedValueForLogin(requireContext(),"ssl_list","[]")?.let {JSONArray(it)
            }?:JSONArray()
        val strToDelete = if(oldDomain == "https") "https:\\" +oldServername+":"+oldport else "http:\\"+oldServername+":"+oldport

        for(i in 0 until sslArray.length()){
            val parArr = sslArray.optJSONArray(i)
            if(parArr!=null && parArr.length()>0){
                if (parArr.optString(0).equals(strToDelete, ignoreCase = true)){
                    sslArray.remove(i)
                }
            }
        }

        writesharedpreferenceForLogin(requireContext(),"ssl_list", sslArray.toString())

    }

    /**
     * Parses the SAML result. {"samlAuthResp":{"Details":{"oneTimeToken":...}}} sends the token on
     * with literal "\n" sequences removed; a "message" in Details, or a top-level "error" object,
     * shows that message; a response without either gives AUTH-1004; and unparsable text gives
     * AUTH-1003. JSON with neither top-level key is ignored.
     */
    override fun onTokenReceived(token: String) {
        var value = token
        value = value.trim()
        try {
            value = value.trim()
            val jsonObj = JSONObject(value)
            // A samlAuthResp value that is not an object makes samlAuthResponse null; the next
            // call then throws and ends in the AUTH-1003 branch.
            if (jsonObj.has("samlAuthResp")) {
                val samlAuthResponse = jsonObj.optJSONObject("samlAuthResp")
                var oneTokenValue = ""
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
                            return
                        }
                    }
                }
                if (oneTokenValue.isNotEmpty()) {
                    // The loader stays visible while the ViewModel exchanges the one-time token
                    // for the configuration.
                    binder.loadingProgressLayout.visibility = View.VISIBLE
                    failureEventCallback?.SAMLAuthTokenSentViaAPI()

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
     * Deletes the edited server. SAML state is cleared, the match found in the stored list is
     * removed from savedServersJsonArray and written back, and the first remaining entry becomes
     * current. When none remains, the server, form and domain-list preferences are cleared; either
     * way the domain list is reset to local authentication and the configuration page is shown.
     */
    private fun deleteServerFromPreference(oldServername: String, oldport: String) {
        loginViewModel.samlStatus.value = JSONObject()
        val preferenceValue = readServerPreference()
        if (!preferenceValue.isNullOrEmpty() && preferenceValue != "null") {
            val jsonArray = JSONArray(preferenceValue)
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.optJSONObject(i)
                // Matching uses exact string comparison of server and port, unlike the duplicate
                // check, which ignores case in the name.
                if (obj.optString("server") == oldServername && obj.optString("port") == oldport) {
                    savedServersJsonArray.remove(i)
                    break
                } else {
                    if (oldDomain == "https") {
                        deleteServerFromSSLList(oldDomain, oldServername, oldport)
                    }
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
                // The protocol is taken from the checked button rather than the stored "domain"
                // value loaded just above.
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
                // The list is non-empty here, so position 0 exists and its port string parses as
                // an Int.
                LoginModuleUtil.serverName =
                    savedServersJsonArray.optJSONObject(selectedServerPosition).optString("server")
                LoginModuleUtil.port = savedServersJsonArray.optJSONObject(selectedServerPosition)
                    .optString("port").toInt()
            }
            LoginHelper.writesharedpreferenceForLogin(
                requireContext(),
                "selected_server_position",
                selectedServerPosition.toString(),
            )
            LoginHelper.writeSharedPreferences(requireContext(), "getDomainList", "")
            loginViewModel.domainList.postValue(arrayListOf("Local Authentication"))
            editSave = false
            binder.viewFlipper.displayedChild = 0
            setToolbar(0)
        }
    }

    /**
     * Resets the HTTPS alert flag and field errors, then chooses the page per product:
     * single-server products go to configuration when no server is stored or the form differs; apm
     * and opm first merge LoginModuleUtil.apmServerList into the saved list, skipping duplicates,
     * and then reopen edit mode or pick a page. Any open dialog is cancelled.
     */
    override fun onResume() {
        super.onResume()

        LoginHelper.writeSharedPreferences(requireContext(), "isHttpsAlertShown", "false")
        binder.serverBg.isErrorEnabled = false
        binder.portBg.isErrorEnabled = false
        loginViewModel.loginclicked = false
        if (LoginModuleUtil.productName == "nfa" ||
            LoginModuleUtil.productName == "opu" ||
            LoginModuleUtil.productName == "fwa" ||
            LoginModuleUtil.productName == "ncm"
        ) {
            if (LoginModuleUtil.serverName.length == 0) {
                binder.viewFlipper.setDisplayedChild(0)
                setToolbar(0)
            } else {
                val port = LoginModuleUtil.port.toString()
                // When the form is filled and matches the stored server, the current page is left
                // as it is.
                if (binder.serverName.getText()
                        .toString().isNotEmpty() && binder.portNo.getText().toString()
                        .isNotEmpty()
                ) {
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
            if (LoginModuleUtil.apmServerList.length() > 0) {
                for (i in 0 until LoginModuleUtil.apmServerList.length()) {
                    val obj = LoginModuleUtil.apmServerList.getJSONObject(i)
                    val server = obj.optString("server")
                    val port = obj.optString("port")
                    // Imported entries keep their protocol for opm and are treated as https for
                    // apm; the import list is then emptied so it is merged only once.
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
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog?.cancel()
            }
        }
    }

    /**
     * Hides the keyboard for this fragment's window; a failure, for example when detached, is
     * ignored.
     */
    private fun hideKeyboard() {
        try {
            val inputManager = requireActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view?.windowToken, 0)
        } catch (e: Exception) {
        }
    }

    /**
     * Forces the keyboard on through toggleSoftInputFromWindow with the given view's window token;
     * failures are ignored.
     */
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
     * Enables or locks the server form during a request; locking also clears focus and shows the
     * progress bar, and because saveButton's listener checks isClickable, locking blocks repeated
     * saves.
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

    /**
     * Enables or locks the login form in the same way, including the demo and configure actions,
     * so no second request can start while one is running.
     */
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
     * The threshold is 20 % of the display height; for example, 2400 px gives 480.
     */
    private fun calculateKeyboardThreshold(): Int {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        return (height * 0.20).toInt() // Keyboard covers at least 20% of screen
    }

    /**
     * Removes the layout listener from the view being destroyed, since the fragment outlives its
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binder.root.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * On touch release, a press at or right of savedServer1's right edge minus its total end
     * padding (which includes the compound drawable) loads that row into the edit form and
     * consumes the event, so the radio is not checked; other touches return false and select the
     * row as usual.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event!!.action == MotionEvent.ACTION_UP) {
            // The position is the row's index in the radio group; a view that is not a RadioButton
            // gives -1, for which no entry is found.
            selectedServerPosition = binder.serverRadioGroup.indexOfChild(v as? RadioButton)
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
                return true
            }
        }
        return false
    }

    /**
     * Returns the saved entry at position, or null when the position is outside the list.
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
     * Looks up the certificate allowance for the current server and returns the second element of
     * the last matching "ssl_list" pair, normally "true", or "" when nothing matches or parsing
     * fails. The key is built from the form, or from LoginModuleUtil when the form is empty.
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
            // Only https URLs are built as keys; for http the key stays empty, so no stored
            // allowance matches.
            if (binder.serverName.getText().toString() == "") {
                if (LoginModuleUtil.productName == "apm") {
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
