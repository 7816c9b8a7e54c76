/*
 * Receives Firebase Cloud Messaging callbacks and turns incoming messages into system
 * notifications that open LoginActivity. onMessageReceived wraps the message's data map and
 * notification body into one JSON payload, and createNotification builds, logs and posts the
 * notification under a random id. On Android 8 and later a high-importance channel, created on
 * demand by the companion, governs sound and vibration. On older versions the user's stored sound
 * and vibration preferences are applied to each notification. onNewToken only triggers
 * re-registration through the app delegate.
 */
package com.calvodex.apm.utils.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.calvodex.apm.R
import com.calvodex.apm.modules.common.LoginActivity
import com.calvodex.apm.utils.application.AppDelegate.Companion.appDelegateInstance
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import org.json.JSONObject
import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        /**
         * Read once, when the companion is first used, so the app delegate instance must already
         * exist by then.
         */
        val title = appDelegateInstance.getString(R.string.app_name)
        /**
         * Android reads this as alternating off and on durations in milliseconds, starting with a
         * delay: wait 100, vibrate 200, pause 300 and so on, 2800 ms in total.
         */
        val vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        /**
         * Returns an existing channel with this id unchanged and creates one only when none
         * exists, so the name, importance and vibration set here take effect only on first
         * creation. It uses API 26 classes and is only called on Android 8 and later.
         */
        fun initNotificationChannel(notificationManager: NotificationManager, id: String): NotificationChannel {
            var channel = notificationManager.getNotificationChannel(id)
            if (channel == null) {
                channel = NotificationChannel(id, title, NotificationManager.IMPORTANCE_HIGH)
                channel.enableVibration(true)
                channel.vibrationPattern = vibrationPattern
                notificationManager.createNotificationChannel(channel)
            }
            return channel
        }

    }

    /**
     * Looked up on the first received message and reused afterwards; createNotification relies on
     * it already being set.
     */
    private var notificationManager: NotificationManager? = null

    // A refreshed token is re-registered only for a logged-in user that registered before
    override fun onNewToken(token: String) {
        val appIns = appDelegateInstance
        if (appIns.loginFlag && appIns.prefGetFirebaseTokenLog().isNotEmpty()) {
            appIns.checkNotification(false)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (notificationManager == null) {
            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        // FCM calls this for notification messages only while the app is in the foreground. Any
        // exception here or in createNotification is swallowed, and the message is dropped without
        // notice.
        try {

            val rawPayload = JSONObject()
            // The payload takes the shape {"data": {...}, "message": body}; a message without a
            // notification part builds the payload but posts nothing.
            if (remoteMessage.data.isNotEmpty()) rawPayload.put("data", JSONObject(remoteMessage.data as Map<*, *>))
            if (remoteMessage.notification != null) {
                rawPayload.put("message", remoteMessage.notification!!.body)
                createNotification(rawPayload)
            }
        } catch (e: Exception) {
        }
    }

    private fun createNotification(jsonObject: JSONObject) {
        try {
            var type: String? = null
            val title_app = getString(R.string.app_name)
            val CHANNEL_ID = resources.getString(R.string.default_notification_channel_id)
            var zaMsg = jsonObject.optString("message")
            // One random value serves as both the PendingIntent request code and the notification
            // id. Each notification is therefore posted separately instead of replacing the
            // previous one, and FLAG_UPDATE_CURRENT does not overwrite another notification's
            // intent extras.
            val ID = Random().nextInt()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                initNotificationChannel(notificationManager!!, CHANNEL_ID)
                val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, CHANNEL_ID)
                val intent = Intent(this, LoginActivity::class.java)
                // A service has no task of its own, so NEW_TASK is required to start an activity;
                // CLEAR_TASK also drops any existing task so LoginActivity becomes its root.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // LoginActivity receives the whole JSON payload as a string under fcm_payload.
                intent.putExtra("fcm_payload", jsonObject.toString())
                // FLAG_IMMUTABLE is required when targeting Android 12 and later.
                val pendingIntent = PendingIntent.getActivity(this, ID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                notificationBuilder.apply {
                    setContentTitle(title_app)
                    setSmallIcon(getNotificationIcon(notificationBuilder))
                    setContentText(jsonObject.optString("message"))
                    // On Android 8 and later the channel's settings decide sound and vibration, so
                    // the user's stored preferences are not consulted in this branch.
                    setDefaults(Notification.DEFAULT_ALL)
                    setAutoCancel(true)
                    setContentIntent(pendingIntent)
                    setStyle(NotificationCompat.BigTextStyle().bigText(jsonObject.optString("message")))
                }
                val data = JSONObject()
                // This branch records the raw message text in the event, while the pre-Android 8
                // branch records a derived type.
                data.put("Notification_Received", zaMsg)
                AppticsEvents.addEvent(ZAEvents.APM_Notifications.ZA_Notification_Received, data)
                val notification_new = notificationBuilder.build()
                notificationManager!!.notify(ID, notification_new)
            } else {
                // Before Android 8 the channel id is ignored, and each notification carries its
                // own sound and vibration settings.
                val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
                val intent = Intent(this, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("fcm_payload", jsonObject.toString())
                val pendingIntent = PendingIntent.getActivity(this, ID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                notificationBuilder.apply {
                    setContentTitle(title_app)
                    setSmallIcon(getNotificationIcon(notificationBuilder))
                    setContentText(jsonObject.optString("message"))
                    setAutoCancel(true)
                    setContentIntent(pendingIntent)
                    setStyle(NotificationCompat.BigTextStyle().bigText(jsonObject.optString("message")))
                }
                if (appDelegateInstance.prefReadNotificationVibrationStatus()) {
                    notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE)
                    notificationBuilder.setVibrate(vibrationPattern)
                }
                if (appDelegateInstance.prefReadNotificationSoundStatus()) {
                    notificationBuilder.setDefaults(Notification.DEFAULT_SOUND)
                    notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                }
                // The checks run in order, the first match wins, and contains is case-sensitive. A
                // message such as "Critical: site unreachable" gives type Critical; when nothing
                // matches, the whole message text is recorded.
                if (jsonObject.optString("message").contains("Critical")) {
                    type = "Critical"
                } else if (jsonObject.optString("title").contains("warning")) {
                    type = "warning"
                } else if (jsonObject.optString("title").contains("clear")) {
                    type = "clear"
                } else if (jsonObject.optString("title").contains("Down")) {
                    type = "Down"
                } else if (jsonObject.optString("title").contains("Up")) {
                    type = "Up"
                } else {
                    type = zaMsg
                }
                val data = JSONObject()
                data.put("Notification_Received", type)
                AppticsEvents.addEvent(ZAEvents.APM_Notifications.ZA_Notification_Received, data)
                val notification_new = notificationBuilder.build()
                notificationManager!!.notify(ID, notification_new)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the same drawable whatever builder is passed.
     */
    private fun getNotificationIcon(notificationBuilder: NotificationCompat.Builder): Int {
        return R.drawable.ic_apm_notification
    }
}
