/*
 * Login support for several server product codes: it holds the signed-in session as mutable
 * singleton state, turns server login replies into a status string plus saved preferences, and
 * works out whether the device looks rooted. The login parsers read JSON through resource-string
 * keys and write results through LoginHelper.writeSharedPreferences. They also set fields such as
 * apikey, buildNo and timeZone, which other code reads later. productName must be assigned before
 * the product-dependent methods run. The getCurrent* methods choose between demo and user server
 * values from the stored "isDemoConnected" flag. A certificate warning dialog with caller-supplied
 * callbacks is also provided.
 */
package module.login.ui.utilities

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Debug
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import module.login.R
import module.login.ui.login.interfaces.EventsMonitoring
import module.login.ui.login.interfaces.SuccessfulLoginInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Singleton, so every field is process-wide state shared by all callers; values persist until
 * overwritten or the process ends.
 */
object LoginModuleUtil {
    var timeOutInterval = 30
    /**
     * Demo endpoint values returned by the getCurrent* methods when the stored demo flag is
     * "true"; setDemoServerCredentials can replace demoServername per product.
     */
    var demoServername = "sample-alpha.example"
    var demoPortNumber = "443"
    var demoDomain = "https"
    /**
     * Credentials and endpoint the user entered; getCurrentServerName and getCurrentPortNo fall
     * back to serverName and port when not in demo mode.
     */
    var userName: String = ""
    var password: String = ""
    var serverName: String = ""
    var port: Int = 0
    /**
     * Refers to the LoginHelper object itself, so writes through loginHelper and direct
     * LoginHelper calls share the same preferences helper.
     */
    var loginHelper = LoginHelper
    /**
     * Filled from the login reply by the parse methods; empty strings rather than null when the
     * reply lacks the key, because optString returns "".
     */
    var apikey: String? = null
    var buildNo: String? = null
    var timeZone: String? = null
    var timeFormat: String? = null
    var domainString = "http"
    var encryptKey = ""
    var defaultDomain = "Local Authentication"
    /**
     * lateinit: reading productName before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var productName:String
    lateinit var productHeader:String
    lateinit var productContext:String
    var licensedTo: String? = ""
    var expiresOn: String? = ""
    var licenseType:String? = ""
    var buildno: String? = ""

    var callback: SuccessfulLoginInterface? = null
/**
 * Optional listener; when set, parseLoginDetails reports the server's product value to it through
 * opmLicense.
 */
var eventcallback:EventsMonitoring? = null
var isDemoSelected = false
    var isconnectedFromLandingPage = false
var logoutClicked = false

    var apmGroupName:String = ""
    var apmUserName:String = ""
    var apmServerList: JSONArray=JSONArray()
    var isRadiusauth:Boolean = false
    var isADauth:Boolean = false
    var isLocalAuth:Boolean = false

    /**
     * Set only from an opm-branch successful login that carries the apm_apiKey, apm_role and
     * apm_Port keys.
     */
    var apmKeyinOpm:String? = ""

    var apmRoleinOpm:String = ""

    var opmTheme = "-1"

    var fortrustallowedvalue = "false"

    var apmPort:Int = 0

    var serverexceptioncount:Int = 0
    var loginexceptioncount:Int = 0

    var contactSupportEnabled = true
    var copyPasteEnabled = true

    /**
     * The listed codes and the fallback all return "admin"; only "apm" yields "demo", so an
     * unknown code behaves like the listed ones.
     */
    fun getDemoUserName(): String {
        return when (productName) {
            "opu", "fwa", "ncm", "opm", "nfa" -> "admin"
            "apm" -> "demo"
            else -> {
                "admin"
            }
        }
    }

