package module.login.ui.login

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.fragment.app.Fragment
import module.login.R
import module.login.ui.login.interfaces.EventsMonitoring
import module.login.ui.troubleshoot.LoginModuleTroubleshootFragment
import module.login.ui.utilities.LoginModuleUtil

class LoginModuleFragment : Fragment(), View.OnTouchListener, TokenCallback {

    private var troubleshootcalled : Boolean = false
    private var port : String = ""
    private var domain : String = "https"

    private var server : String = ""

    private var failureEventCallback: EventsMonitoring? = LoginModuleUtil.eventcallback

    private fun callSupportMail(isLoginFailure: Boolean, errorMsg: String) {

        val androidVersion = Build.VERSION.RELEASE
        lateinit var moduleName: String
        lateinit var moduleVersion: String
        when (LoginModuleUtil.productName) {
            "opm" -> {
                // Only the text after the first "OPM_ANDROID_" is kept as the version; if
                // productHeader lacks that marker, index 1 does not exist and this throws.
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
                // Unknown product names leave the name and version blank, so the subject and body
                // still build but show empty fields.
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
        // trimMargin strips everything up to and including each leading "|", so the indentation
        // here never reaches the mail body.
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

        // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps; the recipient
        // comes from EXTRA_EMAIL instead.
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

        // With no email client installed the exception is swallowed, so the support request
        // silently does nothing.
        try {
            startActivity(Intent.createChooser(myIntent, "Choose an Email client :"))
        }catch (exception: ActivityNotFoundException){}
    }

    private fun goToTroubleshoot() {

        failureEventCallback?.onTroubleshoot()
        troubleshootcalled = true
        // Each connection field falls back to the LoginModuleUtil value only when it is still
        // empty; a value set earlier in this fragment takes priority.
        if(server.isEmpty())
            server = LoginModuleUtil.serverName
        if(port.isEmpty())
            port = LoginModuleUtil.port.toString()
        if(domain.isEmpty())
            domain = LoginModuleUtil.domainString
        val troubleshootFragment = LoginModuleTroubleshootFragment.newInstance(domain, server, port)
        // The troubleshoot screen replaces this fragment in R.id.container and is added to the
        // back stack, so Back returns to login.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.container, troubleshootFragment, "gotoTroubleshoot")
            .addToBackStack(null)
            .commit()
    }

    private fun createAlertDialog(message: String, button: String = "OK"){
        val builder = AlertDialog.Builder(context)
        // Only the exact label "CONFIGURE" gets the configure title and a button that clicks
        // configureHost; any other label gives the error title and a button that just closes the
        // dialog.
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

}
