/*
 * Keeps the process-wide application object, which loads login, server and notification settings
 * from encrypted preferences into mutable fields and writes them back through paired prefWrite
 * methods. onCreate publishes the singleton, copies legacy unencrypted preferences once, checks
 * for a rooted device, then fills the fields with loadPreference. The five alert flags have
 * persisted fields plus a second in-memory set (hc, hw, hcl, aup, adown) that only loadPreference
 * and updateTempNotify refresh. Logout saves the current server's alert choices into a JSON backup
 * array, unregisters push notifications when required, then clears credentials;
 * restoreNotificationSettings reads that backup back for a matching server, user and port.
 */
package com.calvodex.apm.utils.application

import android.app.Application
import android.app.NotificationManager
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.messaging.FirebaseMessaging
import com.calvodex.apm.R
import com.calvodex.apm.api.API
import com.calvodex.apm.modules.settings.ServerDetailsObject
import com.calvodex.apm.utils.Constants
import com.calvodex.apm.utils.RootCheckWrapper
import com.calvodex.apm.utils.application.preferences.Encryptor
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import com.calvodex.apm.utils.notifications.NotificationUtil
import com.calvodex.commonsetting.utils.SettingUtil
import com.zoho.applock.AppLockUtil
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import module.login.ui.SecurityAlertActivity
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginModuleUtil
import module.login.ui.utilities.PreferencesUtil
import org.json.JSONArray
import org.json.JSONObject

@Suppress("RedundantSuspendModifier")
class AppDelegate : Application() {
    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws because the property is lateinit.
         */
        @get:JvmName("instance")
        lateinit var appDelegateInstance: AppDelegate