    /**
     * Same mapping as getDemoUserName: "apm" gives "demo", everything else "admin".
     */
    fun getDemoPassWord(): String {
        return when (productName) {
            "opu", "fwa", "ncm", "opm", "nfa",-> "admin"
            "apm" -> "demo"
            else -> {
                "admin"
            }
        }
    }
    /**
     * Any code not matched, including "opm", falls to the default full name.
     */
    fun getProductNameFullForm(): String {
        return when (productName) {
            "fwa" -> "FireWall Analyzer"
            "opu" -> "OpUtils"
            "nfa" -> "NetFlow Analyzer "
            "apm" -> "Application Manager"
            "ncm" -> "Network Configuration Manager"
            else -> {
                "OpManager"
            }
        }
    }

    /**
     * Parses the login response, stores the session details and returns the login status
     * or an error message.
     */
    @Throws(JSONException::class)
    fun parseLoginDetails(response: String, context: Context): String {
        // Every outcome becomes a string: the server status, a localized error message, "other",
        // "timed" or "Failure"; only ResponseFailureException and other Exceptions are mapped
        // here, so malformed JSON or a missing nested object ends as "Failure".
        try {
            var productname:String? = null
            val jsonObject = JSONObject(response)
            // getJSONObject throws if either nested object is missing, which the catch below turns
            // into "Failure".
            val jsonDetails = jsonObject.getJSONObject(context.resources.getString(R.string.key_login_IphoneAuth))
            val loginDetails = jsonDetails.getJSONObject(context.resources.getString(R.string.key_login_details))

            // optString gives "" when the status key is absent, so a reply without status never
            // matches "Success".
            val status = loginDetails.optString(context.resources.getString(R.string.key_status))

            // When the product key exists its value is checked against the expected product family
            // below; otherwise the reply is trusted as is.
            if (loginDetails.has(context.resources.getString(R.string.key_product))) {
                productname = loginDetails.optString(context.resources.getString(R.string.key_product))
            }
            else {
                // Responses without a product key are accepted without a product check.
                if (status.equals("Success", ignoreCase = true)){
                    apikey = loginDetails.optString(context.resources.getString(R.string.key_login_api))
                    loginHelper.writeSharedPreferences(context, "login_response", loginDetails.toString())
                    loginHelper.writeSharedPreferences(context, "login_api", apikey)
                    // timeZone and timeFormat are assigned even when absent (as ""), but the
                    // "timezone" preference is written only when the key exists.
                    buildNo = loginDetails.optString(context.resources.getString(R.string.key_login_build_no))
                    timeZone = loginDetails.optString("timeZone")
                    timeFormat = loginDetails.optString("timeFormat")
                    loginHelper.writeSharedPreferences(context, "build_no", buildNo)
                    if (loginDetails.has("timeZone")) {
                        timeZone = loginDetails.optString("timeZone")
                        timeFormat = loginDetails.optString("timeFormat")
                        setTimezone(loginDetails.optString("timeZone"), context)
                    }
                }
                // Returns the raw status, for example "Success", "ErrorMessage" or "" when
                // missing.
                return status
            }

            // Selects rules by the app's own productName (case-sensitive equals here), then
            // compares the server's product value case-insensitively.
            if (productName.equals("opu")) {

                // On a match the reply's status is returned. In non-Success paths getString throws
                // if the error-message key is missing, so such a reply yields "Failure" instead of
                // its status.
                if (productname.equals("OPUTILS", ignoreCase = true)) {
                    if (status == "Success") {
                        apikey = loginDetails.optString(context.resources.getString(R.string.key_login_api))
                        loginHelper.writeSharedPreferences(context, "login_api", apikey)
                        buildNo = loginDetails.optString(context.resources.getString(R.string.key_login_build_no))
                        if (loginDetails.has("timeZone")) {
                            timeZone = loginDetails.optString("timeZone")
                            timeFormat = loginDetails.optString("timeFormat")
                            setTimezone(loginDetails.optString("timeZone"), context)
                        }
                        loginHelper.writeSharedPreferences(context, "login_response", loginDetails.toString())
                        loginHelper.writeSharedPreferences(context, "build_no", buildNo)
                    } else if (status == "ErrorMessage") {
                        val errorMessage = loginDetails.getString(context.resources.getString(R.string.key_login_error_message))

                    } else {
                        val errorMessage = loginDetails.getString(context.resources.getString(R.string.key_login_error_message))

                    }
                    return status
                }
                else if (loginDetails.has("apiKey")) {
                    val message = context.getString(R.string.product_mismatch_error)
                   return message
                }
            } else if (productName.equals("fwa")) {
                // The server's product value is reported to the listener before any matching, so
                // it is sent even for mismatched or unsupported products.
                eventcallback?.let {
                    eventcallback?.opmLicense(productname!!)
                }
                if (productname.equals("FIREWALL", ignoreCase = true)) {
                    if (status == "Success") {
                        apikey = loginDetails.optString(context.resources.getString(R.string.key_login_api))
                        loginHelper.writeSharedPreferences(context, "login_api", apikey)
                        loginHelper.writeSharedPreferences(context, "login_response", loginDetails.toString())
                        buildNo = loginDetails.optString(context.resources.getString(R.string.key_login_build_no))
                        if (loginDetails.has("timeZone")) {
                            timeZone = loginDetails.optString("timeZone")
                            timeFormat = loginDetails.optString("timeFormat")
                            setTimezone(loginDetails.optString("timeZone"), context)
                        }
                        loginHelper.writeSharedPreferences(context, "build_no", buildNo)
                    } else if (status == "ErrorMessage") {
                        val errorMessage = loginDetails.getString(context.resources.getString(R.string.key_login_error_message))
                      } else {
                        val errorMessage = loginDetails.getString(context.resources.getString(R.string.key_login_error_message))
                      }
                    return status
                } else if (productname.equals("FWADE", ignoreCase = true)) {
                    val versionnot = context.getString(R.string.fwade_not_supported_error)
                    return versionnot
                }
                else if (productname.equals("FWASTD", ignoreCase = true)) {
                    val versionnot = context.getString(R.string.fwastd_not_supported_error)
                    return versionnot
                }
                else if (loginDetails.has("apiKey")) {
                    val message = context.getString(R.string.product_mismatch_error)
                    return message
                }
            } else if (productName.equals("ncm")) {
                eventcallback?.let {
                    eventcallback?.opmLicense(productname!!)
                }
                // Same storing sequence as the other products: api key, full reply and build
                // number, with the time zone stored only when present.
                if (productname.equals("NCM", ignoreCase = true)){
                    if (status == "Success") {
                        apikey = loginDetails.optString(context.resources.getString(R.string.key_login_api))
                        loginHelper.writeSharedPreferences(context, "login_response", loginDetails.toString())
                        loginHelper.writeSharedPreferences(context, "login_api", apikey)
                        buildNo = loginDetails.optString(context.resources.getString(R.string.key_login_build_no))
                        if (loginDetails.has("timeZone")) {
                            timeZone = loginDetails.optString("timeZone")
                            timeFormat = loginDetails.optString("timeFormat")
                            setTimezone(loginDetails.optString("timeZone"), context)
                        }
                        loginHelper.writeSharedPreferences(context, "build_no", buildNo)
                    } else if (status == "ErrorMessage") {
                        val errorMessage = loginDetails.getString(context.resources.getString(R.string.key_login_error_message))


                    } else {
                        val errorMessage = loginDetails.getString(context.resources.getString(R.string.key_login_error_message))

                    }
                    return status
                }
                else if (productname.equals("NCMEE", ignoreCase = true)){
                    return status
                }
                else if (loginDetails.has("apiKey")) {
                    val message = context.getString(R.string.product_mismatch_error)
                    return message
                }
            }
            else if (productName.equals("nfa")){
                // Any of four product values (case-insensitive) is accepted; any other value
                // returns the mismatch message, with no "other" fallthrough as in the branches
                // above.
                if(productname.equals("netflow",true) || productname.equals("NFA",true) || productname.equals("NFASTD",true)
                        || productname.equals("NFADE",true))
                {
                if (status == "Success") {
                    apikey = loginDetails.optString(context.resources.getString(R.string.key_login_api))
                    loginHelper.writeSharedPreferences(context, "login_response", loginDetails.toString())
                    loginHelper.writeSharedPreferences(context, "login_api", apikey)
                    buildNo = loginDetails.optString(context.resources.getString(R.string.key_login_build_no))
                    loginHelper.writeSharedPreferences(context, "build_no", buildNo)
                    if (loginDetails.has("timeZone")) {
                        // Here only timeFormat is copied from the reply and "timeZone" goes to the
                        // preference; the timeZone field takes nfaTimeZone when present, otherwise
                        // it keeps its earlier value.
                        timeFormat = loginDetails.optString("timeFormat")
                        setTimezone(loginDetails.optString("timeZone"), context)
                    }
                    if (loginDetails.has("nfaTimeZone")) {
                        timeZone = loginDetails.optString("nfaTimeZone")
                    }
                    loginHelper.writeSharedPreferences(context, "build_no", buildNo)
                } else if (status == "ErrorMessage") {
                    val errorMessage = loginDetails.getString(context.resources.getString(R.string.key_login_error_message))
                } else if (loginDetails.has("apiKey")) {
                    val message = context.getString(R.string.product_mismatch_error)
                    return message
                } else {
                    val errorMessage = loginDetails.getString(context.resources.getString(R.string.key_login_error_message))
                    }
                return status
            }
                else {
                    val message = context.getString(R.string.product_mismatch_error)
                    return message
                }
            } else if (productName.equals("opm")){
                // Seven edition values are accepted case-insensitively; any other value returns
                // the mismatch message.
                if (productname.equals("Essential",true) || productname.equals("Enterprise",true) ||productname.equals("lee",true)
                        || productname.equals("OPMPLUS",true) || productname.equals("Standard",true)
                        || productname.equals("professional",true) ||productname.equals("OPMPLUSEnterprise",true))
               {

                if (status == "Success") {
                    apikey = loginDetails.optString(context.resources.getString(R.string.key_login_api))
                    loginHelper.writeSharedPreferences(context, "login_api", apikey)
                    loginHelper.writeSharedPreferences(context, "login_response", loginDetails.toString())
                    buildNo = loginDetails.optString(context.resources.getString(R.string.key_login_build_no))
                    loginHelper.writeSharedPreferences(context, "build_no", buildNo)
                    if (loginDetails.has("timeZone")) {
                        timeZone = loginDetails.optString("timeZone")
                        timeFormat = loginDetails.optString("timeFormat")
                        setTimezone(loginDetails.optString("timeZone"), context)
                    }
                    // Extra keys stored only in this branch; each is written to its field and
                    // preference only when present in the reply.
                    if (loginDetails.has("apm_apiKey")) {
                        apmKeyinOpm = loginDetails.optString("apm_apiKey")
                        apmKeyinOpm?.let { loginHelper.writeSharedPreferences(context, "apminopm", it) }
                    }
                    if (loginDetails.has("apm_role")) {
                        apmRoleinOpm = loginDetails.optString("apm_role")
                        apmRoleinOpm?.let { loginHelper.writeSharedPreferences(context, "apmroleinopm", it) }
                    }
                    if(loginDetails.has("apm_Port")) {
                        // optInt gives 0 if the value is not numeric, and that 0 is then stored as
                        // "0".
                        apmPort = loginDetails.optInt("apm_Port")
                        apmPort.let { loginHelper.writeSharedPreferences(context, "apm_port", it.toString()) }
                    }
 // productContext is always assigned on success, defaulting to "Probe" in both the field and the
 // preference when the reply omits it.
 if (loginDetails.has("productContext")) {
                        productContext = loginDetails.optString("productContext")
                        loginHelper.writeSharedPreferences(context, "productContext", loginDetails.optString("productContext"))
                    }
                    else {
                        loginHelper.writeSharedPreferences(context, "productContext", "Probe")
     productContext = "Probe"
                    }
                    loginHelper.writeSharedPreferences(context, "build_no", buildNo)
                    // Unlike fwa and ncm, this branch reports the product to the listener only
                    // after a successful login.
                    eventcallback?.let {
                        eventcallback?.opmLicense(productname!!)
                    }
                } else if (status == "ErrorMessage") {
                    val errorMessage = loginDetails.getString(context.resources.getString(R.string.key_login_error_message))
                } else {
                    val errorMessage = loginDetails.getString(context.resources.getString(R.string.key_login_error_message))
                }
                return status
            } else {
                val message = context.getString(R.string.product_mismatch_error)
                return message
            }
            }
            // Reached when productName is none of the five handled codes (for example "apm"), or
            // when an opu/fwa/ncm reply names another product and has no apiKey.
            return "other"
        } catch (e: ResponseFailureException) {
            return "timed"
        } catch (e: Exception) {
            return "Failure"
        }

    }


