/*
 * Sends the login module's HTTP(S) requests on a background thread: credential login, server
 * validation and two-factor or resend-OTP posts. Each request's outcome goes back to an
 * APIResultCallback on the main thread. Before opening a connection, each request sets the
 * process-wide HttpsURLConnection default socket factory and hostname verifier through the two
 * trust helpers, chosen from the shared LoginModuleUtil.fortrustallowedvalue flag. That same flag
 * is written by the two validate methods, so the choice made during server validation carries over
 * to later login calls. Host, port, scheme, product and timeout also come from shared
 * LoginModuleUtil fields. Every public request method returns at once with the value of result,
 * and the response arrives only through the callback.
 */
package module.login.ui.connection

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginModuleUtil
import module.login.ui.utilities.VerifyEverythingHostnameVerifier
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

object AsyncTaskClass {
    /**
     * Overwritten by getApiresponsePost and getApiresponsePostTemp with their latest callback; the
     * background blocks deliver to their own callback parameter instead.
     */
    var callback: APIResultCallback? = null
    var result: String? = null
    /**
     * Captured when the object is first initialized, before either trust helper replaces the
     * default, so enableTrustCertificateValidation can put the platform verifier back.
     */
    private val platformHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

    @SuppressLint("NewApi")
    /**
     * This method triggers the async callback call in which it makes the post call
     */
    fun getApiresponsePost( urlString: String, callback: APIResultCallback, context: Context): String?
    {
        this.callback = callback
        // Filled on the background thread and read in uiThread, which runs only after the
        // try/catch has finished.
        var data = StringBuilder()
        var urlSelected=""
        var exception : java.lang.Exception? = null
        // Read on the calling thread before the background work starts; the stored value is
        // compared as the strings "true" and "false", with "false" as the default.
        var isDemo=LoginHelper.readEncryptedValueForLogin(context,"isDemoConnected", "false")
        // Resetting here means only the first failure reported after this call started reaches the
        // callback.
        LoginModuleUtil.loginexceptioncount=0
        // doAsync hands the block to a background executor, so this method returns before any
        // network work happens.
        doAsync {
            try
            {
               // url
                if(LoginModuleUtil.productName=="apm") {
                    // Starts from the demo server and swaps in the configured server when not in
                    // demo mode; demoPortNumber.toInt() runs either way, so a non-numeric demo
                    // port throws NumberFormatException, which the catch below reports.
                    var url =
                        URL(
                            LoginModuleUtil.demoDomain,
                            LoginModuleUtil.demoServername,
                            LoginModuleUtil.demoPortNumber.toInt(),
                            "/AppManager/json/Authenticator"
                        )

                    if (isDemo == "false") {
                        url =
                            URL(
                                LoginModuleUtil.domainString,
                                LoginModuleUtil.serverName,
                                LoginModuleUtil.port,
                                "/AppManager/json/Authenticator"
                            )
                    }
                    var connection  : HttpsURLConnection ?=null

                    //allow self signed certificate
                    if (LoginModuleUtil.fortrustallowedvalue == "true") {
                        disableTrustCertificateValidation()
                    } else {
                        enableTrustCertificateValidation()
                    }

                    // The cast needs an https URL; any other scheme throws ClassCastException,
                    // which is reported as an error.
                    connection = url.openConnection() as HttpsURLConnection

                    connection.setRequestProperty("User-Agent", LoginHelper.userAgent)
                    connection.setRequestProperty("Accept-Charset", "UTF-8");
                    connection.setRequestProperty("ITOM-APP-INFO",LoginModuleUtil.productHeader)
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.requestMethod = "POST"
                    connection.connectTimeout=getTimeOutValue()
                    connection.readTimeout=getTimeOutValue()

                    val os = connection.outputStream
                    // urlString is the form-encoded request body here, not a URL.
                    os.write(urlString.toByteArray(Charsets.UTF_8))
                    if (LoginModuleUtil.fortrustallowedvalue == "true") {
                        connection.hostnameVerifier = VerifyEverythingHostnameVerifier()
                    }

                // getInputStream sends the request and throws IOException for an error status,
                // sending those responses down the error path.
                if (connection!!.inputStream != null) {
                    // Only the first line of the response body is appended, one character at a
                    // time.
                    connection.inputStream.reader(Charsets.UTF_8).buffered().use { reader ->
                        reader.readLine().forEach {
                            data.append(it)
                        }
                    }
                }


                }else {
                    urlSelected = buildUrl(urlString, context)

                    // Outside the "apm" product, credentials are posted to /mobileNativeLogin on
                    // the demo or configured server.
                    var urlTemp = URL(LoginModuleUtil.demoDomain, LoginModuleUtil.demoServername, LoginModuleUtil.demoPortNumber!!.toInt(),"/mobileNativeLogin")

                    if(isDemo=="false" ){
                        urlTemp = URL(LoginModuleUtil.domainString, LoginModuleUtil.serverName, LoginModuleUtil.port,"/mobileNativeLogin")
                    }

                    //allow self signed certificate
                    if (LoginModuleUtil.domainString == "https") {
                        if (LoginModuleUtil.fortrustallowedvalue == "true") {
                            disableTrustCertificateValidation()
                        } else {
                            enableTrustCertificateValidation()
                        }
                    }
                    var connection = urlTemp.openConnection() as HttpURLConnection

                    if(isDemo=="true" || LoginModuleUtil.domainString == "https"){
                        connection = urlTemp.openConnection() as HttpsURLConnection
                    }


                    connection.setRequestProperty("ITOM-APP-INFO",LoginModuleUtil.productHeader)
                    connection.setRequestProperty("Accept-Charset", "UTF-8");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("User-Agent", LoginHelper.userAgent)
                    connection.requestMethod = "POST"
                    connection.connectTimeout=getTimeOutValue()
                    connection.readTimeout=getTimeOutValue()

                    val os = connection.outputStream
                    os.write(urlString.toByteArray(Charsets.UTF_8))
                    if (connection.inputStream != null) {
                        connection.inputStream.bufferedReader().use { reader ->
                            reader.readLine().forEach {
                                data.append(it)
                            }
                        }
                    }
                }

            }catch (e : java.lang.Exception) {
                exception = e
            }

            // Runs on the main thread, so the callback may touch UI.
            uiThread {

                if (exception == null) {
                    callback.onTaskCompleted(data.toString())
                }
                else {
                    println("kol="+LoginModuleUtil.loginexceptioncount)
                    // Example: if a second call starts while the first is in flight, the count
                    // resets to 0; the first failure raises it to 1 and is reported, and the
                    // second raises it to 2 and is dropped.
                    LoginModuleUtil.loginexceptioncount=LoginModuleUtil.loginexceptioncount+1
                    // only the first failure since the last reset is reported
                    if(LoginModuleUtil.loginexceptioncount==1) {
                        callback.onErrorResponse(exception!!)
                    }

                }

            }
        }

        // result is not set in this method, so callers must rely on the callback for the response.
        return result

    }

