/*
 * Runs the login screens' network work: it builds a Retrofit service from the server settings,
 * sends a domain-list, login or configuration request, parses the JSON reply and publishes the
 * outcome through LiveData fields that the UI observes. validateServerCredentials,
 * validateLoginCredentials and sendGetConfiguration each launch a coroutine, create the client and
 * pass the resulting Call to handleAPIResponse, which enqueues it and branches on the reply's
 * top-level keys. Failures go to exceptionfromError, while success sets loginStatus, domainList,
 * samlStatus or isServerCredentialsValid. The flags saveclicked, loginclicked and
 * isValidateserverNeeded, together with the shared failure counters in LoginModuleUtil, decide
 * whether a failure reaches the UI, so callers set them before starting a request.
 */
package module.login.ui.login.viewmodel

import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import module.login.R
import module.login.ui.connection.RetrofitClient
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginModuleUtil
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * Holds state across requests, so one instance serves both the server-setup step and the login
 * step, and the flags left by one step shape how the next reply is handled.
 */
class LoginViewModel : ViewModel() {

    /**
     * Carries every user-facing error text; a lockout is sent as "accountLocked / " followed by
     * the server message, so observers can tell it apart from plain errors.
     */
    var  exceptionfromError: MutableLiveData<String> = MutableLiveData()
    /**
     * Assigned by validateServerCredentials and validateLoginCredentials, and read by the response
     * handlers and failure checks, so one of those must run before a reply is handled.
     */
    lateinit var context : Context
    /**
     * Private scope on the IO dispatcher, cancelled in onCleared; the ping after a failed server
     * save also runs here because it blocks.
     */
    private val viewModelScope = CoroutineScope(Dispatchers.IO)
    var pingResult: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Read only on failure, where it selects the login branch that counts loginexceptioncount.
     */
    var loginclicked : Boolean = false
    var loginStatus: MutableLiveData<String?> = MutableLiveData()
    var isRefreshingDomain: Boolean = false
    var samlStatus : MutableLiveData<JSONObject> = MutableLiveData()
    /**
     * When true, failures are treated as a failed server save: they count serverexceptioncount and
     * trigger a ping of serverNameTemp.
     */
    var saveclicked = false
    var domainList: MutableLiveData<ArrayList<String>> = MutableLiveData()
    /**
     * Overwritten with the "timeLeft" text of an accountLocked reply.
     */
    var timeLeft : String = "299"
    var isServerCredentialsValid: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * When false, domain-list replies never set isServerCredentialsValid and most failures stay
     * silent.
     */
    var isValidateserverNeeded = true
    /**
     * Host name kept from the last server validation so executeFailureChecks can ping it later.
     */
    var serverNameTemp = ""


    /**
     * samlStatus starts as an empty object rather than null, so observers can test it for a
     * loginURL without a null check.
     */
    init {
        samlStatus.value = JSONObject()
    }