    @Throws(JSONException::class)
    fun parseApmDomainList(resultJsonArray: JSONArray, context: Context): ArrayList<String> {
        // Result always starts with "Local Authentication", then one entry per array element.
        // Example: [{"label":"A"},{"label":"B"}] gives [Local Authentication, A, B].
        val responseDomainList: ArrayList<String> = ArrayList()
        responseDomainList.add("Local Authentication")
        for (i in 0 until resultJsonArray.length()) {
            // getJSONObject throws JSONException if an element is not an object; that exception
            // leaves the method and nothing is saved.
            val obj = resultJsonArray.getJSONObject(i)
            // optString yields "" for an element without "label", so it still adds an empty entry.
            val domain = obj.optString("label")
            responseDomainList.add(domain)
        }
        // Saved as the list's toString form, e.g. "[Local Authentication, A]"; the selected-domain
        // preference is reset to "Local Authentication".
        loginHelper.writeSharedPreferences(context, "getDomainList", responseDomainList.toString())
        loginHelper.writeSharedPreferences(context, context.getString(R.string.key_domain_names),
                "Local Authentication")
        return responseDomainList
    }

    @Throws(JSONException::class)
    fun parseServerDetails(jsonPhoneAuth: JSONObject, context: Context): ArrayList<String> {
        // Builds the login-type choices. Example: radius "true" and domains ["X"] give [Local
        // Authentication, Radius Authentication, X]; if neither key exists the list is empty.
        val responseDomainList: ArrayList<String> = ArrayList()
        if (jsonPhoneAuth.has(context.resources.getString(R.string.is_radius_enabled)) ||
                jsonPhoneAuth.has(context.resources.getString(R.string.key_domain_names))) {
            responseDomainList.add("Local Authentication")
        }
        // The raw radius value is saved whatever it is, but the choice is added only for the exact
        // string "true".
        if (jsonPhoneAuth.has(context.resources.getString(R.string.is_radius_enabled))) {
            val radius = jsonPhoneAuth.optString(context.resources.getString(R.string.is_radius_enabled))
            loginHelper.writeSharedPreferences(context, "Radius Authentication", radius)
            if (radius == "true")
                responseDomainList.add("Radius Authentication")
        }
        if (jsonPhoneAuth.has(context.resources.getString(R.string.key_domain_names))) {
            // optJSONArray returns null if the value is not an array, and then no domains are
            // added or saved.
            val domainlistArray = jsonPhoneAuth.optJSONArray(context.resources.getString(R.string.key_domain_names))
            if (domainlistArray != null) {
                for (i in 0 until domainlistArray.length()) {
                    val obj = domainlistArray.get(i)
                    // The cast throws ClassCastException for a non-string element; this is not a
                    // JSONException, and it leaves the method.
                    responseDomainList.add(obj as String)
                }
                // Unlike parseApmDomainList, this list and the default domain are saved only when
                // a domain array was present.
                loginHelper.writeSharedPreferences(context, "getDomainList", responseDomainList.toString())
                loginHelper.writeSharedPreferences(context, context.getString(R.string.key_domain_names),
                        "Local Authentication")
            }
        }
        return responseDomainList
    }

