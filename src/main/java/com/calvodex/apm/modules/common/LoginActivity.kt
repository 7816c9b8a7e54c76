/*
 * Decides at launch whether to skip straight to MainActivity for an already stored API key or to
 * show the login module's welcome fragment, and after a login callback copies the login module's
 * encrypted values into the app delegate before moving on. onCreate puts two callback objects on
 * LoginModuleUtil: successfulLoginCallback writes server, user and timeout settings, and
 * eventCallback turns login module events into analytics events. Notification consent goes through
 * either the runtime permission request on API 33+ or an AlertDialog below it, and both end in
 * setNotificationPreferences and navigateToMainActivity. A payload taken from the launch intent by
 * handleIntent is held in notificationPayload and forwarded as the "fcm_payload" extra. A network
 * callback and a restriction-change receiver are registered in onResume and onStart and removed in
 * onPause and onStop.
 */
package com.calvodex.apm.modules.common

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.calvodex.apm.R
import com.calvodex.apm.api.API
import com.calvodex.apm.utils.api_utils.appDelegate
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.networkRequest
import com.calvodex.apm.utils.notifications.MyFirebaseMessagingService
import com.calvodex.commonsetting.utils.AppticsSettingsUtil
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import com.zoho.apptics.appupdates.AppticsInAppUpdates

import java.util.Locale

import module.login.ui.login.interfaces.EventsMonitoring
import module.login.ui.login.interfaces.SuccessfulLoginInterface
import module.login.ui.main.LoginModuleWelcomeScreenFragment
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginModuleUtil

import org.json.JSONObject

/**
 * Most exits from this screen go through navigateToMainActivity, which starts MainActivity and
 * then finishes this activity.
 */
class LoginActivity : AppCompatActivity() {
    /**
     * Created anew in each onStart and unregistered in onStop, so it stays null until the first
     * onStart.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    /**
     * Application-wide delegate whose login state (apiKey, role, build) is read here and whose
     * preference writers store the login results.
     */
    private val appIns = AppDelegate.getAppDelegateInstance()
    /**
     * Stays empty until handleIntent finds extras, and is forwarded unchanged as "fcm_payload", so
     * MainActivity receives an empty string when the launch carried no extras.
     */
    private var notificationPayload = ""

    /**
     * Taken from the application context, so it is not bound to this activity instance.
     */
    private val connectivityManager =
        appIns.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Unregisters itself after the first onAvailable, but onResume registers it again, so it acts
     * at most once per resume.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // Deletion happens only while not logged in and while the delete key differs from
            // "NO"; a successful login writes "NO", which stops this branch from firing.
            if (!appIns.loginFlag && appIns.prefGetDeleteKey() != "NO") {
                appIns.deleteFirebaseCredentials()
            }
            // After this self-removal, the unregister call in onPause would throw for a callback
            // that is no longer registered, and the try/catch there absorbs that.
            connectivityManager.unregisterNetworkCallback(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs first, so the install or update event is logged even when this instance finishes
        // right below.
        checkFirstRun()
        // Only on a fresh create, not on recreation from saved state; onResume resolves
        // restrictions again in either case.
        if (savedInstanceState == null) resolveRestrictions(this, this@LoginActivity)
        //Capturing the successful login call back
        LoginModuleUtil.callback = successfulLoginCallback
        // Together with the line above, these static hooks are reassigned on each onCreate, so the
        // most recently created LoginActivity receives the login module's callbacks.
        LoginModuleUtil.eventcallback = eventCallback

        // When this activity is not the task root, finish instead of launching a second instance.
        if (!isTaskRoot) {
            val intent = intent
            val action = intent.action
            // Only a launcher MAIN launch is dropped; any other intent reaching a non-root
            // instance continues below.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN) {
                Log.w("tag", "Main Activity is not the root.  Finishing Main Activity instead of launching.")
                finish()
                return
            }
        }
        // Must run before any navigateToMainActivity call, because that method reads
        // notificationPayload.
        handleIntent(intent)