    /**
     * Issues a GET (the default method) to the built server URL. For https, it applies and records
     * the trust choice from allowed. On a failure outside "apm", it also pings the host and passes
     * that outcome to onSaveErrorResponse.
     */
    fun validateServerCredentials(servername: String, portNo: String, domain: String, urlString: String, callback: APIResultCallback, allowed: String): String?
    {
        var data = StringBuilder()
        var exception : java.lang.Exception? = null
        // Stays false unless a ping ran and the host replied.
        var pingresult = false
        LoginModuleUtil.serverexceptioncount=0
        doAsync {
            try
            {
                val uri = buildServerUrl(servername, portNo, domain, urlString)
                val url = URL(uri)
                if(domain=="https"){
                    if (allowed=="true") {
                        // Stored globally so later login calls and the trust manager's check see
                        // the same choice.
                        LoginModuleUtil.fortrustallowedvalue="true"
                        disableTrustCertificateValidation()
                    } else {
                        LoginModuleUtil.fortrustallowedvalue="false"
                        enableTrustCertificateValidation()
                    }
                }

                val connection = url.openConnection() as HttpURLConnection
                // Fixed 30-second timeouts are used here rather than getTimeOutValue.
                connection.connectTimeout = 30000
                connection.readTimeout = 30000
                if (connection.inputStream!=null){
                    connection.inputStream.bufferedReader().use { reader ->
                        reader.readLine().forEach {
                            data.append(it)
                        }
                    }
                }
            }catch (e: java.lang.Exception) {
                exception = e
                if (LoginModuleUtil.productName!="apm") {

                    // async is awaited at once, so the background thread blocks until the single
                    // ping finishes.
                    runBlocking {
                        val deferredPing = async {
                            executePing(servername)

                        }
                        pingresult = deferredPing.await()
                    }
                }


            }
            uiThread {
                if (exception == null) {
                    callback.onTaskCompleted(data.toString())
                }
                else {
                    LoginModuleUtil.serverexceptioncount=LoginModuleUtil.serverexceptioncount+1

                    // Same first-failure-only rule as getApiresponsePost, using the server counter
                    // reset at the top of this method.
                    if(LoginModuleUtil.serverexceptioncount==1){
                        callback.onSaveErrorResponse(exception!!,pingresult)

                    }
                }
            }
        }
      return result
    }

