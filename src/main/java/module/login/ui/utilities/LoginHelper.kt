/*
 * Keeps the login module's three PreferencesUtil stores and a few platform helpers in one object.
 * The stores are built together from the application context, either by an explicit
 * initSharedPreferences call or lazily by the first read, write or clear helper, so callers of
 * those helpers need no set-up step. Each write or read helper routes to exactly one store: the
 * configuration store or the current-server store. Network checks read the capabilities of the
 * active network, and gettingCertificates parses the bundled certificate file and keeps the result
 * in certificates.
 */
package module.login.ui.utilities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import module.login.R
import java.security.cert.Certificate
import java.security.cert.CertificateFactory

/**
 * Login-module helpers: the three encrypted preference files of the login module (configuration,
 * current server, saved servers), network state, keyboard and copy-paste control, the user agent
 * and the bundled server certificates.
 */
object LoginHelper {

    /**
     * Lateinit: reading any of these three before initSharedPreferences or a guarded helper has
     * run throws UninitializedPropertyAccessException. The helpers below guard themselves; direct
     * access to these fields does not.
     */
    lateinit var loginConfigurationPreference: PreferencesUtil
    lateinit var loginCurrentServerPreference: PreferencesUtil
    lateinit var loginServerListPreference: PreferencesUtil

    /** Certificates read from R.raw.server_certificates by [gettingCertificates]. */
    var certificates: List<Certificate> = emptyList()

    /**
     * Without the JvmName the property getter and getUserAgent() would both compile to
     * getUserAgent() on the JVM and clash.
     */
    @get:JvmName("userAgentValue")
    val userAgent: String
        get() = getUserAgent()

    /**
     * For example, productName "App" on release "14" and model "X1" gives "App (Android 14; X1)".
     */
    fun getUserAgent(): String =
        "${LoginModuleUtil.productName} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"

    /**
     * The application context is stored rather than the caller's, so the stores held by this
     * long-lived object never keep an activity alive.
     */
    fun initSharedPreferences(context: Context) {
        val appContext = context.applicationContext
        loginConfigurationPreference = PreferencesUtil(appContext, Constants.LOGIN_CONFIGURATION_PREFERENCE)
        loginCurrentServerPreference = PreferencesUtil(appContext, Constants.LOGIN_CURRENT_SERVER_PREFERENCE)
        loginServerListPreference = PreferencesUtil(appContext, Constants.LOGIN_SERVER_LIST_PREFERENCE)
    }

    /**
     * Checking only the configuration store is enough because initSharedPreferences assigns all
     * three in one call.
     */
    private fun ensureInitialized(context: Context) {
        if (!this::loginConfigurationPreference.isInitialized) initSharedPreferences(context)
    }

    /**
     * A null value is stored as "" rather than skipped.
     */
    fun writeSharedPreferences(context: Context, key: String, value: String?): String {
        ensureInitialized(context)
        return loginConfigurationPreference.writeEncryptedValue(key, value.orEmpty())
    }

    fun readEncryptedValue(context: Context, key: String, defaultValue: String): String {
        ensureInitialized(context)
        return loginConfigurationPreference.readEncryptedValue(key, defaultValue)
    }

    /**
     * Same as writeSharedPreferences but goes to the current-server store.
     */
    fun writesharedpreferenceForLogin(context: Context, key: String, value: String?): String {
        ensureInitialized(context)
        return loginCurrentServerPreference.writeEncryptedValue(key, value.orEmpty())
    }

    /**
     * The value comes first here, unlike in the write helpers above.
     */
    fun saveEncryptedValueForLogin(value: String, context: Context, key: String): String =
        writesharedpreferenceForLogin(context, key, value)

    /** A null [defaultValue] reads a missing key as "". */
    fun readEncryptedValueForLogin(context: Context, key: String, defaultValue: String?): String {
        // Reads the stored string with preferences.getString directly, not through
        // readEncryptedValue as readEncryptedValue above does for the configuration store.
        ensureInitialized(context)
        return loginCurrentServerPreference.preferences.getString(key, defaultValue) ?: ""
    }

    /** Clears the configuration and current-server files; the saved servers list stays. */
    fun clearAllSavedValues(context: Context) {
        ensureInitialized(context)
        // apply() clears the in-memory values at once and writes to disk in the background.
        loginConfigurationPreference.preferences.edit().clear().apply()
        loginCurrentServerPreference.preferences.edit().clear().apply()
    }

    /**
     * A null result makes both checks below return false through their == true comparison.
     */
    private fun capabilities(context: Context): NetworkCapabilities? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.getNetworkCapabilities(manager.activeNetwork)
    }

    /**
     * A null context counts as offline.
     */
    fun isDeviceOnline(context: Context?): Boolean {
        context ?: return false
        return capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    fun isVPNconnected(context: Context): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true

    /** The night-mode bits of the current configuration (Configuration.UI_MODE_NIGHT_YES or _NO). */
    fun isDarkTheme(activity: Activity): Int =
        activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

    /**
     * When nothing has focus there is no window token to hide the keyboard from, so the call does
     * nothing.
     */
    fun hideKeyboard(activity: Activity?) {
        activity ?: return
        val view = activity.currentFocus ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Blocks the copy, cut and paste actions and long-press selection in the field. */
    fun disableCopyPaste(editText: EditText) {
        // Turning off long-click and selection stops the selection handles; the callback below
        // covers any action mode that still starts.
        editText.isLongClickable = false
        editText.setTextIsSelectable(false)
        // Returning false from onCreateActionMode cancels the action mode, so no copy, cut or
        // paste menu is shown.
        editText.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
            override fun onDestroyActionMode(mode: ActionMode?) {}
        }
    }

    /** Reads the certificates bundled in R.raw.server_certificates. */
    fun gettingCertificates(context: Context): List<Certificate> {
        // use closes the raw stream even when parsing throws; each call replaces certificates with
        // every certificate found in the file.
        certificates = context.resources.openRawResource(R.raw.server_certificates).use {
            CertificateFactory.getInstance("X.509").generateCertificates(it).toList()
        }
        return certificates
    }

    /**
     * Opens the link inside the app's DynamicWebViewActivity, with the URL passed under
     * URL_INTENT_KEY, not in an external browser.
     */
    fun OpenLinkInBrowser(context: Context, link: String) {
        val intent = Intent(context, DynamicWebViewActivity::class.java)
        intent.putExtra(DynamicWebViewActivity.URL_INTENT_KEY, link)
        context.startActivity(intent)
    }
}
