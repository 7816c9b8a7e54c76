package module.login.ui.login

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import module.login.R
import module.login.databinding.FragmentLoginBinding
import module.login.ui.login.interfaces.EventsMonitoring
import module.login.ui.login.interfaces.SuccessfulLoginInterface
import module.login.ui.login.model.LoginModuleInfo
import module.login.ui.login.viewmodel.LoginViewModel
import module.login.ui.utilities.LoginBottomSheetClass
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginModuleUtil
import org.json.JSONArray
import java.util.HashMap

class LoginModuleFragment : Fragment(),
    View.OnTouchListener, TokenCallback {
    private var showlist = true
    var server: String = ""
    var port: String = ""
    var domain = "https"
    var loginCallback: SuccessfulLoginInterface? = LoginModuleUtil.callback
    var failureEventCallback: EventsMonitoring? = LoginModuleUtil.eventcallback
    private var isDemoSelected: Boolean = false
    private var selectedServerPosition = 0
    var serverListHashMap: Map<String, String> = HashMap()
    var savedServersJsonArray: JSONArray = JSONArray()
    private var isServerChanged = false
    var oldServername: String = ""
    var oldport: String = ""
    var oldDomain: String = ""
    var editSave = false
    private var donotSwitchScreen: Boolean = false
    var themeOPM = 0

    companion object {
        private const val REQUEST_CODE_WEBVIEW = 1001
    }

    var troubleshootcalled = false
    lateinit var loginViewModel: LoginViewModel
    var dialog: AlertDialog? = null
    var authenticationString = "Local Authentication"
    lateinit var binder: FragmentLoginBinding
    lateinit var bottomSheetDialog_save_error: View
    lateinit var bottomSheetDialog_login_error: View
    private var alertDialog: AlertDialog? = null
    var callOTPScreen: Boolean = false
    var callSAMLScreen: Boolean = false
    var addServer: Boolean = false

    // Receives the token returned by the SAML web view
    private val samlWebViewLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing token extra is passed on as an empty string rather than null.
                val token = result.data?.getStringExtra("token") ?: ""
                onTokenReceived(token)
            }
        }

    // Shifts the lower part of the layout down while the keyboard is shown
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Layout callbacks can still arrive after the fragment is detached; touching binder then
        // would act on a stale view.
        if (!isAdded) {
            return@OnGlobalLayoutListener
        }
        // The difference between the window's root view height and this layout's height is the
        // space taken by the soft keyboard when it is open.
        val heightDiff = binder.root.rootView.height - binder.root.height
        val keyboardThreshold = calculateKeyboardThreshold()
        if (heightDiff > keyboardThreshold) {
            binder.part2Layout.setPadding(0, keyboardThreshold, 0, 0)
        } else {
            binder.part2Layout.setPadding(0, 0, 0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isDemoSelected =
            LoginHelper.readEncryptedValueForLogin(requireContext(), "isDemoConnected", "false")
                .equals("true")
        // A stored login_api value means a session already exists, so the success callback fires
        // before any view is built and the form is skipped.
        if (LoginHelper.readEncryptedValue(requireContext(), "login_api", "").length > 0) {
            failureEventCallback?.autoLogin()
            LoginModuleUtil.isDemoSelected = isDemoSelected
            loginCallback?.onSuccessFulLogin()
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view model is scoped to the activity, so its state is shared with other fragments of
        // the same activity.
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
        // Order matters: the demo check may start a login and change visibility before
        // checkDefaultValues and the field defaults run.
        isDemoSelected()
        observeUI()
        checkDefaultValues()
        setDefaultValueFromLoginUtil()

        //BackPress handling
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // While the mock toolbar is visible the back press is routed through the
                    // on-screen back button; otherwise the whole task is closed with
                    // finishAffinity.
                    if (binder.toolbarMock.visibility == VISIBLE) {
                        binder.backButton.performClick()
                    } else {
                        requireActivity().finishAffinity()
                    }
                }
            }
        )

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

    private fun checkDefaultValues() {
        // A non-empty API key hides the form and shows only the loading layout; the double-bang
        // assumes getApikey never returns null here.
        if (LoginModuleUtil.apikey!!.isNotEmpty()) {
            binder.serverPgBar.visibility = GONE
            binder.actualLayout.visibility = GONE
            binder.toolbarMock.visibility = GONE
            binder.loadingProgressLayout.visibility = VISIBLE
            binder.part2Layout.visibility = GONE
        }

       val domainGetServer = LoginHelper.readEncryptedValueForLogin(requireContext(),
            "getDomainList", "")
        // When both a local server and a stored server name exist, a mismatch sends the flipper to
        // the server entry page (child 0), while a match shows the details page (child 1) only if
        // a domain list is saved or a user name is typed.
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
            // For the apm and opm products a stored server name alone is enough to show the
            // details page, with no domain list or user name needed.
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

    private fun isDemoSelected() {

        isDemoSelected =
            LoginHelper.readEncryptedValueForLogin(requireContext(), "isDemoConnected", "false")
                .equals("true")
        if (isDemoSelected) {
            // The demo login is attempted only when no session is stored, so an existing session
            // is never replaced by demo credentials.
            if (LoginHelper.readEncryptedValue(requireContext(), "login_api", "").isEmpty()) {
                LoginModuleUtil.setDemoServerCredentials()
                // When offline, the form stays visible and an alert is shown instead of starting
                // the demo login.
                if (LoginHelper.isDeviceOnline(activity)) {
                    setServerName()
                    binder.actualLayout.visibility = GONE
                    binder.part2Layout.visibility = GONE
                    binder.toolbarMock.visibility = GONE
                    binder.loadingProgressLayout.visibility = VISIBLE
                    failureEventCallback?.onDemoTried()
                    // Demo credentials always use Local Authentication, whatever
                    // authenticationString holds.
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

    private fun setDefaultValueFromLoginUtil() {
        // Fields are prefilled only when both user name and password are present, so a partial
        // pair leaves both empty.
        if (LoginModuleUtil.getUsername().isNotEmpty() && LoginModuleUtil.getPassword().isNotEmpty()
        ) {
            binder.userName.setText(LoginModuleUtil.getUsername())
            binder.password.setText(LoginModuleUtil.getPassword())
        }
    }

}
