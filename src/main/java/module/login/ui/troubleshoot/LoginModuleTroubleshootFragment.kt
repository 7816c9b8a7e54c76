/*
 * Shows a troubleshooting screen after a failed login, with the app version, a product-specific
 * hint and the server URL. newInstance packs domain, server and port into the arguments, and
 * onAttach copies them into the fields. onCreateView runs after onAttach, so it can build the URL
 * from those fields. The back button and the system back both pop the fragment back stack, and
 * onResume hides the host's action bar.
 */
package module.login.ui.troubleshoot

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import module.login.databinding.FragmentLoginModuleTroubleshootBinding
import module.login.ui.login.LoginModuleFragment
import module.login.ui.utilities.LoginModuleUtil
import java.net.URL

class LoginModuleTroubleshootFragment : Fragment() {
    lateinit var binding: FragmentLoginModuleTroubleshootBinding
    var domainString: String = ""
    var serverName: String = ""
    var portNumber: String = ""

    companion object {
        /**
         * Keys here must match the ones read in onAttach; the port travels as a string and is
         * parsed with toInt only when the URL is built.
         */
        fun newInstance(domain: String, server: String, port: String) =
            LoginModuleTroubleshootFragment().apply {
                arguments = Bundle().apply {
                    putString("domain", domain)
                    putString("server", server)
                    putString("port", port)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLoginModuleTroubleshootBinding.inflate(inflater, container, false)
        // Takes the text after the product prefix: APM_ANDROID_1234 splits into an empty string
        // and 1234, giving AppVersion : 1234. The header must contain that prefix or get(1)
        // throws, and any other product name keeps the layout's text.
        when (LoginModuleUtil.productName) {
            "apm" -> binding.appverison.text =
                "AppVersion : " + LoginModuleUtil.productHeader.split("APM_ANDROID_").get(1)
            "fwa" -> binding.appverison.text =
                "AppVersion : " + LoginModuleUtil.productHeader.split("FWA_ANDROID_").get(1)
            "nfa" -> binding.appverison.text =
                "AppVersion : " + LoginModuleUtil.productHeader.split("NFA_ANDROID_").get(1)
            "opm" -> binding.appverison.text =
                "AppVersion : " + LoginModuleUtil.productHeader.split("OPM_ANDROID_").get(1)
            "opu" -> binding.appverison.text =
                "AppVersion : " + LoginModuleUtil.productHeader.split("OPUTILS_ANDROID_").get(1)
        }
        binding.backButton.setOnClickListener {
            LoginModuleFragment()
            requireActivity().supportFragmentManager.popBackStack()

        }
        // Only apm shows the timeout hint; every other product shows the login-failed group
        // instead.
        if (LoginModuleUtil.productName == "apm") {
            binding.apmTimeOutErrorHint.visibility = View.VISIBLE
            binding.loginFailedGroup.visibility = View.GONE
        } else {
            binding.loginFailedGroup.visibility = View.VISIBLE
            binding.apmTimeOutErrorHint.visibility = View.GONE
        }
        LoginModuleUtil.domainString
        var url: URL? = null
        // A port that is not a number makes toInt throw here, and the catch then leaves url null.
        try {
            url = if (domainString == "https") URL(domainString, serverName, portNumber.toInt(), "")
            else URL(domainString, serverName, portNumber.toInt(), "")
        } catch (e: Exception) {
            // a malformed protocol, host or port leaves url null
        }
        // Appends to the label's existing text, and a null url is written out as the word null.
        binding.serverUrl.text = binding.serverUrl.text.toString() + " " + url

        // Registered with viewLifecycleOwner, so the callback is removed when this view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity!!.supportFragmentManager.popBackStack()
            }
        })
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (LoginModuleUtil.productName != "apm" || LoginModuleUtil.productName != "opm") {
            if ((activity as AppCompatActivity?) != null) {
                if ((activity as AppCompatActivity?)!!.supportActionBar != null) {
                    (activity as AppCompatActivity).supportActionBar!!.hide()
                }
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Arguments must be set, as newInstance does, or the !! throws; a missing key leaves that
        // field at its empty default.
        arguments!!.getString("domain")?.let {
            domainString = it
        }
        arguments!!.getString("server")?.let {
            serverName = it
        }
        arguments!!.getString("port")?.let {
            portNumber = it
        }
    }
}
