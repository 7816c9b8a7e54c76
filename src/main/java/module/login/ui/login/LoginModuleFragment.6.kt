package module.login.ui.login

import android.util.Base64
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import module.login.R
import module.login.databinding.FragmentLoginBinding
import module.login.ui.login.interfaces.EventsMonitoring
import module.login.ui.login.viewmodel.LoginViewModel
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginModuleUtil
import org.json.JSONArray
import org.json.JSONObject

@Suppress("NAME_SHADOWING", "LocalVariableName")
class LoginModuleFragment: Fragment(),  View.OnTouchListener, TokenCallback {

    lateinit var binder: FragmentLoginBinding
    private var isDemoSelected = false
    lateinit var loginViewModel: LoginViewModel
    private var selectedServerPosition= 0
    var authenticationString:String= "Local Authentication"
    private var eventcallback: EventsMonitoring? = LoginModuleUtil.eventcallback
    private var savedServersJsonArray = JSONArray()
    private var oldservername=""
    private var oldport=""


    // Normalises the configured public key and encrypts the password with it
    private fun encryptString(keyString: String): String {
        // The stored key is parsed as an X.509 public key and encoded again, so a key that does
        // not parse fails here with "Err-2" before any encryption is tried.
        val encryptKey = LoginModuleUtil.encryptKey
        eventcallback?.passWordEncryptionKeyReceived()
        try {
            val decodedProductPrivacyKey = encryptKey.toByteArray(charset("UTF-8"))
            // Base64.DEFAULT accepts the line breaks a pasted PEM body may contain, so a
            // multi-line key decodes the same as a single-line one.
            val decodedProductBase64Bite = Base64.decode(decodedProductPrivacyKey, Base64.DEFAULT)
            val x509KeySpec = X509EncodedKeySpec(decodedProductBase64Bite)
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKey = keyFactory.generatePublic(x509KeySpec)
            val encodedKey = Base64.encode(publicKey.encoded, Base64.DEFAULT)
            // The re-encoded key is passed on as Base64 text, and encryptRSAToString decodes it
            // again.
            return encryptRSAToString(
                keyString,
                String(
                    charset = charset("UTF-8"),
                    bytes = encodedKey
                )
            )
        } catch (noSuchAlgorithmException: NoSuchAlgorithmException) {
            eventcallback?.passWordEncryptionFailureNoSuchAlgorithm()
            // Callers get these "Err-n" strings in place of ciphertext, so they must check for
            // them before sending the result.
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
            // Characters at or below space are trimmed so stray spaces or newlines around the key
            // do not reach the decoder.
            val keyData = Base64.decode(publicKey.trim { it <= ' ' }.toByteArray(), Base64.DEFAULT)
            val pubKey = keyFactory.generatePublic(X509EncodedKeySpec(keyData))
            // OAEP uses SHA-256 for both the digest and MGF1, and the side that decrypts must use
            // the same parameters. The default of some providers for "OAEPPadding" uses SHA-1 for
            // MGF1, so the explicit spec matters.
            val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
            cipher.init(
                Cipher.ENCRYPT_MODE,
                pubKey, OAEPParameterSpec(
                    "SHA-256",
                    "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT
                )
            )
            // A null clearText throws inside doFinal and ends in the catch below as "Err-3", as
            // does a password too long for one RSA block.
            val encryptedBytes = cipher.doFinal(clearText?.toByteArray(Charset.forName("UTF-8")))
            val encodedBytes = Base64.encode(encryptedBytes, Base64.DEFAULT)
            return String(
                charset = charset("UTF-8"),
                bytes = encodedBytes
            ).replace("(\\r|\\n)".toRegex(), "")
        } catch (exception: java.lang.Exception) {
            eventcallback?.passWordEncryptionFailureUnknown()
            return "Err-3"
        }
    }

    private fun performDemoAction()
    {
        if (LoginHelper.isDeviceOnline(requireActivity())) {
            LoginModuleUtil.demoSelected=true
            // The flag is written as the string "true" or "false", not as a boolean.
            LoginHelper.writesharedpreferenceForLogin(requireContext(),"isDemoConnected", "true")

            binder.serverPgBar.visibility = View.GONE
            binder.actualLayout.visibility = View.GONE
            binder.toolbarMock.visibility = View.GONE

            binder.part2Layout.visibility = View.GONE
            binder.loadingProgressLayout.visibility = View.VISIBLE


            // The demo host is chosen for the current product before validation starts the login.
            setServerName()


            val username = LoginModuleUtil.demoUserName
            val password = LoginModuleUtil.demoPassWord
            loginViewModel.validateLoginCredentials(
                requireContext(),
                username,
                password,
                authenticationString
            )


        }
        else{
            // When offline, every demo flag is reset so that a later normal login is not treated
            // as a demo.
            LoginHelper.writesharedpreferenceForLogin(requireContext(),"isDemoConnected", "false")
            isDemoSelected = false
            LoginModuleUtil.demoSelected=false
            Toast.makeText(requireContext(),getString(R.string.no_network),Toast.LENGTH_SHORT).show()
        }
    }