    /**
     * Stores the reply's time zone string under the "timezone" preference that the login parsers
     * use.
     */
    private fun setTimezone(timeZone: String, context: Context) {
        loginHelper.writeSharedPreferences(context, "timezone", timeZone)
    }

    fun parseAPMLoginDetails(result: JSONArray, context: Context): String {
        // Reset first, so a reply that fails early leaves the group name as a single space.
        apmGroupName = " "
        // Only the first element is read; an empty array or a non-object first element gives
        // "ErrorMessage".
        val data = result.optJSONObject(0)
        if (data != null) {
            // An object with no keys also ends at "ErrorMessage".
            if (data.length() > 0) {

                // Any reply carrying "message" is treated as a failed login, before any field is
                // read.
                if (data.has("message")) {
                    return "Failure"
                }
                val groupName = data.optString("GroupName")
                apmGroupName = data.optString("GroupName")
                // A "manager" group (any case) is rejected with "Failure", though apmGroupName
                // keeps the value read above.
                if (groupName.equals("manager", ignoreCase = true)) {
                    return "Failure"
                } else {
                    // Success copies key, build, group, user and time zone from the reply into
                    // fields and preferences; missing keys become "".
                    apikey = data.optString(context.resources.getString(R.string.apm_api_key))
                    buildNo = data.optString(context.resources.getString(R.string.apm_build_no))
                    apmGroupName = data.optString("GroupName")
                    apmUserName=data.optString("UserName")
                    timeZone = data.optString("TimeZone")
                    loginHelper.writeSharedPreferences(context,  "build_no", buildNo)
                    loginHelper.writeSharedPreferences(context,  "login_api", apikey)
                    loginHelper.writeSharedPreferences(context,  "groupName", apmGroupName)
                    loginHelper.writeSharedPreferences(context,  "userName", apmUserName)
                    loginHelper.writeSharedPreferences(context,  "timezone", timeZone)
                    return "Success"
                }


            }
        }
        return "ErrorMessage"
    }

