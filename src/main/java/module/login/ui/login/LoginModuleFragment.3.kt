package module.login.ui.login

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import module.login.R
import module.login.ui.login.interfaces.EventsMonitoring
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginModuleUtil
import org.json.JSONObject

class LoginModuleFragment : Fragment(), View.OnTouchListener, TokenCallback {

    private var callSAMLScreen : Boolean = false
    private var editSave : Boolean = false
    private var domain = "https"

    private var failureEventCallback: EventsMonitoring? = LoginModuleUtil.eventcallback

    private var alertDialog: AlertDialog? = null

    private fun revokeValuesForTempVariables(){
        loginViewModel.saveclicked = false
        loginViewModel.loginclicked = false
        loginViewModel.refreshingDomain = false
    }

    /**
     * A null or empty status means no SAML setup: the SAML parts are hidden and the normal
     * credential form is shown.
     */
    private fun SAMLUIChanges(status : JSONObject?){
        if(status != null){
            if(status.length() > 0){
                    binder.backArrowSaml.visibility = View.GONE
                    binder.samlLayout.visibility = View.VISIBLE
                    binder.separatorLayout.visibility = View.VISIBLE

                    val idp_name : String = status.optString("idpName")
                    val otherAuthStatus : String = status.optString("otherAuthDisabled")
                    // A missing idpName gives an empty name, so the label ends with "USING ".
                    binder.loginUsingSaml.text = "LOGIN USING ${idp_name.uppercase()}"

                    // Only the exact string "true" turns off the other login methods; a missing
                    // key gives "" and keeps the credential form.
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
     * Product names are compared ignoring case, and unknown names fall back to the opm address.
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
     * Unknown product names fall back to the opm site.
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


    internal fun showShortLoader(showLoader: Boolean) {
        if (showLoader) {
            // A second show request while a loader is visible is ignored so dialogs do not stack.
            if(alertDialog?.isShowing == true)
                return
            val builder = AlertDialog.Builder(requireContext())
            val dialogView = layoutInflater.inflate(R.layout.show_loader, null)
            builder.setView(dialogView)
            builder.setCancelable(false) // Prevent the dialog from being cancelled

            // The loader is only created here and never shown in this method; the caller is
            // expected to call show().
            alertDialog = builder.create()

            // Set the width and height of the dialog programmatically
            val dialogWidth = requireContext().resources.getDimensionPixelSize(R.dimen.login_loader_width)
            val dialogHeight = requireContext().resources.getDimensionPixelSize(R.dimen.login_loader_height)
            // The size is set after create() because the window exists only once the dialog is
            // created.
            alertDialog?.window?.setLayout(dialogWidth, dialogHeight)
        } else {
            // Hiding the loader also resets the save, login and refresh flags, so a new click is
            // accepted once the request has finished.
            revokeValuesForTempVariables()
            alertDialog?.dismiss()
            alertDialog = null // Reset the alertDialog to null after dismissing
        }
    }


    private fun showBottomSheetDialog_save_error(errorMsg : String) {

        val builder = AlertDialog.Builder(context)
        bottomSheetDialog_save_error = layoutInflater.inflate(R.layout.saveerrormessage, null)
        builder.setView(bottomSheetDialog_save_error)
        // The fixed 500 x 500 params are in pixels, so the space they take depends on screen
        // density.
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



        // The VPN button starts out tied to the contact-support setting and may be hidden again
        // later by the ping branch.
        check_vpn?.visibility = if(LoginModuleUtil.contactSupportEnabled == true) View.VISIBLE else View.GONE
        contactSupport?.visibility = if(LoginModuleUtil.contactSupportEnabled == true) View.VISIBLE else View.GONE
        
        error_message?.text = errorMsg

        val tv_serverurl = bottomSheetDialog_save_error.findViewById<TextView>(R.id.serverurl)

        // The VPN button gets a click handler only when no VPN is connected and the API level is
        // N_MR1 or higher; otherwise it stays visible but does nothing when tapped.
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


        // This comparison is case-sensitive, unlike the one in getSupportEmail, so "APM" takes the
        // non-APM path here.
        if(LoginModuleUtil.productName != "apm") {
            // A null ping result, meaning no ping answer is known, is treated the same as a failed
            // ping.
            if (loginViewModel.pingResult.value == null) {
                showPortAndProtocolIssue(
                    check_port,
                    fix_firewall,
                    check_if_server_is_reachable,
                    enter_valid_server_name,
                    fix_firewall_text
                )
            } else {
                // A successful ping means the host answered, so the message points at port or
                // protocol and the reachability hints are hidden.
                if (loginViewModel.pingResult.value == true) {

                    failureEventCallback?.loginPingSuccessful()

                    check_vpn?.visibility = View.GONE
                    check_port?.visibility = View.VISIBLE
                    // Only this exact text, compared ignoring case, leads to the protocol-only
                    // message; every other error text leads to the port-or-protocol message.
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
            apmTroubleshootLayout?.visibility = View.VISIBLE
            apmTroubleshootText?.movementMethod = LinkMovementMethod.getInstance()

            fix_firewall?.setText(getString(R.string.login_troubleshoot_server_not_reachable_0_prefix))

            val boldText = getString(R.string.login_troubleshoot_server_not_reachable_0_bold_apm)
            val spannable = SpannableString(boldText)

            // If "User" is missing from the string, indexOf returns -1 and setSpan throws, so the
            // resource text must keep that word.
            val start = boldText.indexOf("User")
            val end =  boldText.length
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end , Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            val firstLineIndent = 0
            val subsequentLinesIndent = 30
            // The lines after the first are indented 30 px so wrapped lines line up under the text
            // rather than under the start of the line.
            spannable.setSpan(LeadingMarginSpan.Standard(firstLineIndent, subsequentLinesIndent), 0, boldText.length , 0)

            fix_firewall_text?.setText(spannable)
            fix_firewall_text?.visibility = View.VISIBLE
        }

        // The URL here comes from the live input fields, so it shows what the user typed before
        // saving.
        if(domain == "https")
            tv_serverurl?.text = "\t https://" + binder.serverName.text.toString().trim() + ":" + binder.portNo.text
        else
            tv_serverurl?.text = "\t http://" + binder.serverName.text.toString().trim() + ":" + binder.portNo.text

        contactSupport?.setOnClickListener {
            if(LoginModuleUtil.productName == "apm") {
                try{
                    LoginHelper.OpenLinkInBrowser(requireContext(), "https://www.vendor.example/products/apm/support.html")
                }catch (ignored:Exception){}
            }
            else
                callSupportMail(false,errorMsg)
        }

        fun indentText(textView: TextView?) {
            val firstLineIndent = 0
            val subsequentLinesIndent = 30
            val indentedText = createIndentedText(textView?.text.toString(), firstLineIndent, subsequentLinesIndent)
            textView?.text = indentedText
        }

        // Indenting happens after the branches above have set their texts, because it rebuilds
        // each view's text from what the view holds at this point. A view that already carries
        // spans, such as the APM bold text, loses them through toString, which is why the APM bold
        // text goes to fix_firewall_text, a view that is not indented.
        indentText(fix_firewall)
        indentText(check_if_server_is_reachable)
        indentText(enter_valid_server_name)
        // firewall_config here is the serverlabel view, not the view the OPM bold text went into.
        indentText(firewall_config)

        val alertDialog = builder.create()
        alertDialog?.show()

        alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        val cancelButton = bottomSheetDialog_save_error.findViewById<MaterialButton>(R.id.cancel_button)
        cancelButton?.setOnClickListener {
            alertDialog?.dismiss()
        }

        alertDialog?.setOnDismissListener {
        }
        // The error is cleared only after the dialog is built and shown, so one error produces one
        // dialog.
        loginViewModel.exceptionfromError.postValue(null)
    }

    private fun showPortAndProtocolIssue(
        check_port: TextView?,
        fix_firewall: TextView?,
        check_if_server_is_reachable: TextView?,
        enter_valid_server_name: TextView?,
        firewall_config: TextView?
    ){
        // The ping-failure event is sent every time this hint set is shown, including when there
        // is no ping result at all.
        failureEventCallback?.loginPingfailure()
        check_port?.visibility = View.GONE
        fix_firewall?.text = "\u2022 Ensure that the correct port number is entered and correct protocol is selected"
        fix_firewall?.visibility = View.VISIBLE
        check_if_server_is_reachable?.visibility = View.VISIBLE
        enter_valid_server_name?.visibility = View.VISIBLE

        if(LoginModuleUtil.productName == "opm"){
            val boldText = getString(R.string.login_troubleshoot_server_not_reachable_0_bold)
            val spannable = SpannableString(boldText)

            // The bold span runs from "Settings" to the end of the string; if the word is missing,
            // indexOf returns -1 and setSpan throws.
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


    private fun showBottomSheetDialogLoginError(msg: String, title: String="") {
        // The pending error is cleared first so an observer of exceptionfromError does not open
        // this dialog a second time for the same error.
        loginViewModel.exceptionfromError.postValue(null)
        val builder = AlertDialog.Builder(context)
        bottomSheetDialog_login_error = layoutInflater.inflate(R.layout.loginerrormessage, null)
        builder.setView(bottomSheetDialog_login_error)

        val contactSupport = bottomSheetDialog_login_error.findViewById<MaterialButton>(R.id.contactSupport)
        val cancel = bottomSheetDialog_login_error.findViewById<MaterialButton>(R.id.cancel_button)
        val tv_serverurl = bottomSheetDialog_login_error.findViewById<TextView>(R.id.serverurl)
        val tv_originalmessage = bottomSheetDialog_login_error.findViewById<TextView>(R.id.original_error_message)
        val tv_title = bottomSheetDialog_login_error.findViewById<TextView>(R.id.error_message_title)


        // The title is replaced when any non-empty title is passed or the message matches "unable
        // to reach server" ignoring case; otherwise the layout's own title text stays.
        if(title.length > 0 || msg.equals("unable to reach server", true))
            tv_title?.text = "Server is unreachable"

        // Both branches build the same string; the URL comes from the saved LoginModuleUtil
        // values, not from the input fields.
        if(LoginModuleUtil.domainString == "https")
            tv_serverurl?.text = "\t" + LoginModuleUtil.domainString + "://" + LoginModuleUtil.serverName  + ":" + LoginModuleUtil.port
        else
            tv_serverurl?.text = "\t" + LoginModuleUtil.domainString + "://" + LoginModuleUtil.serverName + ":" + LoginModuleUtil.port

        // On the SAML path both buttons are hidden and the dialog was built without
        // setCancelable(false), so it can only be closed the default way.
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

        // The SAML flag is consumed by this one dialog, so a later login error shows the
        // contact-support and cancel buttons again unless the flag is set anew.
        callSAMLScreen = false
        alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        cancel?.setOnClickListener {
            alertDialog?.dismiss()
        }

        binder.connectToDemoLayout.visibility = View.GONE
        binder.zoho.visibility = View.GONE
        binder.toolbarMock.visibility = View.GONE

        // The demo link and the zoho view come back when the dialog closes only while editSave is
        // false; the mock toolbar stays hidden in both cases.
        alertDialog?.setOnDismissListener {
            if(!editSave){
                binder.connectToDemoLayout.visibility = View.VISIBLE
                binder.zoho.visibility = View.VISIBLE
            }
        }
    }
}