        // A stored key with role "manager" (any case) triggers logoutForFailedAppLock with an
        // empty callback, and execution still continues to the check below, which reads apiKey
        // again.
        if (appIns.apiKey.isNotEmpty() && appIns.role.equals("manager", true)) {
            appIns.logoutForFailedAppLock {  }
        }
        // A non-empty key from an earlier login skips the login UI entirely.
        if (appIns.apiKey.isNotEmpty()) {
            // setNotificationPreferences writes "-" to this log when the user allows
            // notifications, so such users pass this check.
            if (appIns.prefGetFirebaseTokenLog().isNotEmpty()) {
                appIns.checkNotification()
            }
            // The demo flag is stored as text; any value other than "true" counts as a real
            // server.
            if (LoginHelper.readEncryptedValueForLogin(
                    applicationContext,
                    "isDemoConnected",
                    "false"
                ) != "true"
            ) {
                // The device marker is written once, so the unique-user event fires only on the
                // first non-demo login of an install.
                checkIfDeviceISAddedToPRef()
                AppticsEvents.addEvent(ZAEvents.LOGIN.ZA_LOGIN_AUTO_LOGIN)
                AppticsEvents.addEvent(ZAEvents.LOGIN.ZA_LOGIN_ACTIVE_DEVICES)
            } else {
                AppticsEvents.addEvent(ZAEvents.LOGIN.ZA_LOGIN_AUTO_LOGIN_WITH_DEMO)
            }
            navigateToMainActivity()
        } else {
            // The layout is inflated only on this branch; the auto-login branch goes straight to
            // navigateToMainActivity.
            setContentView(R.layout.activity_login)
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val welcomeScreenFragment: Fragment =
                LoginModuleWelcomeScreenFragment()
            // replace rather than add, so a fragment restored into content_frame is swapped out
            // instead of stacked under a new one.
            fragmentTransaction.replace(
                R.id.content_frame,
                welcomeScreenFragment
            )
            fragmentTransaction.commit()
            // The version alert is offered only when the login screen is shown.
            AppticsInAppUpdates.checkAndShowVersionAlert(this)
        }
    }

    /**
     * Handles two payload shapes: a non-empty "fcm_payload" extra is parsed as JSON and its "data"
     * field is kept; otherwise only extras named entity or source are copied into a new JSON
     * object.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                val payloadString = extras.getString("fcm_payload")
                // Example: extras {entity: "x", source: "y", other: 1} give
                // {"entity":"x","source":"y"}; extras with no matching keys give "{}".
                if (payloadString.isNullOrEmpty()) {
                    val jsonObject = JSONObject()
                    for (key in extras.keySet()) {
                        val value = extras.get(key)
                        // The key "entity" is matched ignoring case, while "source" must match
                        // exactly.
                        if (key.equals("entity",true) || key.equals("source")) {
                            jsonObject.put(key, value)
                        }
                    }
                    notificationPayload = jsonObject.toString()
                } else {
                    // Malformed JSON or a missing "data" key leaves notificationPayload unchanged,
                    // which is empty on a first launch.
                    try {
                        val payloadObject = JSONObject(payloadString)
                        if (payloadObject.has("data")) {
                            // optString returns a nested object as its JSON text, e.g.
                            // {"data":{"id":5}} yields {"id":5}.
                            val data = payloadObject.optString("data")
                            notificationPayload = data.toString()
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on, whatever its request code, so the in-app update flow can pick
        // out its own.
        AppticsInAppUpdates.doOnActivityResult(requestCode, resultCode)
    }

    //Callback for LoginModule
    private val successfulLoginCallback = object : SuccessfulLoginInterface {
        // Takes the key from LoginModuleUtil.apikey and falls back to the encrypted "login_api"
        // value; if both are empty, nothing happens and the login screen stays open.
        override fun onSuccessFulLogin() {
            var apiKey = LoginModuleUtil.apikey
            if (apiKey.isNullOrEmpty()) {
                apiKey = LoginHelper.readEncryptedValue(applicationContext, "login_api", "")
            }
            if (apiKey.length > 0) {
                appIns.prefWriteApiKey(apiKey)
                val isDemo = LoginHelper.readEncryptedValueForLogin(
                    applicationContext,
                    "isDemoConnected",
                    "false"
                ) == "true"

                // Demo logins skip the active-device event and the one-time device marker.
                if (!isDemo) {
                    AppticsEvents.addEvent(ZAEvents.LOGIN.ZA_LOGIN_ACTIVE_DEVICES)
                    checkIfDeviceISAddedToPRef()
                }
                val serverName =
                    LoginHelper.readEncryptedValueForLogin(applicationContext, "login_server_name", "false")
                val portName =
                    LoginHelper.readEncryptedValueForLogin(applicationContext, "login_port_name", "false")
                val serverTimeOut = LoginHelper.readEncryptedValueForLogin(
                    applicationContext,
                    "apm_timeout_interval",
                    "30"
                )
                val mBuild = LoginHelper.readEncryptedValue(applicationContext, "build_no", "0")
                val groupName = LoginHelper.readEncryptedValue(applicationContext, "groupName", "")
                val loginUserName = LoginHelper.readEncryptedValue(applicationContext, "userName", "")
                val timeZone = LoginHelper.readEncryptedValue(applicationContext, "timezone", "")
                // Demo logins ignore the stored server and use a fixed host on port 443; real
                // hosts are lowercased with Locale.ROOT, so the result does not depend on the
                // device locale.
                if (isDemo) {
                    appIns.prefWriteServerData("sample-server.example", "443")
                } else {
                    appIns.prefWriteServerData(serverName.lowercase(Locale.ROOT), portName)
                }
                appIns.prefWriteKey(loginUserName, groupName, mBuild)
                appIns.prefWriteUserName(loginUserName)
                // toInt throws NumberFormatException for a stored value that is not an integer;
                // "30" applies only when the key is missing.
                appIns.prefWriteServerTimeout(serverTimeOut.toInt())
                // Writing "NO" here is what stops networkCallback from deleting Firebase
                // credentials.
                appIns.prefWriteDeleteKey("NO")
                // An empty time zone leaves the previously stored zone as it was.
                if (timeZone.isNotEmpty()) {
                    appIns.prefWriteServerTimeZone(timeZone)
                    appIns.serverTimeZone = timeZone
                }
                // Example: build "11400" navigates at once; "11500" with an empty token log asks
                // for consent; "11500" with a token log of "-" restores settings and navigates.
                if (appIns.build.isNotEmpty() && appIns.build.toInt() < 11500) {
                    navigateToMainActivity()
                } else if (appIns.prefGetFirebaseTokenLog().isEmpty()) {
                    getNotificationConsentDialog()
                } else {

                    appIns.restoreNotificationSettings()
                    appIns.checkNotification(true)
                    navigateToMainActivity()
                }
            }
        }

        override fun onTFASuccess(tfamode: String) {
        }
    }

    //Callback for Analytics
    private val eventCallback = object : EventsMonitoring {
        override fun onTroubleshoot() {
            AppticsEvents.addEvent(ZAEvents.LOGIN.troubleShoot)
        }

        override fun emailUsClicked() {
            AppticsEvents.addEvent(ZAEvents.LOGIN.email_us_clicked)
        }

        override fun onDemoTried() {
            AppticsEvents.addEvent(ZAEvents.LOGIN.demo)
        }

        override fun visitWebsiteClicked() {
            AppticsEvents.addEvent(ZAEvents.LOGIN.visit_website_clicked)
        }

        override fun onDemoSuccessful() {
            AppticsEvents.addEvent(ZAEvents.LOGIN.ZA_LOGIN_DEMO_SUCCESSFUL)
        }

        override fun serverSaved() {
            AppticsEvents.addEvent(ZAEvents.LOGIN.ZA_LOGIN_SAVE_BUTTON_CLICKED)
        }

        override fun onDemoFailure() {
            AppticsEvents.addEvent(ZAEvents.LOGIN.ZA_LOGIN_DEMO_FAILURE)
        }

        override fun connectVPN() {
            AppticsEvents.addEvent(ZAEvents.LOGIN.ZA_LOGIN_CHECKVPN_CLICKED)
        }

        override fun saveErrorNoVPN() {
            AppticsEvents.addEvent(ZAEvents.ZA_VPN.ZA_SAVE_FAILURE_NO_VPN)
        }

        override fun saveErrorWithVPN() {
            AppticsEvents.addEvent(ZAEvents.ZA_VPN.ZA_SAVE_FAILURE_WITH_VPN)
        }

        override fun saveSuccessNoVPN() {
            AppticsEvents.addEvent(ZAEvents.ZA_VPN.ZA_SAVE_SUCCESS_NO_VPN)
        }

        override fun saveSuccessWithVPN() {
            AppticsEvents.addEvent(ZAEvents.ZA_VPN.ZA_SAVE_SUCCESS_WITH_VPN)
        }

        // The raw error text is reduced to fixed categories before it is sent under "Error", and
        // the first matching branch wins; e.g. "Unable to resolve host ..." becomes the fixed
        // resolve message, texts with a URL or "not verified" become empty, and unmatched text is
        // sent as it is.
        override fun serverSavedFailure(saveerrorMessage: String) {
            var saveerrorMessage = saveerrorMessage
            val jsonObject = JSONObject()
            if (saveerrorMessage.contains("Invalid host")) {
                saveerrorMessage = "Invalid HostName"
            } else if (saveerrorMessage.contains("INVALID_PORT") || saveerrorMessage.contains("Invalid URL")) {
                saveerrorMessage = ("Invalid PORT NUMBER")
            } else if (saveerrorMessage.contains("failed to connect to") || saveerrorMessage.contains("Failed to connect")) {
                saveerrorMessage = ("Failed to connect to Server")
            } else if (saveerrorMessage.contains("No address associated with hostname") || saveerrorMessage.contains("Unable to resolve host")) {
                saveerrorMessage = ("Unable to resolve host : No address associated with hostname")
            } else if (saveerrorMessage.contains("mobileNativeLogin?operationName=getDomainList")) {
                saveerrorMessage = "Please check whether protocol is http/https"
            } else if (saveerrorMessage.contains("http://") || saveerrorMessage.contains("https://") || saveerrorMessage.contains(
                    "not verified"
                )
            ) {
                saveerrorMessage = ""
            }
            jsonObject.put("Error", saveerrorMessage)
            AppticsEvents.addEvent(ZAEvents.LOGIN.ZA_LOGIN_SAVE_BUTTON_FAILURE, jsonObject)
        }

        override fun serverSavedSuccessful() {
            AppticsEvents.addEvent(ZAEvents.LOGIN.ZA_LOGIN_SAVE_BUTTON_SUCCUESSFUL)
        }

        override fun loginClicked() {
            AppticsEvents.addEvent(ZAEvents.LOGIN.ZA_LOGIN_LOGIN_BUTTON_CLICKED)
        }

        override fun loginErrorNoVPN() {
            AppticsEvents.addEvent(ZAEvents.ZA_VPN.ZA_LOGIN_FAILURE_NO_VPN)
        }

        override fun loginErrorWithVPN() {
            AppticsEvents.addEvent(ZAEvents.ZA_VPN.ZA_LOGIN_FAILURE_WITH_VPN)
        }

        // Any text containing "[" is cut at the first bracket, e.g. "Bad login [401]" becomes "Bad
        // login " with the trailing space, and a message starting with "[" becomes empty; this
        // branch comes before the URL check, so the text before the bracket is kept even if it
        // holds a URL.
        override fun loginFailure(loginerrormsg: String) {
            var loginerrormsg = loginerrormsg
            val jsonObject = JSONObject()
            if (loginerrormsg.contains("[")) {
                loginerrormsg = loginerrormsg.split("\\[".toRegex())
                    .toTypedArray()[0]
            } else if (loginerrormsg.contains("failed to connect to") || loginerrormsg.contains("Failed to connect")) {
                loginerrormsg = ("Failed to connect to Server")
            } else if (loginerrormsg.contains("No address associated with hostname") || loginerrormsg.contains(
                    "Unable to resolve host"
                )
            ) {
                loginerrormsg = ("Unable to resolve host : No address associated with hostname")
            } else if (loginerrormsg.contains("http://") || loginerrormsg.contains("https://") || loginerrormsg.contains(
                    "not verified"
                )
            ) {
                loginerrormsg = ""
            }
            jsonObject.put("Error", loginerrormsg)
            AppticsEvents.addEvent(ZAEvents.LOGIN.ZA_LOGIN_LOGIN_BUTTON_FAILURE, jsonObject)
        }

        override fun loginSuccessful() {
            AppticsEvents.addEvent(ZAEvents.LOGIN.ZA_LOGIN_LOGIN_BUTTON_SUCCUESSFUL)
        }

        override fun loginSuccessNoVPN() {
            AppticsEvents.addEvent(ZAEvents.ZA_VPN.ZA_LOGIN_SUCCESS_NO_VPN)
        }

        override fun loginSuccessWithVPN() {
            AppticsEvents.addEvent(ZAEvents.ZA_VPN.ZA_LOGIN_SUCCESS_WITH_VPN)
        }

        // This handler and every one below it to the end of the object has an empty body, so those
        // login module events record nothing.
        override fun onTFAOpened(tfamode: String) {
        }

        override fun autoLogin() {
        }

        override fun onTFAFailed() {
        }

        override fun invalidOTPinTFA() {
        }

        override fun updateAppTFA() {
        }

        override fun sessionExpiredTFA() {
        }

        override fun accountLockedinTFA() {
        }

        override fun configureTOTP() {
        }

        override fun onSelfSignedAllowed() {
        }

        override fun onSSLExpiryAllowed() {
        }

        override fun httpsSecurityAlertShown() {
        }

        override fun httpsSecurityAlertClosed() {
        }

        override fun accountLockedinLogin() {
        }

        override fun opmLicense(licenseedition: String) {
        }

        override fun SAMLAuthFailureUnknown() {
        }

        override fun SAMLAuthTokenSentViaAPI() {
        }

        override fun SAMLAuthFailureResponse() {
        }

        override fun SAMLAuthDetailsReceived() {
        }

        override fun SAMLAuthTokenReceived() {
        }

        override fun SAML_OtherAuthDisabled() {
        }

        override fun loginPingSuccessful() {
        }

        override fun loginPingfailure() {
        }

        override fun passWordEncryptionKeyReceived() {
        }

        override fun passWordEncryptionSuccessful() {
        }

        override fun passWordEncryptionFailureNoSuchAlgorithm() {
        }

        override fun passWordEncryptionFailureUnknown() {
        }

        override fun passWordEncryptionInvalidKey() {
        }

    }

    /**
     * On API 33+ there are three cases: notifications already enabled restores settings and
     * navigates without asking; a missing permission opens the system prompt, answered in
     * onRequestPermissionsResult; otherwise it navigates without touching preferences.
     */
    private fun getNotificationConsentDialog() {
        // Check if notification permission is granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()) {
                appIns.restoreNotificationSettings()
                appIns.checkNotification(true)
                navigateToMainActivity()
            } else if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
                // Directly call the request permissions method
                requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1)
            } else {
                // Permission already granted, navigate to the main activity
                navigateToMainActivity()
            }
        } else {
            // Show a consent dialog for API levels below 33
            val builder = AlertDialog.Builder(this@LoginActivity)
            // Not cancelable, so the user must press a button, and both buttons reach navigation
            // through setNotificationPreferences.
            builder.setCancelable(false)
            builder.setTitle(R.string.push_notifications_consent_title)
            builder.setMessage(R.string.push_notifications_consent_contents)
                .setPositiveButton(R.string.allow) { _, _ ->
                    // Allow notifications
                    setNotificationPreferences(true)
                }
                .setNegativeButton(R.string.btn_cancel) { _, _ ->
                    // Cancel consent
                    setNotificationPreferences(false)
                }
            // A dialog needs a live activity window, so nothing is shown once finishing has begun.
            if (!isFinishing) {
                builder.show()
            }
        }
    }

    /**
     * Only grantResults[0] is read and requestCode is not compared; the only request made in this
     * class asks for a single permission with code 1.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If request is cancelled, the result arrays are empty.
        if (grantResults.isEmpty() || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission was granted, update the app settings
            AppticsEvents.addEvent(ZAEvents.APM_Notifications.ZA_NOTIFICATION_CLICKED_ALLOWED_IN_FIRST_DIALOG)
            setNotificationPreferences(true)
        } else {
            // Permission was denied, update the app settings accordingly
            AppticsEvents.addEvent(ZAEvents.APM_Notifications.ZA_NOTIFICATION_CLICKED_CANCEL_IN_FIRST_DIALOG)
            setNotificationPreferences(false)
        }
    }


    /**
     * Allowing writes "-" to the token log, so the next login takes the restore branch instead of
     * asking again; the decline branch does not write the token log itself.
     */
    private fun setNotificationPreferences(isNotificationEnabled: Boolean) {
        if (isNotificationEnabled) {
            appIns.prefWriteFirebaseTokenLog("-")
            AppticsEvents.addEvent(ZAEvents.APM_Notifications.ZA_NOTIFICATION_CLICKED_ALLOWED_IN_FIRST_DIALOG)
            // Notification channels exist only from Android O, so the channel is registered just
            // on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Register common channel
                val mNotificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                val channelId = resources.getString(R.string.default_notification_channel_id)
                MyFirebaseMessagingService.initNotificationChannel(
                    mNotificationManager,
                    channelId
                )
            }
            // All five flags take the same value as the user's answer.
            appIns.updateNotify(
                true,
                true,
                true,
                true,
                true
            )
            appIns.checkNotification(true)
        } else {
            AppticsEvents.addEvent(ZAEvents.APM_Notifications.ZA_NOTIFICATION_CLICKED_CANCEL_IN_FIRST_DIALOG)
            appIns.updateNotify(
                false,
                false,
                false,
                false,
                false
            )
        }
        // Both answers end at MainActivity.
        navigateToMainActivity()
    }

    /**
     * Every startActivity from this activity passes through here, including
     * navigateToMainActivity's, and is checked against the stored "allow_url" value (default
     * "true"); a blocked intent only shows a toast.
     */
    override fun startActivity(intent: Intent) {
        if (isIntentAllowed(intent, appDelegate.readEncryptedValue(
                "allow_url", "true"))) {
            super.startActivity(intent)
        } else {
            showToast("Opening other apps are restricted.")
        }
    }

    private fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onResume() {
        // Shake-for-feedback is turned off and its switch hidden while this screen is in front.
        AppticsSettingsUtil.isShakeForFeedbackEnabled = false
        AppticsSettingsUtil.showShakeForFeedbackSwitch = false
        // Registered on each resume, paired with the unregister in onPause.
        connectivityManager.registerNetworkCallback(
            networkRequest, networkCallback
        )
        resolveRestrictions(this, this@LoginActivity)
        super.onResume()
    }

    override fun onPause() {
        try {
            // Throws when onAvailable has already removed the callback, which the empty catch
            // absorbs.
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (ignored: Exception) {
        }
        super.onPause()
    }

    /**
     * API.initialize runs before the intent is built; finish is reached only if startActivity does
     * not throw. Only IllegalArgumentException is handled, by logging it, logging out and
     * relaunching LoginActivity; any other exception is caught with no action.
     */
    private fun navigateToMainActivity() {
        try {
            API.initialize()
            val intent = Intent()
            intent.setClass(this@LoginActivity, MainActivity::class.java).putExtra("fcm_payload", notificationPayload)
            startActivity(intent)
            finish()
        } catch (ex: Exception) {
            if (ex is IllegalArgumentException) {
                val jsonObject = JSONObject()
                jsonObject.put("exception", "IllegalArgumentException " + ex.message)
                AppticsEvents.addEvent(ZAEvents.LOGIN.illegalArguementException, jsonObject)
                appIns.logoutForFailedAppLock {  }
                onLogoutNavigateToLoginActivity(this@LoginActivity)
            }
        }
    }

    /**
     * Paired with onStart, which builds and registers a fresh receiver each time.
     */
    override fun onStop() {
        super.onStop()
        unregisterReceiver(broadcastReceiver)
    }

    override fun onStart() {
        super.onStart()
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Re-resolves restrictions whenever managed app restrictions change while the
                // activity is started.
                resolveRestrictions(this@LoginActivity, this@LoginActivity)
            }
        }
        registerReceiver(
            broadcastReceiver,
            IntentFilter(
                Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED
            )
        )
    }

    /**
     * Compares a fixed version code with the one stored in "apm_installation_file": -1 means
     * nothing was stored, giving the fresh-install event; a larger current value gives the update
     * event; an equal value returns with no write. A stored value above the current one logs
     * nothing but is still overwritten, e.g. a saved 70 is replaced with 69.
     */
    private fun checkFirstRun() {
        val prefs = getSharedPreferences(
            "apm_installation_file", MODE_PRIVATE
        )
        val currentVersionCode = 69
        val savedVersionCode = prefs.getInt("version_code", -1)
        if (currentVersionCode == savedVersionCode) return
        if (savedVersionCode == -1) {
            // This is a fresh installation
            AppticsEvents.addEvent(ZAEvents.Installation.freshInstalled)
        } else if (currentVersionCode > savedVersionCode) {
            // This is an upgrade
            AppticsEvents.addEvent(ZAEvents.Installation.update)
        }
        // Update the shared preferences with the current version code
        prefs.edit().putInt("version_code", currentVersionCode).apply()
    }

    /**
     * null means the key was never written; the first call logs the unique-user event and stores
     * "added", and later calls do nothing.
     */
    private fun checkIfDeviceISAddedToPRef() {
        val PREF_NAME = "DeviceIdPrefs"
        val PREF_DEFAULT_VALUE: String? = null
        val sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE)
        val retrievedDeviceId = sharedPreferences.getString("deviceId", PREF_DEFAULT_VALUE)
        if (retrievedDeviceId == PREF_DEFAULT_VALUE) {
            AppticsEvents.addEvent(ZAEvents.LOGIN.ZA_LOGIN_UNIQUE_VALID_USER)
            // If the values are defaults, save the updated values
            sharedPreferences.edit().putString("deviceId", "added").apply()
        }
    }

    companion object {
        /**
         * Starts a new LoginActivity from the given context without finishing the caller, then
         * asks the delegate to reload its preferences.
         */
        fun onLogoutNavigateToLoginActivity(context: Context) {
            val registerIntent = Intent(context, LoginActivity::class.java)
            context.startActivity(registerIntent)
            val mAppDelegate = AppDelegate.getAppDelegateInstance()
            mAppDelegate.loadPreference()
        }
    }
}
