/*
 * Shows the login module's landing screen and restores saved login settings into the shared fields
 * of LoginModuleUtil. onCreate first runs the logout cleanup and then loads stored values.
 * onCreateView either skips straight to LoginModuleFragment when a saved server name or API key
 * exists, or shows the welcome layout with a back handler that closes the task. onViewCreated
 * fills in product-specific text and wires the own-server and demo buttons, and onResume repeats
 * the logout check and applies a night mode or hides the action bar depending on the product name.
 */
package module.login.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import module.login.R
import module.login.databinding.FragmentLoginModuleWelcomeScreenBinding
import module.login.ui.login.LoginModuleFragment
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginModuleUtil

class LoginModuleWelcomeScreenFragment : Fragment()
{

    /**
     * Assigned in onCreateView; setValueForProductName, switchFragment and the click listeners all
     * use it, so calling any of them before the view is inflated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binder:FragmentLoginModuleWelcomeScreenBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleanup runs before the reads below so they see the values it resets, such as the
        // emptied login_api.
        checkForLogout()
        setTheme()
        LoginModuleUtil.apikey = LoginHelper.readEncryptedValue(requireContext(), "login_api","")
        LoginModuleUtil.userName = LoginHelper.readEncryptedValueForLogin(requireContext(), "login_username","")
        LoginModuleUtil.serverName = LoginHelper.readEncryptedValueForLogin(requireContext(), "login_server_name","")

        var port = LoginHelper.readEncryptedValueForLogin(requireContext(), "login_port_name","")
        // An empty stored port leaves LoginModuleUtil.port at whatever it already held.
        if(port.isNotEmpty()) {
            LoginModuleUtil.port = port.toInt()
        }

        // Defaults to "30", so on a first run with nothing stored, timeOutInterval becomes 30.
        var apmTimeOutInterval = LoginHelper.readEncryptedValueForLogin(requireContext(), "apm_timeout_interval","30")
        LoginModuleUtil.timeOutInterval = apmTimeOutInterval.toInt()
        LoginModuleUtil.domainString = LoginHelper.readEncryptedValueForLogin(requireContext(), "domain_string","")
    }

    private fun setTheme(){
        requireActivity().setTheme(R.style.Login_module_theme)
    }

    /**
     * Acts only when logoutClicked is set. Nothing in this class clears that flag, so onResume
     * repeats the same cleanup for as long as it stays true.
     */
    private fun checkForLogout(){
        if(LoginModuleUtil.logoutClicked){
            // Both flags are read before clearAllSavedValues and the writes below, because
            // afterwards they would already be "false".
            val isconnectedViaDemo = LoginHelper.readEncryptedValueForLogin(requireContext(),"isDemoConnected","false").equals("true")
            val isadmindomain = LoginHelper.readEncryptedValueForLogin(requireContext(), "isconnectedfromLandingPage","false").equals("true")
            LoginHelper.clearAllSavedValues(requireActivity())
            LoginHelper.writeSharedPreferences(requireContext(), "login_api", value = "")
            LoginHelper.writeSharedPreferences(requireContext(), "apminopm", value = "")
            LoginHelper.writesharedpreferenceForLogin(requireContext(), key = "isDemoConnected", "false")
            LoginHelper.writesharedpreferenceForLogin(requireContext(), key = "isconnectedfromLandingPage", "false")
            LoginModuleUtil.isDemoSelected = false
            LoginModuleUtil.isconnectedFromLandingPage = false
            LoginModuleUtil.apmKeyinOpm = ""
            // Demo or landing-page sessions also drop their server credentials. For example,
            // logging out of a demo session leaves port at 0, the user name and API key empty, and
            // domainString set to "http".
            if(isconnectedViaDemo || isadmindomain){
                LoginHelper.writesharedpreferenceForLogin(requireContext(), key = "isDemoConnected", "false")
                LoginHelper.writesharedpreferenceForLogin(requireContext(), key = "isconnectedfromLandingPage", "false")
                LoginModuleUtil.isDemoSelected = false
                LoginModuleUtil.isconnectedFromLandingPage = false
                LoginModuleUtil.serverName = ""
                LoginModuleUtil.port = 0
                LoginModuleUtil.userName = ""
                LoginModuleUtil.apikey = ""
                LoginModuleUtil.domainString = "http"
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binder =DataBindingUtil.inflate(inflater, R.layout.fragment_login_module_welcome_screen, container, false)
        // Either value being non-empty is enough to skip the welcome screen. A saved API key with
        // no server name still goes to login.
        var isLoginWithSavedCredentials = LoginHelper.readEncryptedValueForLogin(requireContext(), "login_server_name","")
        var isLoginWithSavedApiKey = LoginHelper.readEncryptedValue(requireContext(), "login_api","")

        if (isLoginWithSavedCredentials.isNotEmpty() || isLoginWithSavedApiKey.isNotEmpty()) {
            switchFragment()
        }
        else
        {
            // This branch is the only place the lifecycle owner and back handler are set. After
            // switchFragment, back navigation follows the transaction back stack instead.
            binder.lifecycleOwner = this
            // Back press from the welcome screen finishes every activity in the task rather than
            // popping a fragment. Registering with viewLifecycleOwner removes the callback when
            // this view is destroyed.
            val callback: OnBackPressedCallback =
                object : OnBackPressedCallback(true /** enabled by default */) {
                    override fun handleOnBackPressed() {
                        activity!!.finishAffinity()
                    }
                }
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        }
        return binder.root
    }
    /**
     * Matches productName case-insensitively and sets the demo host, title and description for
     * that product. A blank or unknown name leaves the layout's default text and demoServername
     * unchanged.
     */
    private fun setValueForProductName() {
        var connectToServerDesc= StringBuilder()
        if (!LoginModuleUtil.productName.isNullOrBlank()) {
            if (LoginModuleUtil.productName.equals("opu", true)) {
                LoginModuleUtil.demoServername = "sample-host-1.example"
                binder.prodName.setText(getString(R.string.product_opu))
                connectToServerDesc.append(getString(R.string.connect_to_own_server_desc_opu))
                binder.connectToServerDesc.setText(connectToServerDesc.toString())

            } else if (LoginModuleUtil.productName.equals("fwa", true)) {
                LoginModuleUtil.demoServername = "sample-host-2.example"
                binder.prodName.setText(getString(R.string.product_fwa))
                connectToServerDesc.append(getString(R.string.connect_to_own_server_desc_fwa))
                binder.connectToServerDesc.setText(connectToServerDesc.toString())
            } else if (LoginModuleUtil.productName.equals("opm", true)) {
                LoginModuleUtil.demoServername = "sample-host-3.example"
                binder.prodName.setText(getString(R.string.product_opm))
                connectToServerDesc.append(getString(R.string.connect_to_own_server_desc_opm))
                binder.connectToServerDesc.setText(connectToServerDesc.toString())
            } else if (LoginModuleUtil.productName.equals("ncm", true)) {
                LoginModuleUtil.demoServername = "sample-host-4.example"
                // Only the ncm branch applies the module theme again here.
                requireActivity().setTheme(R.style.Login_module_theme)
                binder.prodName.setText(getString(R.string.product_ncm))
                connectToServerDesc.append(getString(R.string.connect_to_own_server_desc_ncm))
                binder.connectToServerDesc.setText(connectToServerDesc.toString())

            } else if (LoginModuleUtil.productName.equals("nfa", true)) {
                LoginModuleUtil.demoServername = "sample-host-5.example"
                binder.prodName.setText(getString(R.string.product_nfa))
                connectToServerDesc.append(getString(R.string.connect_to_own_server_desc_nfa))
                binder.connectToServerDesc.setText(connectToServerDesc.toString())

            } else if (LoginModuleUtil.productName.equals("apm", true)) {
                LoginModuleUtil.demoServername = "sample-host-6.example"
                binder.prodName.setText(getString(R.string.product_apm))
                connectToServerDesc.append(getString(R.string.connect_to_own_server_desc_apm))
                binder.connectToServerDesc.setText(connectToServerDesc.toString())
            }
        }
    }
    /**
     * Replaces whatever is in R.id.container with a new LoginModuleFragment tagged "gotologin".
     * addToBackStack lets back return here, and mainLayout is hidden so the welcome content is not
     * shown underneath.
     */
    private fun switchFragment()
    {
        val fragment: Fragment = LoginModuleFragment()
        val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.container, fragment, "gotologin").addToBackStack(null).commit()
        binder.mainLayout.visibility=View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This also runs when onCreateView has already switched to login, so the product text is
        // filled in either way.
        setValueForProductName()
        binder.configureServer.setOnClickListener {
            // The own-server path resets both demo flags in preferences before switching. The
            // in-memory LoginModuleUtil flags are left untouched.
            if(LoginHelper.isDeviceOnline(activity))
            {
                LoginHelper.writesharedpreferenceForLogin(requireContext(), key = "isDemoConnected", "false")
                LoginHelper.writesharedpreferenceForLogin(requireContext(), key = "isconnectedfromLandingPage", "false")
                switchFragment()
            }
            else
            {
                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show()
            }
        }

        // The demo path marks the session as demo and landing-page both in memory and in
        // preferences, then loads the demo credentials before switching. checkForLogout later
        // relies on these preference flags.
        binder.connectToDemoLayout.setOnClickListener {
            if(LoginHelper.isDeviceOnline(activity))
            {
                LoginModuleUtil.isDemoSelected = true
                LoginModuleUtil.isconnectedFromLandingPage = true
                LoginModuleUtil.setDemoServerCredentials()
                LoginHelper.writesharedpreferenceForLogin(requireContext(), key = "isDemoConnected", "true")
                LoginHelper.writesharedpreferenceForLogin(requireContext(), key = "isconnectedfromLandingPage", "true")
                switchFragment()
            }
            else
            {
                // When offline, the in-memory flags and isDemoConnected are reset, and
                // isconnectedfromLandingPage in preferences is not written.
                LoginHelper.writesharedpreferenceForLogin(requireContext(), key = "isDemoConnected", "false")
                LoginModuleUtil.isDemoSelected = false
                LoginModuleUtil.isconnectedFromLandingPage = false
                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show()
            }

        }

    }
    override fun onResume() {
        super.onResume()
        checkForLogout()
        // This comparison is case-sensitive, unlike setValueForProductName. A product name of
        // "OPM" gets the opm text but not the theme handling below.
        if(LoginModuleUtil.productName == "opm"){
            if (activity as AppCompatActivity? != null) {
                (activity as AppCompatActivity).supportActionBar
            }
            var opmTheme = LoginModuleUtil.opmTheme
            // The chosen theme value is stored before the night mode is applied, so the preference
            // matches what is shown.
            LoginHelper.writesharedpreferenceForLogin(requireContext(),"opm_theme",opmTheme)
            // "-1" follows the system, "1" forces light, anything else forces dark
            when {
                opmTheme.equals("-1", true) -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
                opmTheme.equals("1", true) -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
                else -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }
            }
        }
        else{
            // Only these five product names hide the action bar. Any other name, including an
            // empty one, leaves it as it is.
            if(LoginModuleUtil.productName == "nfa" || LoginModuleUtil.productName == "opu" || LoginModuleUtil.productName == "fwa" ||  LoginModuleUtil.productName == "apm" || LoginModuleUtil.productName == "ncm"){
                if(activity as AppCompatActivity? != null){
                    if((activity as AppCompatActivity).supportActionBar != null){
                        (activity as AppCompatActivity).supportActionBar!!.hide()
                    }
                }
            }
        }
    }


}