    /**
     * Returns milliseconds: "apm" always gets 65000; otherwise timeOutInterval is in seconds, so
     * 20 gives 20000, and 0 gives 0, which HttpURLConnection treats as no timeout.
     */
    private fun getTimeOutValue() : Int{
        return if(LoginModuleUtil.productName=="apm"){
            65 * 1000
        }else{
            LoginModuleUtil.timeOutInterval*1000
        }
    }


    /**
     * Sends an empty-bodied POST over https to check an "apm" server. fortrustallowedvalue is set
     * only when allowed is "true"; otherwise the earlier value is kept, even though platform
     * validation is installed.
     */
    fun validateAPMServerCredentials(serverName: String, portNo: String,
                                      domainSelected: String, urlString: String, callback: APIResultCallback,allowed: String): String? {
        var data = StringBuilder()
        var exception : java.lang.Exception? = null

        LoginModuleUtil.serverexceptioncount=0
        doAsync {
            try
            {
                val uri = buildServerUrl(serverName, portNo, domainSelected, urlString)
                val url = URL(uri)
                // Unlike validateServerCredentials, the trust choice is applied whatever the
                // scheme.
                if (allowed=="true") {
                    LoginModuleUtil.fortrustallowedvalue="true"
                    disableTrustCertificateValidation()
                } else {
                    enableTrustCertificateValidation()
                }

                // buildServerUrl forces https for "apm", which lets this cast succeed; for other
                // products, an http domain makes it throw.
                val connection = url.openConnection() as HttpsURLConnection
                connection.setRequestProperty("User-Agent", LoginHelper.userAgent)
                connection.requestMethod = "POST"
                val time = LoginModuleUtil.timeOutInterval
                connection.connectTimeout=getTimeOutValue()
                connection.readTimeout=getTimeOutValue()
                if (allowed=="true") {
                    // A per-connection verifier set here, before getInputStream connects,
                    // overrides the default installed by the trust helper.
                    connection.hostnameVerifier = VerifyEverythingHostnameVerifier()
                }
                if (connection.inputStream!=null){
                    connection.inputStream.bufferedReader().use { reader ->
                        reader.readLine().forEach {
                            data.append(it)
                        }
                    }
                }
            }catch (e: java.lang.Exception) {
                exception = e
            }
            uiThread {

                if (exception == null) {
                    callback.onTaskCompleted(data.toString())
                }
                else {
                    LoginModuleUtil.serverexceptioncount=LoginModuleUtil.serverexceptioncount+1

                    if(LoginModuleUtil.serverexceptioncount==1) {
                        callback.onErrorResponse(exception!!)
                    }

                }

            }
        }

        return result
    }

