/*
 * Checks how incoming push messages are handled. Each test starts a server and signs in as admin,
 * then hands extras to the app's messaging service as a RECEIVE intent. It then reads what
 * NotificationManager posted. A message with a notification body must post on the default channel.
 * Tapping that notification must open LoginActivity, which leads to MainActivity and the details
 * of the alarm named in the message. A message without a notification part posts nothing.
 */
package com.calvodex.apm.utils.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.R
import com.calvodex.apm.TestSupport
import com.calvodex.apm.modules.common.LoginActivity
import com.calvodex.apm.modules.common.MainActivity
import com.calvodex.apm.utils.application.AppDelegate
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.server.MonitoringServer

@RunWith(AppTestRunner::class)
class PushNotificationTest {
    /**
     * The application context is taken as the app's own AppDelegate.
     */
    private val app = ApplicationProvider.getApplicationContext<AppDelegate>()
    private lateinit var server: MonitoringServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.signIn(server, "admin")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Notifications are read back from the NotificationManager's Robolectric shadow.
     */
    private fun posted() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Hands a message to the service as the host delivers it: to the app's MESSAGING_EVENT
     * service, as a RECEIVE intent with the message's extras.
     */
    @Suppress("UNCHECKED_CAST")
    private fun deliver(vararg extras: Pair<String, String>) {
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        // single() requires exactly one service for the messaging event, so the test uses
        // whichever class the manifest declares.
        val name = app.packageManager.queryIntentServices(event, 0).single().serviceInfo.name
        val service = Robolectric.setupService(Class.forName(name) as Class<FirebaseMessagingService>)
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
        extras.forEach { intent.putExtra(it.first, it.second) }
        // handleIntent processes the intent as FirebaseMessagingService does on delivery.
        service.handleIntent(intent)
        // Work queued on the main looper runs before the test checks what was posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anAlarmMessageIsPostedAndItsTapOpensThatAlarmAfterLogIn() {
        // "source" carries the alarm id that the tap is later expected to open.
        deliver("google.message_id" to "m1", "gcm.n.e" to "1", "gcm.notification.body" to "Critical: Web Server is down", "source" to "10000103")

        val notification = posted().single()
        assertEquals("Critical: Web Server is down", notification.extras.getString(Notification.EXTRA_TEXT))
        // The notification must use the channel id from the app's resources.
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.channelId)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        // MainActivity is built from the intent LoginActivity started after it.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        // The alarm details open asynchronously, so the test waits for that destination.
        TestSupport.waitUntil { main.navController.currentDestination?.id == R.id.alarmDetailsFragment }
        assertEquals("10000103", main.navController.currentBackStackEntry!!.arguments!!.getString("resourceID"))
    }

    @Test
    fun aMessageWithoutANotificationPartPostsNothing() {
        deliver("google.message_id" to "m2", "source" to "10000103")
        // With no notification keys among the extras, nothing is posted.
        assertTrue(posted().isEmpty())
    }
}