    /**
     * Runs the checks in order and stops at the first positive; the process-spawning command check
     * is last. A debugger or a debuggable build also counts as rooted.
     */
    fun isDeviceRooted(applicationContext: Context): Boolean {
        if (this.checkSignedKeys()) {
            return true
        }
        if (this.checkWithSuperUser()) {
            return true
        }
        if (this.isDebuggerConnected()) {
            return true
        }
        if (this.isDebuggable(applicationContext)) {
            return true
        }
        return this.checkCommands()
    }

    open fun checkSignedKeys(): Boolean {
        // Build.TAGS may be null; only a tag string containing "test-keys" counts.
        val str: String? = Build.TAGS
        return str != null && str.contains("test-keys")
    }

    open fun checkWithSuperUser(): Boolean {
        return try {
            // Reports true as soon as any known su binary, superuser package or busybox path
            // exists.
            for (path in arrayOf("/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/system/xbin/busybox")) {
                if (File(path).exists()) {
                    return true
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    open fun checkCommands(): Boolean {
        // Tries which at two fixed paths, then which through PATH, then su itself; || stops at the
        // first command that prints output.
        return this.canExecuteCommand(arrayOf("/system/xbin/which", "su")) || this.canExecuteCommand(arrayOf("/system/bin/which", "su")) || this.canExecuteCommand(arrayOf("which", "su")) || this.canExecuteCommand(arrayOf("su"))
    }

    open fun isDebuggerConnected(): Boolean {
        return Debug.isDebuggerConnected()
    }

    // 2 is ApplicationInfo.FLAG_DEBUGGABLE
    open fun isDebuggable(applicationContext: Context): Boolean {
        // Bitwise AND isolates the flag bit, so any other flags set do not affect the result.
        return applicationContext.applicationInfo.flags and 2 != 0
    }

    /**
     * A command counts as available when its process starts and writes at least one line to
     * standard output.
     */
    open fun canExecuteCommand(command: Array<String>): Boolean {
        var process: Process? = null
        return try {
            val sb = StringBuilder()
            for (str in command) {
                sb.append(str).append(" ")
            }
            // exec throws (for example an IOException when the binary is missing), which the catch
            // reports as false.
            process = Runtime.getRuntime().exec(command)
            // readLine waits until a line arrives or the output ends; null means the command
            // printed nothing.
            BufferedReader(InputStreamReader(process.inputStream)).readLine() != null
        } catch (e: Exception) {
            false
        } finally {
            // The process is destroyed on every path, including failures, so no child process
            // stays running.
            process?.destroy()
        }
    }

    fun getCurrentServerName(context: Context): String
    {
       // Only the exact stored string "true" selects demo mode; the default "false" is used when
       // nothing is stored.
       return if(LoginHelper.readEncryptedValueForLogin(context, "isDemoConnected", "false") == "true") {
            demoServername
        }
        else
           serverName
    }

    fun getCurrentPortNo(context: Context):Int
    {
       return if(LoginHelper.readEncryptedValueForLogin(context, "isDemoConnected", "false") =="true") {
            // The demo port is kept as a string and parsed here, "443" becomes 443; a non-numeric
            // value would throw NumberFormatException.
            demoPortNumber.toInt()
        }
        else
           port
    }

    fun getCurrentDomain(context: Context):String
    {
        // Returns the scheme string, "https" in demo mode or domainString otherwise.
        return if(LoginHelper.readEncryptedValueForLogin(context, "isDemoConnected", "false") == "true") {
            demoDomain
           }
        else
          domainString
    }
    /**
     * Case-insensitive match on productName; each known code sets its own demo host plus port 443
     * and "https" in the port and domainString fields. An unknown code changes nothing.
     */
    fun setDemoServerCredentials()
    {
        if (productName.equals("opu", ignoreCase = true)) {
            demoServername = "sample-alpha.example"
            port = 443
            domainString = "https"
        }
        else if (productName.equals("fwa", ignoreCase = true)) {
            demoServername = "sample-beta.example"
            port = 443
            domainString = "https"
        }
        else if (productName.equals("opm", ignoreCase = true)) {
            demoServername = "sample-gamma.example"
            port = 443
            domainString = "https"
        }
        else if (productName.equals("nfa", ignoreCase = true)) {
            demoServername = "sample-delta.example"
            port = 443
            domainString = "https"
        }
        else if (productName.equals("apm", ignoreCase = true)) {
            demoServername = "sample-epsilon.example"
            port = 443
            domainString = "https"
        }
        else if (productName.equals("ncm", ignoreCase = true)) {
            demoServername = "sample-zeta.example"
            port = 443
            domainString = "https"
        }
    }

    /**
     * Both callbacks default to no-ops, so callers may pass only the one they need.
     */
    fun showCertificateWarningDialog(
        activity: Activity,
        serverName: String,
        onPositiveButtonCallback: () -> Unit = {},
        onNegativeButtonCallback: () -> Unit = {}
    ) {
        // Skips showing the dialog for an activity that is closing, since it could not attach a
        // window.
        if (!activity.isFinishing) {
            val builder = MaterialAlertDialogBuilder(activity)
            with(builder) {
                // Not cancelable, so the user must choose Allow or cancel and exactly one callback
                // runs.
                setCancelable(false)
                setTitle("Message")
                setMessage("The Certificate for this server is invalid. You might be connecting to a server that is pretending to be \n $serverName which could put your confidential information at risk.")
                    .setPositiveButton("Allow") { dialogInterface, i ->
                        onPositiveButtonCallback()
                    }
                    .setNegativeButton(activity.getString(R.string.cancel)) { dialogInterface, i ->
                        onNegativeButtonCallback()
                    }
                val alertDialog = create()
                // Styling is deferred to the show listener because the dialog's buttons and
                // message view are only available once it is shown.
                alertDialog.setOnShowListener { styleDialogButtons(alertDialog, activity) }
                alertDialog.show()
            }
        }
    }

    /**
     * Sets 17 dip text on both buttons and the message; each lookup is null-safe, so a missing
     * view is skipped.
     */
    private fun styleDialogButtons(alertDialog: AlertDialog, activity: Activity) {

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)

        }
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)

        }

        alertDialog.findViewById<TextView>(android.R.id.message)?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)

        }
    }
}