          private fun buildUrl(urlString: String,context: Context): String{
        var urlSelected=""
        var uriTemp = Uri.Builder()
        // The !! throws NullPointerException if the stored value comes back null.
        val isDemo=LoginHelper.readEncryptedValueForLogin(context, "isDemoConnected", "false")!!

        if(isDemo=="true"){
            urlSelected=uriTemp.scheme(LoginModuleUtil.demoDomain)
                .encodedAuthority("${LoginModuleUtil.demoServername}:${LoginModuleUtil.demoPortNumber}")
                .encodedPath(urlString)
                .build().toString()
        }else{
             urlSelected=uriTemp.scheme(LoginModuleUtil.domainString)
                        .encodedAuthority("${LoginModuleUtil.serverName}:${LoginModuleUtil.port}")
                        .encodedPath(urlString)
                        .build().toString()
        }
        return urlSelected
            }

    private fun buildServerUrl(servername: String, portno: Any, domain: String, urlString: String): String{
        val scheme = if(LoginModuleUtil.productName =="apm") "https" else domain
        return Uri.Builder().scheme(scheme)
            .encodedAuthority("$servername:$portno")
            .encodedPath(urlString)
            .build().toString()
    }


    /**
     * Installs a trust manager process-wide, affecting every HttpsURLConnection created until
     * enableTrustCertificateValidation replaces it.
     */
    private fun disableTrustCertificateValidation() {
        // Trust manager that accepts any certificate chain when self-signed certificates are allowed or the domain is http

        val trustManager= arrayOf<TrustManager>(object : X509TrustManager {
            override fun checkClientTrusted(certs: Array<X509Certificate>, authType: String) {

            }
            override fun checkServerTrusted(certs: Array<X509Certificate>, authType: String) {
                // Rejects the chain only when fortrustallowedvalue is not "true" (ignoring case)
                // and domainString is not "http"; in every other case any certificate chain is
                // accepted.
                if (!LoginModuleUtil.fortrustallowedvalue.equals("true",true)) {
                    if(!LoginModuleUtil.domainString.equals("http",true)){
                        throw CertificateException()
                    }
                }
            }
            override fun getAcceptedIssuers(): Array<java.security.cert.X509Certificate>? {

                return null
            }
        })

        try {
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, trustManager, SecureRandom())
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
            // The replacement default verifier accepts a host only when it equals the peer host
            // name recorded in the SSL session.
            HttpsURLConnection.setDefaultHostnameVerifier { hostname, session ->
                hostname==session.peerHost
            }
        } catch (e: Exception) {
            // If setup fails, it is only logged, and the previous defaults stay in effect.
            e.printStackTrace()
        }
    }


    /**
     * Posts the two-factor code, or requests a new OTP when isResendOTP is true, using it as the
     * form body. Unlike the other methods, it has no failure counter, so every error reaches
     * onErrorResponse.
     */
    fun getApiresponsePostTemp(it: String,servername: String, portNo: String, domain: String, callback: APIResultCallback, context: Context, isResendOTP: Boolean): String? {
        this.callback = callback
        var data = StringBuilder()
        var status = 0
        var exception : java.lang.Exception? = null
        doAsync {
            try
            {
                if (LoginModuleUtil.productName=="apm") {

                // For "apm", the two-factor URL uses the configured server, while the resend URL
                // uses the passed domain, servername and portNo.
                var urlAPM = URL(LoginModuleUtil.domainString, LoginModuleUtil.serverName, LoginModuleUtil.port, "/AppManager/json/Authenticator?operationName=twoFactorAuth")

                if(isResendOTP){
                    urlAPM = URL(domain, servername, portNo!!.toInt(), "/AppManager/json/Authenticator?operationName=resendOTP")
                }

                    //allow self signed certificate
                    if (LoginModuleUtil.fortrustallowedvalue == "true") {
                        disableTrustCertificateValidation()
                    } else {
                        enableTrustCertificateValidation()
                    }
                    val connection = urlAPM.openConnection() as HttpURLConnection


                    connection.setRequestProperty("User-Agent",LoginHelper.userAgent)
                connection.setRequestProperty("Accept-Charset", "UTF-8");
                connection.setRequestProperty("ITOM-APP-INFO",LoginModuleUtil.productHeader)
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.requestMethod = "POST"
                connection.connectTimeout=getTimeOutValue()
                connection.readTimeout=getTimeOutValue()

                val os = connection.outputStream
                os.write(it.toByteArray(Charsets.UTF_8))
                if (connection.inputStream!=null){
                    connection.inputStream.bufferedReader().use { reader ->
                        reader.readLine().forEach { character ->
                            data.append(character)
                        }
                    }
                }

                }else {

                // Outside "apm", both operations use the passed parameters; a non-numeric portNo
                // throws NumberFormatException, which is reported as an error.
                var urlTemp = URL(domain, servername, portNo!!.toInt(), "/mobileNativeLogin?operationName=twoFactorAuth")

                if(isResendOTP){

                    urlTemp = URL(domain, servername, portNo!!.toInt(), "/mobileNativeLogin?operationName=resendOTP")

                }


                var connection = urlTemp.openConnection() as HttpURLConnection

                if(LoginModuleUtil.domainString == "https"){
                    connection = urlTemp.openConnection() as HttpsURLConnection
                }

                connection.setRequestProperty("Accept-Charset", "UTF-8");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestProperty("User-Agent",LoginHelper.userAgent)
                connection.requestMethod = "POST"
                connection.connectTimeout= getTimeOutValue()
                connection.readTimeout=getTimeOutValue()
                // doOutput is set explicitly only in this branch.
                connection.doOutput = true
                val os = connection.outputStream

                os.write(it.toByteArray(Charsets.UTF_8))

                if (connection.inputStream != null) {
                    connection.inputStream.bufferedReader().use { reader ->
                        reader.readLine().forEach { character ->
                            data.append(character)
                        }
                    }
                }
                    status=connection.responseCode

                }
            }catch (e : java.lang.Exception) {
                exception = e


            }

            uiThread {
                if (exception == null) {
                    callback.onTaskCompleted(data.toString())
                }
                else {
                    callback.onErrorResponse(exception!!)
                }

            }
        }

        return result

    }


    /**
     * A TrustManagerFactory initialised with a null KeyStore uses the platform's default trust
     * store. The verifier captured at startup is restored as the default hostname verifier.
     */
    private fun enableTrustCertificateValidation() {
        try {
            val trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)

            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, trustManagerFactory.trustManagers, SecureRandom())

            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
            HttpsURLConnection.setDefaultHostnameVerifier(platformHostnameVerifier)
        } catch (e: Exception) {
        }
    }

    /**
     * Pings the server once and returns whether it replied
     * [servername] - servername to validate
     */
    fun executePing(servername: String): Boolean {
        var isConnectedPing=false
        var runTime = Runtime.getRuntime();
        try
        {
            // Runs the system ping binary for one packet, passing servername as a separate
            // argument rather than through a shell; waitFor blocks until the process exits.
            val ping = runTime.exec(arrayOf("/system/bin/ping", "-c", "1", servername))
            val pingValue: Int = ping.waitFor()
            // An exit code of 0 means a reply was received; any other code, or any exception,
            // leaves the result false.
            if(pingValue==0){
                // success
                isConnectedPing=true
            }
        }
        catch (e:InterruptedException) {
            e.printStackTrace()
        } catch (e:Exception) {
            e.printStackTrace()
        }
        return  isConnectedPing
    }
}
