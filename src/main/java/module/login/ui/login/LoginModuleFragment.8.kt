package module.login.ui.login

import android.app.Activity
import android.app.AlertDialog
import android.content.res.Configuration
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import module.login.R
import module.login.ui.login.viewmodel.LoginViewModel
import module.login.ui.utilities.LoginHelper.isDarkTheme
import module.login.ui.utilities.LoginHelper.isDeviceOnline
import module.login.ui.utilities.LoginHelper.readEncryptedValueForLogin
import module.login.ui.utilities.LoginHelper.writeSharedPreferences
import module.login.ui.utilities.LoginHelper.writesharedpreferenceForLogin
import module.login.ui.utilities.LoginModuleUtil
import org.json.JSONArray

class LoginModuleFragment : Fragment(), View.OnTouchListener, TokenCallback {

    lateinit var loginViewModel: LoginViewModel
    private var selectedServerPosition = 0
    private var showlist = true
    private var isServerChanged = false
    private var server = ""
    private var port = ""
    private var domain = "https"
    private var editSave = false
    private var dialog: AlertDialog? = null
    private var donotSwitchScreen = false
    private var savedServersJsonArray: JSONArray = JSONArray()
    private var oldServername: String = ""
    private var oldport: String = ""
    /**
     * Focus is requested before the keyboard is shown so that SHOW_IMPLICIT has a focused field to
     * target.
     */
    private fun focusTimeoutInput1(text : EditText) {
        text.requestFocus()
        val imm: InputMethodManager = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
    }
    private fun validateTimeoutInput1(text : EditText, layout1: TextInputLayout, dialog: AlertDialog, view: View) {

        // The empty check comes first because TextUtils.isDigitsOnly returns true for an empty
        // string, so "" would otherwise pass the digit test.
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
            // The label shows the raw text plus "s", so input "45" displays as "45s".
            binder.timeoutInterval.text = ""+text.text+"s"
            LoginModuleUtil.timeOutInterval =  text.text.toString().toInt()
            // The interval is stored as a string, so any reader has to parse it back to an Int.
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
    private fun validateTimeoutInput2(text : EditText, layout1: TextInputLayout, dialog: AlertDialog, view: View) {

        // This is the same ordering as the first validator: empty input is caught before
        // isDigitsOnly, which accepts "".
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
    private fun setMultipleServerListView() {
        // Every child of the radio group is hidden first, so only entries backed by saved data
        // become visible again below.
        for (i in 0 until binder.serverRadioGroup.childCount) {
            binder.serverRadioGroup.getChildAt(i).visibility = View.GONE
        }
            // A missing or empty stored position leaves selectedServerPosition at its current
            // value, 0 on a fresh fragment.
            var selectedPos = readEncryptedValueForLogin( requireContext(),"selected_server_position", null)
            if (selectedPos != null && selectedPos.isNotEmpty()) {
                selectedServerPosition = selectedPos?.toInt()!!
            }
            val checkedRadioButtonId = binder.serverRadioGroup.findViewById<View>(binder.serverRadioGroup.checkedRadioButtonId)
            var indexOfRadioButton = binder.serverRadioGroup.indexOfChild(checkedRadioButtonId)
            // The saved position is applied before the change listener below is attached. That way
            // the restore does not trigger server validation or a screen switch.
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
            // Only indices 0 to 9 have a matching view, so any saved servers beyond the tenth are
            // not shown.
            for (i in 0 until length) {
                val server = savedServerArray.optJSONObject(i)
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

        // The listener runs on every checked change, including programmatic check() calls made
        // after this point.
        binder.serverRadioGroup.setOnCheckedChangeListener { group, checkedId ->

            LoginModuleUtil.encryptKey = ""
            binder.serverRadioGroup.jumpDrawablesToCurrentState()
            val radioButton = group.findViewById<RadioButton>(checkedId)
            selectedServerPosition = group.indexOfChild(radioButton)
            val values = getValuesFromPreference(selectedServerPosition)

            // The position is read again from the group's current checked id before it is stored,
            // so the persisted value matches what is actually checked.
            val checkedId = binder.serverRadioGroup.checkedRadioButtonId
            val radioButton2 = binder.serverRadioGroup.findViewById<View>(checkedId)
            selectedServerPosition = binder.serverRadioGroup.indexOfChild(radioButton2)
            writesharedpreferenceForLogin(requireContext(),"selected_server_position", selectedServerPosition.toString())

            LoginModuleUtil.defaultDomain = "Local Authentication"

            // When no stored values exist for the position, the previous server, port and domain
            // fields are kept. Those older values are then saved and validated below.
            if (values != null) {
                server = values.optString("server")
                port = values.optString("port")
                domain = values.optString("domain")
                binder.serverName.setText(server)
                binder.portNo.setText(port)
                // Any domain other than exactly "http" is treated as https.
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
            // While a save is in progress, a selection only updates fields and preferences. It
            // does not validate or change the screen.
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
                // The flipper moves to child 1 even when offline, after the no-network toast.
                binder.viewFlipper.displayedChild = 1
                setToolbar(displayedChild = 1)
            }
        }
    }

    private fun showEditServer(currentServerPosition : Int){
        editSave = true
        showlist = false
        binder.serverPageTitle.text = "Edit Server"
        // The flag is reset so the https alert can be shown again for this edit.
        writeSharedPreferences(requireContext(), "isHttpsAlertShown", "false")
        binder.addServerButton.visibility = View.GONE
        binder.timeoutInterval.visibility = View.GONE
        binder.deleteServerButton.visibility = View.VISIBLE
        serverPageEnabler(true)
        binder.noteLayout.visibility = View.VISIBLE
        binder.multipleServerView.visibility = View.GONE
        binder.addServerFab.visibility = View.GONE
        // The protocol choice is hidden for the "apm" product and shown for every other product.
        if(LoginModuleUtil.productName == "apm") binder.protocolLayout.visibility = View.GONE else binder.protocolLayout.visibility = View.VISIBLE
        binder.serverEntryView.visibility = View.VISIBLE
        binder.serverBg.isErrorEnabled = false
        binder.portBg.isErrorEnabled = false
        binder.deleteServerButton.setOnClickListener {
            val themeId = isDarkTheme(requireActivity())
            // Dark mode selects a different dialog theme through the two-argument builder.
            val builder: AlertDialog.Builder = if (themeId == Configuration.UI_MODE_NIGHT_YES) {
                AlertDialog.Builder(context,4)
            } else {
                AlertDialog.Builder(context)
            }
            builder.setTitle("Delete server")
            val message = "Do you want to delete the server? \n \"" + binder.serverName.text.toString().trim() + "\" "
            // The bold span starts after the 33-character prefix "Do you want to delete the
            // server?", so only the newline, the quoted name and the trailing space are bold.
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

            builder.setPositiveButton(getString(R.string.delete)) { dialogInterface, _ ->
                if (savedServersJsonArray.length()>0){
                    // Deletion uses oldServername and oldport rather than the edited text, so it
                    // removes the entry as it was before editing.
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
            // The buttons and the message view exist only once the dialog is shown, so their sizes
            // are set in the show listener.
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

    private fun deleteServerFromSSLList(oldDomain: String,oldServername: String,oldport: String ){
        // A missing key defaults to "[]", and a null read falls back to an empty array, so the
        // loop below always has an array to scan.
        val sslArray = readEncryptedValueForLogin(requireContext(),"ssl_list","[]")?.let {JSONArray(it)
            }?:JSONArray()
        // The match key is built from the protocol, server and port. For example, "https", "host"
        // and "443" produce "https:\host:443".
        val strToDelete = if(oldDomain == "https") "https:\\" +oldServername+":"+oldport else "http:\\"+oldServername+":"+oldport

        for(i in 0 until sslArray.length()){
            val parArr = sslArray.optJSONArray(i)
            if(parArr!=null && parArr.length()>0){
                // Only the first element of each inner array is compared, ignoring case. Empty or
                // non-array entries are skipped.
                if (parArr.optString(0).equals(strToDelete, ignoreCase = true)){
                    sslArray.remove(i)
                }
            }
        }

        // The whole list is written back even when nothing matched.
        writesharedpreferenceForLogin(requireContext(),"ssl_list", sslArray.toString())

    }
}