        fun getAppDelegateInstance(): AppDelegate = appDelegateInstance
    }

    /**
     * Stored under "username", separate from user below, which is stored under "user" and is the
     * value the notification backup matches on when restoring.
     */
    var userName: String = ""
    var user = ""
    var apiKey: String = ""
    var firebaseToken: String = ""
    var firebaseTokenLog: String = ""
    var deviceID = ""
    /**
     * Kept as a string; code below either parses it as an integer or compares it to "", and logout
     * resets it to "0".
     */
    var build = "0"
    var role = ""
    var serverName = ""
    var serverPort = ""
    var serverTimeout = 30
    /**
     * These five persisted alert flags are written together with storage by the prefWrite methods
     * below.
     */
    var healthCritical = false
    var healthWarning = false
    var healthClear = false
    var availUp = false
    var availDown = false
    var notifyAfterLogout = false

    var notificationSoundStatus = true
    var notificationVibrationStatus = true

    /**
     * Copies of the five alert flags that change only in loadPreference and updateTempNotify, so
     * after a single prefWrite call they hold the previous value until updateTempNotify runs.
     */
    var hc = false
    var hw = false
    var hcl = false
    var aup = false
    var adown = false
    var isAppLockInitialized = false
    /**
     * loadPreference sets this to "" when nothing is stored, so after loading it is not null;
     * prefWriteServerTimeZone changes storage only, not this field.
     */
    var serverTimeZone: String? = null

    /**
     * Both stores are created in initAppSharedPreferences, which must run before any read or write
     * helper here is used.
     */
    lateinit var preferencesUtil: PreferencesUtil

    /**
     * Kept in its own file, which clearSharedPreferences does not wipe, so the ISROOTED and
     * IS_NOTIFICATION_STOPPED markers survive a rooted-device reset.
     */
    lateinit var rootedPreferencesUtil: PreferencesUtil

    /**
     * True whenever an API key is held; commonLogoutProcedure writes "" through prefWriteApiKey,
     * which makes this false.
     */
    val loginFlag: Boolean
        get() = apiKey != ""

    val serverBaseURL: String
        get() {
            // Built on each read from the url_protocol_server resource with serverName and
            // serverPort as format arguments, so it follows prefWriteServerData at once.
            return String.format(
                this.getString(R.string.url_protocol_server),
                serverName,
                serverPort
            )
        }

    /**
     * Compares against the same host and port loadPreference uses as defaults, so a fresh install
     * with nothing stored reads as the demo server.
     */
    val isDemoSelected: Boolean
        get() = serverName == "demo.appmanager.com" && serverPort == "443"

    /**
     * Coroutines started here run on the main thread, which includes the logout callbacks in
     * logout and the registration call in registerNotification.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    val adminRoles = setOf("ADMIN", "ENTERPRISEADMIN", "DELEGATEDADMIN", "DEMO")
    /**
     * mapOf keeps insertion order, and extendedOptions copies entries in this order after
     * "Sub-Group".
     */
    val options = mapOf(
        "End User Transaction (URL) Group" to "EndUserTransactionGroup",
        "Network Devices Group " to "NetworkDevicesGroup",
        "Edge Devices Group " to "EdgeDevicesGroup",
        "Web Server Group" to "WebServerGroup",
        "Application Server Group" to "ApplicationServerGroup",
        "Database Group" to "DatabaseGroup",
        "Servers Group" to "ServersGroup"
    )

    /**
     * Evaluated on each read from the current build, so it follows the value set by
     * loadPreference or a later login.
     */
    val includeAppServerGroup: Boolean
        get() = build.toIntOrNull()?.let { it >= 176000 } ?: false

    /**
     * Built on each read from options, with "Sub-Group" inserted first; "Application
     * Server Group" is kept only when includeAppServerGroup is true at that moment.
     */
    val extendedOptions: Map<String, String>
        get() = buildMap {
            put("Sub-Group", "sub-group")
            // For example, build "175999" makes includeAppServerGroup false, so the result has 7
            // entries ("Sub-Group" plus six); build "176000" keeps all 8, and a non-numeric build
            // behaves like the first case.
            options
                .filter { !(it.key == "Application Server Group" && !includeAppServerGroup) }
                .forEach { (key, value) -> put(key, value) }
        }
    /**
     * Read once when the object is built; logout reaches the app-lock instance through it with
     * safe calls.
     */
    private val settingUtil = SettingUtil.INSTANCE

    /**
     * Runs on every start, but the copy block is gated by a marker in the new store, so legacy
     * data is moved only once.
     */
    private fun initAppSharedPreferences() {
        preferencesUtil =
            PreferencesUtil(applicationContext, "apm_shared_preferences", "_MeS_ApM_ApP_")
        rootedPreferencesUtil =
            PreferencesUtil(applicationContext, "apm_rooted_shared_preferences", "_MeS_ApM_ApP_")

        // The default "false" also applies on a fresh install, where the block simply finds
        // nothing to copy and sets the marker.
        val isEncryptionMigrationCompleted = preferencesUtil.readEncryptedValue("PREF_IS_ENCRYPTION_MIGRATION_COMPLETED", "false")
        if(isEncryptionMigrationCompleted == "false"){
            val oldStringPreferencesName = "pref"
            val oldBooleanPreferencesName = "pref_2"
            // Mode 0 is Context.MODE_PRIVATE.
            val oldPreferenceData = this.getSharedPreferences(
                oldStringPreferencesName, 0
            )

            // Each key has its own try so one unreadable entry does not stop the rest; absent keys
            // and null values are skipped.
            Constants.unencryptedStringsKeys.forEach {
                try {
                    if (oldPreferenceData.contains(it)) {
                        val value = oldPreferenceData.getString(it, null)
                        if (value != null) {
                            preferencesUtil.writeEncryptedValue(it, value)
                        }
                    }
                } catch (e: Exception) {
                }
            }

            // Booleans and the timeout go into the new store's underlying preferences unencrypted,
            // because readPreferenceValueBoolean and readPreferenceValueInt read them there
            // directly.
            Constants.unencryptedBooleanKeys.forEach {
                try {
                    if (oldPreferenceData.contains(it)) {
                        val value = oldPreferenceData.getBoolean(it, false)
                        writePreferenceValueBoolean(it, value)
                    }
                } catch (e: Exception) {
                }
            }

            // Written even when the old store has no timeout, which stores 30, the same default
            // loadPreference uses.
            val timeoutValue = oldPreferenceData.getInt("timeout", 30)
            writePreferenceValueInt("timeout", timeoutValue)

            // In the legacy store both key and value were passed through Encryptor, so the key is
            // re-encrypted and trimmed of characters up to space to find the entry, and the
            // decrypted value is stored under the plain key.
            Constants.encryptedKeys.forEach {
                try {
                    val existingKey = Encryptor.encrypt(it)?.trim { ch -> ch <= ' ' }
                    if(existingKey != null && oldPreferenceData.contains(existingKey)) {
                        val existingValue = oldPreferenceData.getString(existingKey, null)
                        if(existingValue != null) {
                            val decryptedValue = Encryptor.decrypt(existingValue)
                            if(decryptedValue != null) {
                                preferencesUtil.writeEncryptedValue(it, decryptedValue)
                            }
                        }
                    }
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // completed migration
            applicationContext.getSharedPreferences(oldStringPreferencesName, 0).edit().clear().apply()
            applicationContext.getSharedPreferences(oldBooleanPreferencesName, 0).edit().clear().apply()

            // Written after the copies and clears, so later launches skip the whole block.
            preferencesUtil.writeEncryptedValue("PREF_IS_ENCRYPTION_MIGRATION_COMPLETED", "true")
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so anything reached through getAppDelegateInstance during startup sees this
        // object.
        appDelegateInstance = this
        // Must precede the root check and loadPreference, which both read these stores.
        initAppSharedPreferences()

        LoginHelper.initSharedPreferences(applicationContext)

        // Failures in the settings library setup are ignored so startup continues.
        try {
            SettingUtil.INSTANCE.application = this
            SettingUtil.INSTANCE.setZAnalytics(this)
        } catch (_: Exception) {
        }

        LoginModuleUtil.productName = "apm"
        LoginModuleUtil.productHeader = "APM_ANDROID_2.7.1"

        // ON_START fires whenever the process comes to the foreground; the check repeats only
        // while ISROOTED is stored as "false", so once a device is flagged it is not rechecked
        // here.
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_START) {
                if (rootedPreferencesUtil.readEncryptedValue("ISROOTED", "false") == "false") {
                    isRootedDevice()
                }
            }
        })
        isRootedDevice()

        // Runs after the root check, so on a rooted device it reads the defaults left by
        // clearSharedPreferences.
        loadPreference()
        // Forces light mode for the whole app regardless of the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    /**
     * These plain values share the file with the encrypted entries but bypass PreferencesUtil's
     * encryption.
     */
    private fun readPreferenceValueBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferencesUtil.preferences.getBoolean(key, defaultValue)
    }
    private fun readPreferenceValueInt(key: String, defaultValue: Int): Int {
        return preferencesUtil.preferences.getInt(key, defaultValue)
    }

    /**
     * apply writes to disk asynchronously, but later reads in this process see the new value at
     * once.
     */
    private fun writePreferenceValueBoolean(key: String, value: Boolean) {
        val editor = preferencesUtil.preferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    private fun writePreferenceValueInt(key: String, value: Int) {
        val editor = preferencesUtil.preferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    /**
     * Callers pass plain keys; encoding is left to PreferencesUtil.
     */
    fun readEncryptedValue(key: String, defaultValue: String): String {
        return preferencesUtil.readEncryptedValue(key, defaultValue)
    }

    fun writeEncryptedValue(key: String, value: String) {
        preferencesUtil.writeEncryptedValue(key, value)
    }

    /**
     * Each alert setter updates its field and storage but not hc/hw/hcl/aup/adown; call
     * updateTempNotify afterwards if those copies must match.
     */
    fun prefWriteHealthClear(value: Boolean) {
        healthClear = value
        writePreferenceValueBoolean("health_clear", healthClear)
    }

    fun prefWriteHealthCritical(value: Boolean) {
        healthCritical = value
        Log.d(TAG, "prefWriteHealthCritical: write $healthCritical")
        writePreferenceValueBoolean("health_critical", healthCritical)
    }

    fun prefWriteHealthWarning(value: Boolean) {
        healthWarning = value
        writePreferenceValueBoolean("health_warning", healthWarning)
    }

    fun prefWriteAvailUp(value: Boolean) {
        availUp = value
        writePreferenceValueBoolean("avail_up", availUp)
    }

    fun prefWriteAvailDown(value: Boolean) {
        availDown = value
        writePreferenceValueBoolean("avail_down", availDown)
    }

    fun prefWriteNotifyAfterLogout(value: Boolean) {
        notifyAfterLogout = value
        writePreferenceValueBoolean("notify_aftr_logout", notifyAfterLogout)
    }

    /**
     * Reads storage rather than the notifyAfterLogout field.
     */
    fun prefGetNotifyAfterLogout(): Boolean {
        return readPreferenceValueBoolean("notify_aftr_logout", false)
    }

    fun loadPreference() {
        // These getters fill apiKey, firebaseToken and firebaseTokenLog as a side effect; their
        // return values are not needed here.
        prefGetApiKey()
        prefGetFirebaseToken()
        prefGetFirebaseTokenLog()
        serverName = readEncryptedValue("pos", "demo.appmanager.com")
        serverPort = readEncryptedValue("port", "443")
        user = readEncryptedValue("user", "")
        serverTimeout = readPreferenceValueInt("timeout", 30)
        userName = readEncryptedValue("username", "")
        build = readEncryptedValue("build", "0")
        role = readEncryptedValue("role", "")
        serverTimeZone = readEncryptedValue("server_timezone", "")
        prefReadNotificationSoundStatus()
        prefReadNotificationVibrationStatus()
        healthCritical = readPreferenceValueBoolean("health_critical", false)
        healthWarning = readPreferenceValueBoolean("health_warning", false)
        healthClear = readPreferenceValueBoolean("health_clear", false)
        availUp = readPreferenceValueBoolean("avail_up", false)
        availDown = readPreferenceValueBoolean("avail_down", false)
        notifyAfterLogout = readPreferenceValueBoolean("notify_aftr_logout", false)
        // The in-memory copies are taken only after all five flags are loaded.
        hc = healthCritical
        hw = healthWarning
        hcl = healthClear
        aup = availUp
        adown = availDown
        deviceID = readEncryptedValue("deviceId", "")
    }

    fun updateTempNotify() {
        hc = healthCritical
        hw = healthWarning
        hcl = healthClear
        aup = availUp
        adown = availDown
    }

    /**
     * Parameter order puts adown before aup, so callers use named arguments as
     * backupNotificationSettings does.
     */
    fun updateNotify(
        hc: Boolean,
        hw: Boolean,
        hcl: Boolean,
        adown: Boolean,
        aup: Boolean
    ) {
        // Persists all five flags first, then copies them into the in-memory set.
        prefWriteHealthClear(hcl)
        prefWriteHealthCritical(hc)
        prefWriteHealthWarning(hw)
        prefWriteAvailDown(adown)
        prefWriteAvailUp(aup)
        updateTempNotify()
    }

    fun prefWriteServerData(
        serverName: String,
        serverPort: String
    ) {
        this.serverName = serverName
        this.serverPort = serverPort
        writeEncryptedValue("pos", this.serverName)
        writeEncryptedValue("port", this.serverPort)
    }

    fun prefWriteDeviceID(value: String) {
        deviceID = value
        writeEncryptedValue("deviceId", deviceID)
    }

    fun prefWriteServerTimeout(value: Int) {
        serverTimeout = value
        writePreferenceValueInt("timeout", serverTimeout)
    }

    /**
     * Also stores build through prefWriteBuildNumber; commonLogoutProcedure calls it with "", ""
     * and "0" to reset all three.
     */
    fun prefWriteKey(
        user: String,
        role: String,
        build: String
    ) {
        this.role = role
        this.user = user
        writeEncryptedValue("role", this.role)
        writeEncryptedValue("user", this.user)
        prefWriteBuildNumber(build)
    }

    fun prefWriteBuildNumber(value: String) {
        build = value
        writeEncryptedValue("build", build)
    }

    fun prefWriteUserName(value: String) {
        userName = value
        writeEncryptedValue("username", userName)
    }

    fun prefWriteApiKey(value: String) {
        apiKey = value
        writeEncryptedValue("key", apiKey)
    }

    fun prefGetApiKey(): String {
        apiKey = readEncryptedValue("key", "")
        return apiKey
    }

    private fun prefGetFirebaseToken(): String {
        firebaseToken = readEncryptedValue("token", "")
        return firebaseToken
    }

    fun prefWriteFirebaseToken(value: String) {
        firebaseToken = value
        writeEncryptedValue("token", firebaseToken)
    }

    fun prefGetFirebaseTokenLog(): String {
        firebaseTokenLog = readEncryptedValue("reg_id_log", "")
        return firebaseTokenLog
    }

    fun prefWriteFirebaseTokenLog(value: String) {
        firebaseTokenLog = value
        writeEncryptedValue("reg_id_log", firebaseTokenLog)
    }

    /**
     * Defaults to "NO"; unregisterNotification stores "YES" when logging out without a network
     * connection.
     */
    fun prefGetDeleteKey(): String {
        return readEncryptedValue("deletekey", "NO")
    }

    fun prefWriteDeleteKey(value: String) {
        writeEncryptedValue("deletekey", value)
    }

    fun prefWriteServerTimeZone(value: String) {
        writeEncryptedValue("server_timezone", value)
    }

    /**
     * Uses a key separate from the older "userConsent" entry read by prefGetUserPrivacyConsentOld;
     * both default to "true".
     */
    fun prefGetUserPrivacyConsent(): String {
        return readEncryptedValue("userConsent_reset_2.2.4", "true")
    }

    fun prefGetUserPrivacyConsentOld(): String {
        return readEncryptedValue("userConsent", "true")
    }

    fun prefWriteUserPrivacyConsent(value: String) {
        writeEncryptedValue("userConsent_reset_2.2.4", value)
    }

    fun prefWriteNotificationSoundStatus(value: Boolean) {
        notificationSoundStatus = value
        writePreferenceValueBoolean("notification_sound_enabled", value)
    }

    fun prefReadNotificationSoundStatus(): Boolean {
        notificationSoundStatus =
            readPreferenceValueBoolean("notification_sound_enabled", true)
        return notificationSoundStatus
    }

    fun prefWriteNotificationVibrationStatus(value: Boolean) {
        notificationVibrationStatus = value
        writePreferenceValueBoolean("notification_vibration_enabled", value)
    }

    fun prefReadNotificationVibrationStatus(): Boolean {
        notificationVibrationStatus =
            readPreferenceValueBoolean("notification_vibration_enabled", true)
        return notificationVibrationStatus
    }

    /**
     * Returns a one-element array holding an empty object when nothing is stored or the stored
     * text is not a JSON array, e.g. "" gives [{}].
     */
    fun prefGetNotificationBackupArray(): JSONArray {
        val defaultArray = JSONArray().apply { put(JSONObject()) }
        return if (readEncryptedValue("notifylist", "").isNotEmpty()) {
            try {
                val defaultString = defaultArray.toString()
                JSONArray(readEncryptedValue("notifylist", defaultString))
            } catch (_: Exception) {
                defaultArray
            }
        } else {
            defaultArray
        }
    }

    /**
     * A stored value that is not a JSON array makes the JSONArray constructor throw to the caller;
     * nothing stored gives an empty array.
     */
    fun prefGetServerList(): JSONArray {
        return JSONArray(readEncryptedValue("serverlist", "[]"))
    }

    private fun prefWriteNotificationBackupArray(data: JSONArray) {
        val dataToString = data.toString()
        writeEncryptedValue("notifylist", dataToString)
    }

    /**
     * The check runs asynchronously once Firebase supplies the current token; the force flag is
     * captured for that callback.
     */
    fun checkNotification(force: Boolean = false) {
        FirebaseMessaging.getInstance().token.addOnSuccessListener {
            Log.d(
                TAG,
                "checkNotification: force  $force"
            )
            Log.d(
                TAG,
                "checkNotification:it  $it "
            )
            Log.d(
                TAG,
                "checkNotification: fbtoken  $firebaseToken "
            )
            Log.d(
                TAG,
                "checkNotification:fbtokenlog  $firebaseToken "
            )
            // Registers when forced, when the current token differs from the stored one, or when
            // the stored token differs from the logged one; e.g. current "A", stored "A", logged
            // "A" and force false skips registration.
            if ((force || it != firebaseToken || firebaseToken != firebaseTokenLog)) {
                registerNotification()
            }
        }
    }

    /**
     * Only servers whose build parses to 11500 or more get a registration; a fresh token is
     * fetched, a null one is skipped, and the call runs in the main-thread scope.
     */
    private fun registerNotification() {
        if (build != "") {
            if (build.toInt() >= 11500) {
                FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                    token ?: return@addOnSuccessListener
                    scope.launch {
                        Log.d(
                            TAG,
                            "registerNotification: inside launch"
                        )
                        Log.d(
                            TAG,
                            "registerNotification: $token "
                        )
                        val encodedNotification =
                            NotificationUtil.encodeEnabledNotification(this@AppDelegate)
                        // register firebase token
                        NotificationUtil.registerNotification(
                            token,
                            encodedNotification,
                        )
                    }
                }
            }
        }
    }

    /**
     * preLogoutProcedure runs first; if unregistration fails,
     * confirmLogoutOnNotificationUnRegistration receives a lambda that finishes logout, and logout
     * completes only if the caller invokes it.
     */
    fun logout(
        preLogoutProcedure: () -> Unit,
        postLogoutSuccessfulNotificationUnRegistration: () -> Unit,
        confirmLogoutOnNotificationUnRegistration: (() -> Unit) -> Unit
    ) {
        scope.launch {
            preLogoutProcedure()
            // A true result also covers every case where no server call was needed.
            if (unregisterNotification()) {
                backupNotificationSettings()
                commonLogoutProcedure()
                postLogoutSuccessfulNotificationUnRegistration()
            } else {
                confirmLogoutOnNotificationUnRegistration {
                    backupNotificationSettings()
                    commonLogoutProcedure()
                    postLogoutSuccessfulNotificationUnRegistration()
                }
            }
        }
    }

    /**
     * Finishes logout locally without a server unregistration call, saving notification settings
     * before credentials are cleared.
     */
    fun logoutForFailedAppLock(postLogoutProcedure: () -> Unit) {
        backupNotificationSettings()
        // If role is manager or notification is not required after logout
        // then delete firebase related credentials as notifications are un registered
        if (role.equals("manager", ignoreCase = true) || !prefGetNotifyAfterLogout()) {
            deleteFirebaseCredentials()
        }
        commonLogoutProcedure()
        postLogoutProcedure()
    }

    /**
     * Clears app-lock data, the API key (so loginFlag becomes false), role, user, build ("0"),
     * user name and server time zone; server name, port and device ID are left in place.
     */
    private fun commonLogoutProcedure() {
        AppticsEvents.addEvent(ZAEvents.settings.logout)
        LoginModuleUtil.logoutClicked = true
        settingUtil?.appLockInstance?.clearAllAppLockData()
        settingUtil?.appLockInstance?.clearAppLockForUserSignOut()
        prefWriteApiKey("")
        prefWriteKey("", "", "0")
        prefWriteUserName("")
        prefWriteServerTimeZone("")
        ServerDetailsObject.hasData = false
        ServerDetailsObject.cancelOngoingJob()
    }

    /**
     * Rebuilds the backup without the current server's entry, appends the current alert flags,
     * then turns all five alerts on, turns notify-after-logout off and empties the notification
     * tray.
     */
    private fun backupNotificationSettings() {
        val tempArray = prefGetNotificationBackupArray()
        val updatedArray = JSONArray()
        val notificationBackupArrayLength = tempArray.length()
        for (i in 0 until notificationBackupArrayLength) {
            try {
                val tempObj = tempArray.getJSONObject(i)
                // When "server" is absent it falls back to serverName, so that entry is treated
                // as belonging to the current server.
                val tempServer = tempObj.optString("server", serverName)
                val tempUser = tempObj.optString("user")
                val tempPort = tempObj.optString("port")
                // An entry is dropped only when server, user and port all match the current ones;
                // the current settings are appended again below.
                if (!(tempServer == serverName && tempUser == user && tempPort == serverPort)) {
                    // For example, the default [{}] entry gets server serverName and empty user
                    // and port, so it is kept unless the current user and port are both empty.
                    updatedArray.put(tempObj)
                }
            } catch (_: Exception) {
            }
        }
        try {
            val updateObj = JSONObject()
            updateObj.put("server", serverName)
            updateObj.put("user", userName)
            updateObj.put("port", serverPort)
            updateObj.put("healthcrit", healthCritical)
            updateObj.put("healthwarn", healthWarning)
            updateObj.put("healthclear", healthClear)
            updateObj.put("availup", availUp)
            updateObj.put("availdown", availDown)
            updateObj.put("notifylogout", notifyAfterLogout)
            updatedArray.put(updateObj)
        } catch (_: Exception) {
        }
        prefWriteNotificationBackupArray(updatedArray)
        // Resets the persisted flags and, through updateNotify, the in-memory copies as well.
        updateNotify(hc = true, hw = true, hcl = true, aup = true, adown = true)
        prefWriteNotifyAfterLogout(false)
        clearNotificationTray()
    }

    /**
     * cancelAll removes only the notifications this app has posted.
     */
    private fun clearNotificationTray() {
        if (appDelegateInstance != null) {
            val manager =
                getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
            manager?.cancelAll()
        }
    }

    /**
     * The first entry whose server, user and port all equal the current values wins; with no match
     * the flags stay as they are, and a missing key in a matching entry reads as false.
     */
    fun restoreNotificationSettings() {
        val tempArray = prefGetNotificationBackupArray()
        val arrayLength = tempArray.length()
        for (i in 0 until arrayLength) {
            try {
                val configObj = tempArray.getJSONObject(i)
                // Unlike the backup, a missing server here reads as "", so such an entry never
                // matches a non-empty serverName.
                val tempServer = configObj.optString("server")
                val tempUser = configObj.optString("user")
                val tempPort = configObj.optString("port")
                if (tempServer == serverName && tempUser == user && tempPort == serverPort) {
                    prefWriteHealthWarning(configObj.optBoolean("healthwarn"))
                    prefWriteHealthCritical(configObj.optBoolean("healthcrit"))
                    prefWriteHealthClear(configObj.optBoolean("healthclear"))
                    prefWriteAvailDown(configObj.optBoolean("availdown"))
                    prefWriteAvailUp(configObj.optBoolean("availup"))
                    prefWriteNotifyAfterLogout(configObj.optBoolean("notifylogout"))
                    break
                }
            } catch (_: Exception) {
            }
        }
        // Runs even when nothing matched, so the in-memory copies always end equal to the
        // persisted flags.
        updateTempNotify()
    }

    @Suppress("KotlinConstantConditions")
    private suspend fun unregisterNotification(): Boolean {
        // Builds below 11500 never registered, so there is nothing to remove; for example, build
        // "0" after a logout returns true here.
        if (build.isEmpty() || build.toInt() < 11500) {
            return true
        }
        // When notifications should continue after logout, the stored token and the server
        // registration are both kept.
        if (prefGetNotifyAfterLogout()) {
            return true
        }
        // The stored token is cleared before the device ID check, so it is empty even when no
        // server call follows.
        prefWriteFirebaseToken("")
        if (deviceID.isEmpty()) {
            return true
        }
        val serviceKey = apiKey
        return try {
            val cm =
                this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // Offline logout is allowed, and "YES" is stored under deletekey instead of making the
            // call.
            if (!cm.isNetworkAvailable()) {
                prefWriteDeleteKey("YES")
                return true
            }
            val service = API.service
            val result =
                service.unregisterNotification(serviceKey, deviceId = deviceID)
            // Parsing the reply is the success test: a non-JSON reply throws and the catch returns
            // false.
            JSONObject(result)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * deleteToken runs asynchronously, so only exceptions thrown by the call itself are caught;
     * the stored token is cleared right after.
     */
    fun deleteFirebaseCredentials() {
        try {
            FirebaseMessaging.getInstance().deleteToken()
            prefWriteFirebaseToken("")
        } catch (_: Exception) {
        }
    }

    /**
     * A clean device stores ISROOTED as "false", which keeps the foreground observer checking on
     * later starts.
     */
    private fun isRootedDevice() {
        if (RootCheckWrapper.isRooted(applicationContext)) {
            setRootedAlert()
        } else {
            rootedPreferencesUtil.writeEncryptedValue("ISROOTED", "false")
        }
    }

    /**
     * Unregistration runs before clearSharedPreferences because it reads server, key and device ID
     * from the preferences that call wipes; ISROOTED is written last, in the store that survives
     * the wipe.
     */
    private fun setRootedAlert() {
        removeNotificationsAfterGettingRooted()

        LoginModuleUtil.logoutClicked = true
        AppLockUtil.setAppContext(this)
        AppLockUtil.clearAllAppLockSettings()
        AppLockUtil.clearAppLockData()
        clearSharedPreferences(applicationContext)
        val securityAlertIntent = Intent(applicationContext, SecurityAlertActivity::class.java)
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
        securityAlertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(securityAlertIntent)
        rootedPreferencesUtil.writeEncryptedValue("ISROOTED", "true")
    }

    private fun removeNotificationsAfterGettingRooted() {
        // Token deletion happens only the first time, since the marker lives in the rooted store
        // that no reset clears.
        if (rootedPreferencesUtil.readEncryptedValue("IS_NOTIFICATION_STOPPED", "false") == "false") {
            rootedPreferencesUtil.writeEncryptedValue("IS_NOTIFICATION_STOPPED", "true")
            deleteFirebaseCredentials()
        }
        // Overwrites the fields with stored values and "" defaults, not the defaults
        // loadPreference uses, and stops when there is no API key or server.
        serverName = readEncryptedValue("pos", "")
        serverPort = readEncryptedValue("port", "")
        if (prefGetApiKey().isEmpty() || serverName.isEmpty()) return

        val deviceId = readEncryptedValue("deviceId", "")
        // Key and device ID are captured in locals so the request uses the values read now, even
        // though the preferences are cleared before the coroutine runs.
        val apiKey = apiKey

        if (deviceId.isEmpty()) return

        API.initialize()

        // Dispatchers.Main posts the block, so the request starts after setRootedAlert has
        // returned; any failure is ignored.
        scope.launch {
            try {
                API.service.unregisterNotification(
                    key = apiKey,
                    deviceId = deviceId
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Wipes the main store and three login-module stores; apm_rooted_shared_preferences is not
     * among them.
     */
    private fun clearSharedPreferences(context: Context) {
        val serverAppPreferences: SharedPreferences = context.getSharedPreferences("apm_shared_preferences", Context.MODE_PRIVATE)
        serverAppPreferences.edit().clear().apply()

        val loginModuleConfigPreferences: SharedPreferences = context.getSharedPreferences("login_configuration_preference", Context.MODE_PRIVATE)
        loginModuleConfigPreferences.edit().clear().apply()

        val currentServerPreferences: SharedPreferences = context.getSharedPreferences("login_current_server_preference", Context.MODE_PRIVATE)
        currentServerPreferences.edit().clear().apply()

        val serverListPreferences: SharedPreferences = context.getSharedPreferences("login_server_list_preference", Context.MODE_PRIVATE)
        serverListPreferences.edit().clear().apply()
    }

}
