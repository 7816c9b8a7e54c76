/*
 * Registers the device's Firebase token and the chosen notification types with the backend, and
 * encodes those types as a colon-separated code string. On response code 4000,
 * registerNotification stores the returned device id, token and notification flags in the app
 * delegate. It logs an Apptics event that tells a first registration apart from a settings change.
 * A missing network, any other code or an exception shows an error toast and yields false.
 * encodeEnabledNotification reads the same delegate flags that a successful registration saves
 * through updateNotify.
 */
package com.calvodex.apm.utils.notifications

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import com.calvodex.apm.R
import com.calvodex.apm.api.API
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.application.AppDelegate.Companion.appDelegateInstance
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import org.json.JSONObject

object NotificationUtil {
    /**
     * Captured once, when the object is first accessed.
     */
    private val appIns: AppDelegate = appDelegateInstance
    suspend fun registerNotification(firebaseDeviceToken: String, enabledNotifications: String): Boolean {
        try {
            val cm = appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (!cm.isNetworkAvailable()) {
                Toast.makeText(appIns, R.string.no_network_connectivity, Toast.LENGTH_SHORT).show()
                // The placeholder "-" marks that an attempt happened. It is written only when no
                // log exists, so a real logged token is kept.
                if (appIns.firebaseTokenLog.isEmpty()) {
                    appIns.prefWriteFirebaseTokenLog("-")
                }
                return false
            }
            val registerNotificationResponse = API.service.registerNotification(
                firebaseDeviceToken = firebaseDeviceToken,
                enabledNotifications = enabledNotifications,
            )
            val jsonObject = JSONObject(registerNotificationResponse)
            // A missing code defaults to 0 and takes the failure branch. A non-numeric code throws
            // NumberFormatException and ends in the catch block.
            val response_code = jsonObject.optString("response-code", "0")
            val rescode = response_code.toInt()
            // A missing response object or result array throws here whatever the code. An empty
            // result array yields null and only throws when the 4000 branch reads DeviceId.
            val jsonotifyObj = jsonObject.optJSONObject("response")
            val res_array = jsonotifyObj!!.optJSONArray("result")
            val jsonobjres_data = res_array!!.optJSONObject(0)
            when (rescode) {
                4000 -> {
                    val deviceid = jsonobjres_data.optString("DeviceId")
                    if (deviceid.isNotEmpty()) {
                        // firebaseToken is still empty on a first registration, so this check must
                        // run before prefWriteFirebaseToken below stores the new token.
                        if (appIns.firebaseToken.isEmpty()) {
                            AppticsEvents.addEvent(ZAEvents.APM_Notifications.ZA_NOTIFICATION_PNS_REGISTERED_SUCCESSFULLY)
                        } else {
                            val data = JSONObject()
                            data.put("notify_settings", enabledNotifications)
                            AppticsEvents.addEvent(ZAEvents.APM_Notifications.ZA_NOTIFICATION_SETTINGS_CHANGED_SUCCESSFULLY, data)
                        }
                        appIns.prefWriteDeviceID(deviceid)
                        // Persists the current five notification flags after the backend has
                        // accepted them.
                        appIns.updateNotify(appIns.hc, appIns.hw, appIns.hcl, appIns.adown, appIns.aup)

                        // save firebase_device token to sharedPreference
                        appIns.prefWriteFirebaseToken(firebaseDeviceToken)

                        // save firebase_device token to sharedPreference for log
                        appIns.prefWriteFirebaseTokenLog(firebaseDeviceToken)
                        Toast.makeText(appIns, R.string.notifications_registered_successfully, Toast.LENGTH_SHORT).show()

                        // clear the stopped-notification flag after a successful registration
                        if (appIns.rootedPreferencesUtil
                                .readEncryptedValue("IS_NOTIFICATION_STOPPED", "false") != "false"
                        ) {
                            appIns.rootedPreferencesUtil.writeEncryptedValue("IS_NOTIFICATION_STOPPED", "false")
                        }
                    }
                    // Reached on every 4000 response, so the call returns true even when no
                    // DeviceId came back and nothing else was stored.
                    appIns.writeEncryptedValue("isNotificationSettingModified", "true")
                    return true
                }
                else -> {
                    // Same first-registration versus settings-change split as the success branch,
                    // judged by whether a token was stored earlier.
                    if (appIns.firebaseToken.isEmpty()) {
                        AppticsEvents.addEvent(ZAEvents.APM_Notifications.ZA_NOTIFICATION_PNS_REGISTERED_FAILURE)
                    } else {
                        val data = JSONObject()
                        data.put("notify_settings", enabledNotifications)
                        AppticsEvents.addEvent(ZAEvents.APM_Notifications.ZA_NOTIFICATION_SETTINGS_CHANGED_FAILURE, data)
                    }
                    Toast.makeText(appIns, R.string.notificationerr, Toast.LENGTH_SHORT).show()
                }
            }
        } catch (exception: Exception) {
            // The catch always logs a registration failure, even when the call was a settings
            // change.
            AppticsEvents.addEvent(ZAEvents.APM_Notifications.ZA_NOTIFICATION_PNS_REGISTERED_FAILURE)
            Toast.makeText(appIns, R.string.notificationerr, Toast.LENGTH_SHORT).show()
            if (appIns.firebaseTokenLog.isEmpty()) {
                appIns.prefWriteFirebaseTokenLog("-")
            }
        }
        // Reached after any non-4000 code or any exception.
        return false
    }

        /**
         *  Encodes the enabled notification types as a colon-separated list of codes.
         */
        fun encodeEnabledNotification(appIns: AppDelegate): String {
            // Codes are appended in the fixed order H1, H4, H5, A5, A1 for hc, hw, hcl, aup and
            // adown. For example, hc, hcl and adown set gives H1:H5:A1, and no flag set gives an
            // empty string.
            var enstr = ""
            if (appIns.hc) {
                enstr = "H1"
            }
            if (appIns.hw) {
                if (enstr == "") {
                    enstr = "H4"
                } else {
                    enstr = "$enstr:H4"
                }
            }
            if (appIns.hcl) {
                if (enstr == "") {
                    enstr = "H5"
                } else {
                    enstr = "$enstr:H5"
                }
            }
            if (appIns.aup) {
                if (enstr == "") {
                    enstr = "A5"
                } else {
                    enstr = "$enstr:A5"
                }
            }
            if (appIns.adown) {
                enstr = if (enstr == "") {
                    "A1"
                } else {
                    "$enstr:A1"
                }
            }
            return enstr
        }
}