    fun validateServerCredentials(
        serverName: String, portNo: String, domainSelected: String,
        context: Context, isValidateserverNeeded: Boolean, allowed: String
    ) {
        // Clearing it first means an observer keeps seeing an empty object unless this server's
        // reply carries a non-empty loginURL.
        samlStatus.value = JSONObject() // Reset to an empty JSONObject
        this.context = context
        this.isValidateserverNeeded = isValidateserverNeeded
        this.serverNameTemp = serverName

        // Only a validating call resets the counter, so the first failure of this attempt is the
        // one that shows a message and starts the ping.
        if (isValidateserverNeeded) {
            LoginModuleUtil.serverexceptioncount = 0
        }

        try {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // "apm" always uses https; other products use http only when domainSelected is
                    // exactly "http", so a value such as "https" or "" gives https.
                    val retrofitClient = if (LoginModuleUtil.productName == "apm") {
                        RetrofitClient.createAPIService(serverName, portNo, "https", allowed, false)
                    } else {
                        RetrofitClient.createAPIService(
                            serverName, portNo,
                            if (domainSelected != "http") "https" else "http", allowed, false
                        )
                    }
                    // Creating the Call does not send anything; handleAPIResponse enqueues it and
                    // the reply arrives in its callback.
                    val resp =
                        if (LoginModuleUtil.productName == "apm") retrofitClient.getDomainDetailsForAPM()
                        else retrofitClient.getITOMLoginDetails("getDomainList")

                    handleAPIResponse(resp)

                } catch (e: Exception) {
                    // Errors while building the client or the Call are reported only when
                    // validation was requested.
                    if (isValidateserverNeeded) exceptionfromError.postValue(e.message)
                }
            }
        } catch (e: Exception) {
            if (isValidateserverNeeded) exceptionfromError.postValue(e.message)
        }
    }


    // Handles the responses of Retrofit calls
    internal fun handleAPIResponse(resp: Call<String>) {

        // The callbacks set LiveData through .value, which LiveData allows only on the main
        // thread, so they rely on Retrofit delivering callbacks there.
        resp.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {

                // Non-2xx replies skip all parsing and go to the counter-based branch further
                // down.
                if (response.isSuccessful) {

                    val result = response.body()

                    try {
                        // A null body gives a null object and the generic message; a body that is
                        // not JSON throws and is handled by the catch at the end.
                        val jsonObject = result?.let { JSONObject(it) }
                        if (jsonObject != null) {

                            // Keys are tested in a fixed order: TwoFactorAuth, then the IphoneAuth
                            // resource key, then "response", then "error", so a reply with several
                            // of them is handled only by the first.
                            if (jsonObject.has("TwoFactorAuth")) {

                                val twoFactorAuthObject = jsonObject.optJSONObject("TwoFactorAuth")
                                if (twoFactorAuthObject != null) {
                                    if (twoFactorAuthObject.has("Details")) {
                                        val detailObject = twoFactorAuthObject.optJSONObject("Details")
                                        if (detailObject != null) {

                                            // Matches "true" ignoring case; if authKey is also
                                            // present, loginStatus is set again to tfaMode right
                                            // after.
                                            if(detailObject.has("totpAppNotConfigured") &&
                                                detailObject.optString("totpAppNotConfigured").equals("true", true)){
                                                loginStatus.value = "totpAppNotConfigured"
                                            }

                                            // The key, and for EMAIL mode also the address, are
                                            // saved to preferences before loginStatus carries
                                            // tfaMode, so an observer reacting to "EMAIL" can
                                            // already read them.
                                            if(detailObject.has("authKey")){
                                                val authKey = detailObject.optString("authKey")
                                                val tfaMode = detailObject.optString("tfaMode")

                                                if(tfaMode.equals("EMAIL", ignoreCase = true)){
                                                    val emailId = detailObject.optString("email")
                                                    LoginHelper.writesharedpreferenceForLogin(context, "two_factor_email_id", emailId)
                                                }

                                                LoginHelper.writesharedpreferenceForLogin(context, "two_factor_auth_key", authKey)
                                                loginStatus.value = tfaMode

                                            }else if(detailObject.has("accountLocked")){
                                                // Exact, case-sensitive "true" here, unlike the totp
                                                // check above.
                                                if(detailObject.optString("accountLocked") == "true"){
                                                    timeLeft = detailObject.optString("timeLeft")
                                                    val authKey = detailObject.optString("message")
                                                    var message = "Account locked due to invalid login attempts."
                                                    if(authKey.isNotEmpty()){message = authKey}
                                                    // With an empty server message this yields
                                                    // "accountLocked / Account locked due to invalid
                                                    // login attempts.".
                                                    exceptionfromError.value = "accountLocked / " + message
                                                }

                                            }else if(detailObject.has("message")){
                                                val message = detailObject.optString("message")
                                                val status = detailObject.optString("status")

                                                // Only status "Failure" is published; a message with
                                                // any other status is ignored.
                                                if(status == "Failure"){
                                                    loginStatus.value = status
                                                    exceptionfromError.value = message
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (jsonObject.has(context.resources.getString(R.string.key_login_IphoneAuth))) {

                                val iphoneAuthObj = jsonObject.optJSONObject(context.resources.getString(R.string.key_login_IphoneAuth)) as JSONObject
                                // A Details object marks a login reply; without it the reply is
                                // treated as a domain-list reply.
                                if (iphoneAuthObj.has(context.resources.getString(R.string.key_login_details))) {
                                    if (LoginModuleUtil.productName == "ncm") {
                                        val detailsObject = iphoneAuthObj.optJSONObject(context.resources.getString(R.string.key_login_details))

                                        if (detailsObject != null) {
                                            if (detailsObject.has(context.resources.getString(R.string.key_login_build_no))) {
                                                val buildNo = detailsObject.optString(context.resources.getString(R.string.key_login_build_no))
                                                if (buildNo.isNotEmpty()) {
                                                    // For "ncm", a build number such as "127000" is
                                                    // below the threshold and rejects the login with the
                                                    // upgrade text; a non-numeric value throws and ends
                                                    // in the catch at the end.
                                                    if(buildNo.toInt() < 127257){
                                                        loginStatus.value = "Failure"
                                                        exceptionfromError.value = context.getString(R.string.ncm_product_upgrade)
                                                        // Returning here skips handleLoginStatus, so no
                                                        // login status other than "Failure" is published for
                                                        // an old build.
                                                        return
                                                    }

                                                    handleLoginStatus(jsonObject, context)
                                                }
                                            } else {
                                                handleLoginStatus(jsonObject, context)
                                            }
                                        }
                                    } else {
                                        handleLoginStatus(jsonObject, context)
                                    }
                                } else {
                                    // Stored globally for later requests; an absent key resets it
                                    // to "" so a key from a previous server is not reused.
                                    if (jsonObject.has("publicKey")) {
                                        val encryptKey = jsonObject.optString("publicKey")
                                        LoginModuleUtil.encryptKey = encryptKey
                                    } else {
                                        LoginModuleUtil.encryptKey = ""
                                    }

                                    if (iphoneAuthObj.has("samlDetails")) {
                                        val samlObject = iphoneAuthObj.optJSONObject("samlDetails")
                                        if (samlObject != null)  {

                                            // The SAML details are saved even when loginURL is
                                            // empty, but samlStatus changes only when loginURL is
                                            // non-empty.
                                            LoginHelper.writeSharedPreferences(context, "saml_details", samlObject.toString())
                                            val loginUrl = samlObject.optString("loginURL")

                                            if (loginUrl.isNotEmpty()) {
                                                samlStatus.value = samlObject
                                            }
                                         }
                                    }

                                    // Published with postValue, so observers get the list on a
                                    // later main-thread pass, after isServerCredentialsValid has
                                    // already been set below.
                                    val arrayList = LoginModuleUtil.parseServerDetails(iphoneAuthObj, context)
                                    domainList.postValue(arrayList)
                                    if (isValidateserverNeeded) isServerCredentialsValid.value = true
                                }

                            }else if (jsonObject.has("response")) { // Handling APM Domain related API
                                val responseObj = jsonObject.optJSONObject("response")

                                // APM replies wrap a "result" array; a first element with "label"
                                // marks a domain list, anything else a login reply.
                                if (responseObj != null && responseObj.has("result")) {
                                    val resultObj = responseObj.optJSONArray("result")

                                    if (resultObj != null && resultObj.length() > 0) {
                                        if (resultObj.getJSONObject(0).has("label")) { // APM getDomainDetails() call
                                            val domainListNew = LoginModuleUtil.parseApmDomainList(resultObj, context)
                                            domainList.postValue(domainListNew)
                                            if (isValidateserverNeeded) {
                                                isServerCredentialsValid.value = true
                                            }

                                        } else { // APM getLoginDetails() call

                                            // This local shadows the loginStatus property, which
                                            // is why the assignment below needs the
                                            // this@LoginViewModel qualifier.
                                            val loginStatus = LoginModuleUtil.parseAPMLoginDetails(resultObj, context)
                                            // The group name is set while parsing; a "manager"
                                            // group returns before any status is published, so the
                                            // UI only sees the error.
                                            if (LoginModuleUtil.apmGroupName.equals("manager", ignoreCase = true)) {
                                                exceptionfromError.value = "Manager role is restricted in mobile app"
                                                return
                                            }

                                            this@LoginViewModel.loginStatus.value = loginStatus

                                            // "Failure" shows the first element's message if it
                                            // has one; "ErrorMessage" always shows "connection
                                            // failed".
                                            if (loginStatus == "Failure") {
                                                val tempObj = resultObj.optJSONObject(0)
                                                if (tempObj.has("message")) {
                                                    val message  = resultObj.optJSONObject(0).optString("message")
                                                    exceptionfromError.value = message
                                                }

                                            } else if(loginStatus == "ErrorMessage"){
                                                exceptionfromError.value = "connection failed"
                                            }
                                        }

                                    } else {
                                        // A "result" that is empty or not an array falls back to a
                                        // single "Local Authentication" entry; a reply with no
                                        // "result" at all publishes nothing.
                                        val arrayList = ArrayList<String>()
                                        arrayList.add("Local Authentication")
                                        domainList.postValue(arrayList)
                                        if (isValidateserverNeeded) {
                                            isServerCredentialsValid.value = true
                                        }
                                    }

                                }

                            }else if(jsonObject.has("error")){
                                val errorobj = jsonObject.optJSONObject("error")
                                if (errorobj != null) {
                                    if(errorobj.has("message")){
                                        val message =  errorobj.optString("message")
                                        exceptionfromError.value = message
                                    }
                                }
                            }
                            else
                            {
                                exceptionfromError.value = "something went wrong"
                            }
                        }
                        else{
                            exceptionfromError.value = "something went wrong"
                        }

                    } catch (e: Exception) {
                        // Exception text mentioning "xml" is replaced by the generic message; any
                        // other exception shows its own message.
                        if(e.toString().contains("xml")){
                            exceptionfromError.value = "something went wrong"
                        }else{
                        exceptionfromError.value = e.message
                        }
                    }

                } else {
                    val isDemo = LoginHelper.readEncryptedValueForLogin(context, "isDemoConnected", "false") == "true"

                    // A failed server save is routed through executeFailureChecks only while
                    // validating, so it shares the counter and ping logic used for network
                    // failures.
                    if(saveclicked){
                        if(isValidateserverNeeded)
                        executeFailureChecks(Exception("something went wrong"))

                    }else if(loginclicked || isDemo){
                        // The counter is reset at the start of each login or configuration
                        // request, so only the first bad reply of that attempt shows a message.
                        LoginModuleUtil.loginexceptioncount++
                        if(LoginModuleUtil.loginexceptioncount == 1)
                        exceptionfromError.value = "something went wrong"
                    }
                }
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                // Transport failures such as timeouts, refused connections or certificate errors
                // all go through the same counter checks.
                executeFailureChecks(t)
            }
        })

    }

    /**
     * Gets a status string from parseLoginDetails, publishes it, and for known error statuses also
     * publishes a message taken from the reply or a resource string.
     */
    @Throws(JSONException::class)
    private fun handleLoginStatus(jsonObject: JSONObject, context: Context) {
        val loginStatus = LoginModuleUtil.parseLoginDetails(jsonObject.toString(), context)
        this@LoginViewModel.loginStatus.value = loginStatus

        val iphoneAuthObj = jsonObject.optJSONObject(context.resources.getString(R.string.key_login_IphoneAuth))

        // "Failure" uses optJSONObject, so a missing Details object gives a null message instead
        // of an exception.
        if (loginStatus == "Failure") {
            var message : String? = null
            if (iphoneAuthObj != null) {
                val detailsObj = iphoneAuthObj.optJSONObject(context.resources.getString(R.string.key_login_details))
                message  = detailsObj?.optString(context.resources.getString(R.string.key_login_message))
            }
            exceptionfromError.value = message
        } else if (loginStatus == "ErrorMessage") {
            var message : String? = null
            if (iphoneAuthObj != null) {
                // getJSONObject throws JSONException when Details is absent; the @Throws exception
                // reaches the catch in onResponse, which shows its message.
                val detailsObj = iphoneAuthObj.getJSONObject(context.resources.getString(R.string.key_login_details))
                message  =  detailsObj.optString(context.resources.getString(R.string.key_login_message))
            }
            exceptionfromError.value = message
        } else if(loginStatus.equals(context.getString(R.string.product_mismatch_error), true)){
            exceptionfromError.value = context.getString(R.string.product_mismatch_error)

        }else if(loginStatus.equals(context.getString(R.string.fwade_not_supported_error), true)){
            exceptionfromError.value = context.getString(R.string.fwade_not_supported_error)

        }else if(loginStatus.equals(context.getString(R.string.fwastd_not_supported_error), true)){
            exceptionfromError.value = context.getString(R.string.fwastd_not_supported_error)
        } else if (loginStatus == "other") {
            exceptionfromError.value = "Server Not Reachable"
        }
    }

    /**
     * Raises the counter for the current mode and shows the message only when that counter has
     * just reached 1, so repeated failures within one attempt stay silent; for example, after a
     * reset, the first failed save gives 1 and pings, and the second gives 2 and does nothing.
     */
    private fun executeFailureChecks(t: Throwable) {
        val isDemo = LoginHelper.readEncryptedValueForLogin(context, "isDemoConnected", "false") == "true"

        if (saveclicked) {
            LoginModuleUtil.serverexceptioncount++
        } else if (loginclicked || isDemo) {
            LoginModuleUtil.loginexceptioncount++
        }

        if (saveclicked) {
            if(isValidateserverNeeded){
                if(LoginModuleUtil.serverexceptioncount == 1){
                // Ping can block for seconds, so it runs on the IO scope and sends both results
                // with postValue.
                viewModelScope.launch {
                    try {
                        val result = executePing(serverNameTemp)
                        withContext(Dispatchers.Main) {
                            pingResult.postValue(result)
                            // The ping result is posted before the error text, so observers can
                            // check pingResult when the message arrives.
                            exceptionfromError.postValue(t.message)
                        }
                    }catch (e:Exception){
                        withContext(Dispatchers.Main){
                            exceptionfromError.postValue(t.message)
                        }
                    }
                  }
                }
            }

        } else if (isValidateserverNeeded) {
            if (LoginModuleUtil.loginexceptioncount == 1) {
                exceptionfromError.value = t.message
            } else if (LoginModuleUtil.serverexceptioncount == 1) {
                exceptionfromError.value = t.message
            }

        } else if (t.toString().contains("CertPathValidatorException") || t.toString().contains("Chain validation")) {
            if (LoginModuleUtil.loginexceptioncount == 1) {
                exceptionfromError.value = t.message
            } else if (LoginModuleUtil.serverexceptioncount == 1) {
                exceptionfromError.value = t.message
            }
        } else if (isDemo) {
            if (LoginModuleUtil.loginexceptioncount == 1) {
                exceptionfromError.value = t.message
            }

        } else {
            if (LoginModuleUtil.loginexceptioncount == 1) {
                exceptionfromError.value = t.message
            }
        }
    }

    /**
     * Reads the saved server, port and domain instead of taking them as arguments, so the server
     * must have been saved first.
     */
    fun validateLoginCredentials(context: Context, username: String, password: String, authenticationString: String) {
        try{
            LoginModuleUtil.loginexceptioncount = 0
            viewModelScope.launch(Dispatchers.IO) {
                this@LoginViewModel.context = context
                val serverName = LoginModuleUtil.getCurrentServerName(context)
                val portNo = LoginModuleUtil.getCurrentPortNo(context)
                val domainSelected = LoginModuleUtil.getCurrentDomain(context)
                val productName = LoginModuleUtil.productName
                val retrofitClient = RetrofitClient.createAPIService(serverName, portNo, domainSelected, "true", true)

                if (productName == "apm") {
                    val updatedAuthenticationString = if (authenticationString.equals("local authentication", ignoreCase = true)) username
                    else "$authenticationString\\$username"


                    val resp = retrofitClient.getLoginDetailsForAPM(null, encodeString(updatedAuthenticationString),encodeString(password))
                    handleAPIResponse(resp)
                }

                else { // for ITOM

                    println("default domain"+  LoginModuleUtil.defaultDomain)

                    // ITOM picks the method from LoginModuleUtil.defaultDomain, not from
                    // authenticationString: "Radius Authentication" gives radius, any other value
                    // except "Local Authentication" gives AD with that domain name, and "Local
                    // Authentication" gives local.
                    if(LoginModuleUtil.defaultDomain == "Radius Authentication"){
                        LoginModuleUtil.isRadiusauth = true
                        LoginHelper.writeSharedPreferences(context,"isradiusauth","true")
                        val resp = retrofitClient.getITOMLoginDetails(null, encodeString(username),
                                                                      encodeString(password), null, null, encodeString("RadiusAuthenticator"))

                        handleAPIResponse(resp)

                    }else{
                        // Each branch sets its own global flag and preference before sending, so
                        // code reading them later knows which method was used.
                        if(LoginModuleUtil.defaultDomain != "Local Authentication"){
                            LoginModuleUtil.isADauth = true
                            LoginHelper.writeSharedPreferences(context,"isadauth","true")
                            val resp = retrofitClient.getITOMLoginDetails(null, encodeString(username), encodeString(password),
                                                                          encodeString("adUserLogin"),encodeString(LoginModuleUtil.defaultDomain),encodeString("ADAuthenticator"))
                            handleAPIResponse(resp)

                        }else{
                            LoginModuleUtil.isLocalAuth = true
                            LoginHelper.writeSharedPreferences(context,"islocalauth","true")
                            val resp = retrofitClient.getITOMLoginDetails(null, encodeString(username), encodeString(password))

                            handleAPIResponse(resp)
                        }
                    }
                }
            }
        }catch (e:Exception){
            exceptionfromError.postValue(e.message)
        }
    }

    /**
     * Form-style URL encoding, so a space becomes "+" and "@" becomes "%40"; if the charset is
     * unsupported it falls back to "".
     */
    private fun encodeString(param: String): String {
        return try {
            URLEncoder.encode(param, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            ""
        }
    }

    // Function to execute ping command
    fun executePing(servername: String): Boolean {
        // Runs one ping through the system binary; any exception while starting, waiting or
        // reading gives false.
        return try {
            val process = ProcessBuilder("/system/bin/ping", "-c", "1", servername)
                .redirectErrorStream(true)
                .start()

            // On API 26 and above a ping still running after 3 seconds counts as failed (-1);
            // older versions wait for the real exit code with no limit.
            val exitCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Use timeout for API 26+
                val hasExited = process.waitFor(3, TimeUnit.SECONDS)
                if (hasExited) 0 else -1
            } else {
                // Fallback for older Android versions
                process.waitFor()
            }

            val reader = BufferedReader(InputStreamReader(process.inputStream))
            val output = reader.use { it.readText() }

            // The ping fails on a non-zero exit, a timeout or an unresolved/unreachable host
            var isSuccess = exitCode == 0
            // Output mentioning "unknown host" or "unreachable" overrides a zero exit code, so
            // only a clean reply counts as success.
            if (output.contains("unknown host", ignoreCase = true) || output.contains("unreachable", ignoreCase = true)) {
                isSuccess = false
            }

            isSuccess

        } catch (_: Exception) {
            false
        }
    }

    /**
     * Takes the request time-out saved on the login screen (apm_timeout_interval, seconds) for the
     * log-in requests that follow.
     */
    fun setTimeOutInterval() {
        // A stored value that is not an integer makes toInt throw NumberFormatException; with
        // nothing stored the default is 30.
        LoginModuleUtil.timeOutInterval =
            LoginHelper.loginCurrentServerPreference.readEncryptedValue("apm_timeout_interval", "30").toInt()
    }

    override fun onCleared() {
        super.onCleared()
        // Calls already enqueued through Retrofit are not coroutines, so their callbacks are not
        // stopped by this.
        viewModelScope.cancel()  // Cancels all coroutines launched in this ViewModel
    }

    // Requests the server configuration with the given token
    fun sendGetConfiguration(token: String) {

        // Uses the context kept from an earlier call and the saved server settings, and sends the
        // token only for products other than "apm"; for "apm" no request is made and nothing is
        // published.
        try{
            // Resetting the login counter lets the first failure of this request show its message.
            LoginModuleUtil.loginexceptioncount = 0
            viewModelScope.launch(Dispatchers.IO) {
                this@LoginViewModel.context = context
                val serverName = LoginModuleUtil.getCurrentServerName(context)
                val portNo = LoginModuleUtil.getCurrentPortNo(context)
                val domainSelected = LoginModuleUtil.getCurrentDomain(context)
                val productName = LoginModuleUtil.productName

                val retrofitClient = RetrofitClient.createAPIService(serverName, portNo, domainSelected, "true", true)


                if (productName != "apm") {
                    val resp = retrofitClient.getITOMLoginDetails("getConfiguration", null, null, null, null, null, null, null, token)
                    handleAPIResponse(resp)
                }

            }
        }catch (e:Exception){
            exceptionfromError.postValue(e.message)
        }


    }


}
