/*
 * Runs a SAML sign-in inside a WebView and returns the outcome to the calling activity as a JSON
 * string. onCreate reads the "url" extra, clears cache and cookies, loads the page and installs a
 * WebViewClient that reloads each navigation itself, adding a Referer built by
 * extractServerAndPort and kept in the referer field. After each page finishes, a script looks for
 * an element with id saml_response_json. Once it is found, sendTokenBack puts that JSON, or an
 * error object, in the "token" extra with RESULT_OK and finishes. SSL errors and closing the
 * screen are left to the user.
 */
package module.login.ui.utilities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.http.SslError
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import module.login.R

import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

import org.json.JSONException
import org.json.JSONObject

/**
 * SAMLWebViewActivity is an AppCompatActivity that handles the SAML authentication
 * process by embedding a WebView to load the SAML login page.
 *
 * It provides functionality to handle SSL errors, inject JavaScript to a JavaScript
 * interface for extracting credentials, and handle navigation events.
 *
 * Key Responsibilities:
 * - Load the SAML login URL in a WebView.
 * - Handle SSL errors by showing a warning dialog.
 * - Inject JavaScript code to retrieve SAML credentials.
 * - Manage the WebView client to handle page navigation and loading events.
 * - Provide navigation controls such as the up button in the action bar.
 *
 */
class SAMLWebViewActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    /**
     * Origin of the first URL routed through shouldOverrideUrlLoading. It stays null only if that
     * URL could not be parsed, in which case the next navigation tries again.
     */
    private var referer: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_web_view)

        // The title and close icon are styled only when the theme supplies an action bar. The
        // close icon doubles as the up button handled by onSupportNavigateUp.
        if (supportActionBar != null) {
            supportActionBar!!.show()

            val titleText = "SAML Authentication"
            val spannableTitle = SpannableString(titleText)
            spannableTitle.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this@SAMLWebViewActivity,
                        R.color.theme_text
                    )
                ),
                0,  // Start
                spannableTitle.length,  // End
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE // Options
            )
            val upArrow: Drawable? = ContextCompat.getDrawable(
                this@SAMLWebViewActivity,
                R.drawable.login_close_white
            )
            supportActionBar?.setHomeAsUpIndicator(upArrow)
            supportActionBar?.title = spannableTitle
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(upArrow)
            supportActionBar?.setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        this@SAMLWebViewActivity,
                        R.color.theme_action_bar
                    )
                )
            )
        }
        webView = findViewById(R.id.webview)

        // Without a non-empty "url" extra the WebView stays blank and no result is ever set, so
        // the caller gets RESULT_CANCELED once the user leaves.
        val url = intent.getStringExtra("url")
        if (!url.isNullOrEmpty()) {
            val settings = webView.settings
            settings.javaScriptEnabled = true
            // Exposes WebViewInterface to page scripts as window.SAMLWebView. JavaScript must be
            // enabled both for this and for the response-reading script in onPageFinished.
            webView.addJavascriptInterface(WebViewInterface(), "SAMLWebView")
            settings.domStorageEnabled = true
            // Clearing cache and cookies before the load makes each sign-in start without an
            // earlier session.
            webView.clearCache(true)
            clearAllCookies()
            webView.loadUrl(url)
            val userAgentString = LoginHelper.getUserAgent()
            webView.settings.userAgentString = userAgentString

            // Enables remote debugging of the WebView contents in debuggable builds.
            WebView.setWebContentsDebuggingEnabled(
                (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            )

            webView.webViewClient = object : WebViewClient() {

                override fun shouldInterceptRequest(
                    view: WebView,
                    request: WebResourceRequest
                ): WebResourceResponse? {
                    return super.shouldInterceptRequest(view, request)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView, url: String
                ): Boolean {
                    if(referer == null) {
                        referer = extractServerAndPort(url)
                    }
                    if(referer != null) {
                        val headers = mutableMapOf<String, String>()
                        headers["Referer"] = referer!!
                        view.loadUrl(url, headers)
                    }else {
                        view.loadUrl(url)
                    }
                    return true
                }

                // The URL shown in the dialog is the intent's start URL, not that of the failing
                // request. Accepting proceeds with this load. Declining cancels it, clears cookies
                // and closes the activity with no result set.
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    LoginModuleUtil.showCertificateWarningDialog(
                        this@SAMLWebViewActivity,
                        url,
                        onPositiveButtonCallback = {
                            handler?.proceed()
                        },
                        onNegativeButtonCallback = {
                            handler?.cancel()
                            clearAllCookies()
                            finish()

                        }
                    )

                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Runs after every page load, so the activity finishes on the first page that
                    // carries the saml_response_json element.
                    webView.evaluateJavascript(
                        """(function() {
    var element = document.getElementById('saml_response_json');
    if (element) {
        return element.innerText;
    } else {
        return 'Element not found';
    }
})();""".trimIndent()
                    ) { value ->
                        value?.let {
                            // evaluateJavascript returns the script's value JSON-encoded, so the
                            // string arrives quoted. This loosely cleaned copy only serves to tell
                            // the marker text apart from a real payload.
                            val response =
                                it.trim().removeSurrounding("\"")
                                    .replace("\\n","").replace("\\","")
                            if(response != "Element not found") {
                                try {
                                    // Undoes that encoding: the quoted text {\"a\":1} loses its
                                    // outer quotes and its escaped quotes become plain, giving
                                    // {"a":1}. Parsing into a JSONObject and back validates the
                                    // payload and normalises its formatting.
                                    val formattedResponse =
                                        it.trim().removeSurrounding("\"")
                                            .replace("\\n","")
                                            .replace("\\\"","\"")
                                            .replace("\\\"","\"")
                                    sendTokenBack(JSONObject(formattedResponse).toString())
                                } catch (e: JSONException) {
                                    // A payload that is not valid JSON still ends the activity
                                    // with RESULT_OK, marked only by the message AUTH-1001.
                                    val errorObject = JSONObject()
                                    errorObject.put("error", "JSON Parsing Error")
                                    errorObject.put("message", "AUTH-1001")
                                    sendTokenBack(errorObject.toString())
                                }

                            }
                        }?:run {
                            // A null script result is reported the same way, with the message
                            // AUTH-1002.
                            val errorObject = JSONObject()
                            errorObject.put("error", "JSON Parsing Error")
                            errorObject.put("message", "AUTH-1002")
                            sendTokenBack(errorObject.toString())
                        }

                    }
                }
            }
        }

   }


    /**
     * Object whose annotated methods page scripts can call through window.SAMLWebView. Such calls
     * arrive on a WebView background thread, not the main thread.
     */
    inner class WebViewInterface {
        @JavascriptInterface
        fun getSAMLCredentials(credentials: String) {
            println("if crede")
            if (credentials.isNotEmpty()) {
                println("got response")
            }

            // Clear the cookies
            val cookie = CookieManager.getInstance()
            // Cookies are removed whether or not the credentials string is empty.
            cookie.removeAllCookies(null)
        }

    }

    /**
     * The close icon steps back through the WebView history first and only closes the activity
     * when there is nothing left to go back to, which leaves no result for the caller.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
        return true
    }

    /**
     * Removal runs asynchronously and its outcome is ignored; flush then persists the cookie
     * store.
     */
    fun clearAllCookies() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies { isSuccess ->
            // Callback tells if cookies were successfully removed
        }
        cookieManager.flush()
    }

    @Throws(
        IOException::class,
        KeyManagementException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        CertificateException::class
    )
    /**
     * Builds a TLS socket factory whose trust managers accept only chains leading to the
     * certificate in res/raw/server_certificates. The certificate is parsed, placed under the
     * alias "server" in an empty in-memory key store, and that store initialises the trust
     * managers of a fresh TLS context. A read or parse failure propagates as one of the declared
     * exceptions.
     */
    fun getCustomSSLSocketFactory(context: Context): SSLSocketFactory {
        val cf = CertificateFactory.getInstance("X.509")

        // Load the bundled server certificate from res/raw
        val caInput: InputStream = context.resources.openRawResource(R.raw.server_certificates)

        val ca: Certificate = caInput.use {
            cf.generateCertificate(it)
        }

        val keyStoreType = KeyStore.getDefaultType()
        val keyStore = KeyStore.getInstance(keyStoreType).apply {
            // Loading with a null stream creates an empty store instead of reading one.
            load(null, null)
            setCertificateEntry("server", ca)
        }

        val tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
        val trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm).apply {
            init(keyStore)
        }

        val sslContext = SSLContext.getInstance("TLS").apply {
            init(null, trustManagerFactory.trustManagers, null)
        }

        return sslContext.socketFactory
    }


    /**
     * Sets RESULT_OK with the JSON under "token", then closes the activity so the caller receives
     * it.
     */
    private fun sendTokenBack(token: String) {
        val resultIntent = Intent()
        resultIntent.putExtra("token", token)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun extractServerAndPort(urlString: String): String? {
        return try {
            val url = URL(urlString)
            val protocol = url.protocol
            val host = url.host
            val port = url.port

            if (port != -1 && port != url.defaultPort) {
                "$protocol://$host:$port"
            } else {
                "$protocol://$host"
            }
        } catch (e: Exception) {
            null
        }
    }
}