    /**
     * An empty string returns true. Character.isDigit also accepts non-ASCII digits, which toInt()
     * can still parse.
     */
    private fun checkIfPortHasOnlyDigits(port: String): Boolean {
        for (i in 0 until port.length) {
            if (!Character.isDigit(port[i])) {
                return false
            }
        }

        return true
    }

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
                // Unknown product names fall back to the same page as "opm".
                return "https://www.vendor.example/network-monitoring/how-to/enable-https-configuration.html"
            }
        }
    }

    private fun showHttpsInfoCard(show: Boolean) {
        if (show) {
            binder.httpsInfoCard.visibility = View.VISIBLE
        } else {
            binder.httpsInfoCard.visibility = View.GONE
            // The "more" hint is shown again only after the alert has been shown once, and only
            // while HTTP is selected.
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
        // Every dot-separated label must start and end with a letter or digit, and the host has no
        // trailing dot.
        val hostPattern = Pattern.compile("^(([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\\\-]*[a-zA-Z0-9])[.])*([A-Za-z0-9]|[A-Za-z0-9][A-Za-z0-9\\\\-]*[A-Za-z0-9])$")
        return ipPattern.matcher(server).matches() || hostPattern.matcher(server).matches()
    }

    private fun checkIfPortValid(port: String): Boolean {
        var result = false
        // Accepts 1 to 65535 with no leading zero. "0", "08080" and "65536" all fail.
        val portPattern = Pattern.compile("^([1-9][0-9]{0,3}|[1-5][0-9]{4}|6[0-4][0-9]{3}|65[0-4][0-9]{2}|655[0-2][0-9]|6553[0-5])$")
        result = portPattern.matcher(port).matches()
        return result
    }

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

    private fun saveCredentialsToPreference(
        server: String,
        port: String
    ){
        // A value of "-1" means no position has been saved yet.
        var previouslySavedPosition=LoginHelper.readEncryptedValueForLogin(requireContext(), "selected_server_position", "-1")
        // "apm" is always stored as https, whatever radio button is selected.
        LoginModuleUtil.domainString = if (LoginModuleUtil.productName != "apm" && binder.protocolRadioGrp.checkedRadioButtonId == R.id.http_radio_button) "http" else "https"
        LoginModuleUtil.serverName = server
        // This throws on non-numeric input, so the port must already have passed validation.
        LoginModuleUtil.port = port.toInt()

        LoginHelper.writesharedpreferenceForLogin(requireContext(), "login_server_name", LoginModuleUtil.serverName)
        LoginHelper.writesharedpreferenceForLogin(requireContext(), "login_port_name", LoginModuleUtil.port.toString())
        LoginHelper.writesharedpreferenceForLogin(requireContext(), "domain_string", LoginModuleUtil.domainString)



        // Position 0 means no saved server was picked from the list, and the previously stored
        // position is kept.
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

    private fun getSavedServerCount(): Int {
        val serverJsonString = readServerPreference()
        // The preference read falls back to the literal string "null", so that string counts as an
        // empty list.
        return if (!serverJsonString.isNullOrEmpty() && serverJsonString != "null") {
            val serverJsonArray = JSONArray(serverJsonString)
            serverJsonArray.length()
        } else {
            0
        }
    }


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
                // The server name is compared without regard to case, while port and protocol must
                // match exactly. For "apm" the stored domain is ignored and taken as https.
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
     * Returns the string "null" when nothing has been stored yet.
     */
    private fun readServerPreference(): String? {
        return LoginHelper.loginServerListPreference.preferences.getString("serverJsonArray", "null")
    }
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
                        // Matching on the old name and port is exact and case-sensitive. A matched
                        // entry is edited in the in-memory list at the same index.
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
        // The old values are cleared after each write, so the next write is not taken as an edit
        // of the same entry.
        oldservername = " "
        this.oldport = " "
        if (!updated) {
            serverObject.put("server", serverName)
            serverObject.put("port", portval)
            serverObject.put("domain", domain)
            savedServersJsonArray.put(serverObject)
        }
        val sharedPreferences = LoginHelper.loginServerListPreference.preferences
        val editor = sharedPreferences.edit()
        // The whole in-memory list overwrites the stored JSON. apply() writes asynchronously.
        editor.putString("serverJsonArray", savedServersJsonArray.toString())
        editor.apply()
    }
    private fun setDefaultValueFromLoginUtil() {
        binder.serverName.setText(LoginModuleUtil.serverName)
        // A port of 0 means none is set, so the field is left empty.
        if(LoginModuleUtil.port != 0) binder.portNo.setText(LoginModuleUtil.port.toString())
        // Any value other than "https", including an empty one, selects HTTP.
        if(LoginModuleUtil.domainString == "https"){
            binder.protocolRadioGrp.check(R.id.https_radio_button)
        }else{
            binder.protocolRadioGrp.check(R.id.http_radio_button)
        }
    }

    private fun setServerName(){
        // Product names are matched without regard to case. An unknown product leaves
        // demoServername unchanged.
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
}
