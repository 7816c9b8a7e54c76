/*
 * Tests the alarm details screen against a fresh MonitoringServer per test. Each case signs in,
 * opens alarmDetailsFragment on the navigation graph with a resourceID, and waits until the
 * content view shows. Button taps send requests to the server. The server's live data is then read
 * back through alarm to check what each request changed, next to the texts the screen shows
 * afterwards.
 */
package com.calvodex.apm.modules.common.alarmDetails

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.R
import com.calvodex.apm.TestSupport
import com.calvodex.apm.modules.alarms.AlarmScreens
import com.calvodex.apm.utils.application.AppDelegate
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.server.MonitoringServer

@RunWith(AppTestRunner::class)
class AlarmDetailsTest {
    private lateinit var server: MonitoringServer
    private lateinit var screens: AlarmScreens

    @Before
    fun setUp() {
        server = TestSupport.startServer()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Signing in comes before AlarmScreens is built, because building it sets the graph and runs
     * the main looper, so the screen's first load already finds the stored log-in.
     */
    private fun open(resourceID: String, user: String = "admin"): View {
        AlarmScreens.signIn(server, user)
        screens = AlarmScreens(R.id.alarmDetailsFragment, bundleOf("resourceID" to resourceID))
        AlarmScreens.waitFor { view(R.id.content).visibility == View.VISIBLE }
        return screens.screen.requireView()
    }

    private fun view(id: Int): View = screens.screen.requireView().findViewById(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()

    /**
     * Reads the server's current data on every call, so it reflects what the app's requests
     * changed; first throws if no alarm has that resourceId.
     */
    private fun alarm(resourceId: String): JSONObject {
        val alarms = server.data().getJSONArray("alarms")
        return (0 until alarms.length()).map { alarms.getJSONObject(it) }.first { it.getString("resourceId") == resourceId }
    }

    @Test
    fun detailsShowTheAlarmsMessageAndMonitor() {
        open("10000105")
        assertEquals("orders-db", text(R.id.name))
        assertEquals("MySQL", text(R.id.type))
        assertEquals("admin", text(R.id.technician))
        // The root cause analysis is loaded into a WebView as data, so the check reads the HTML
        // the shadow recorded.
        val rca = shadowOf(view(R.id.root_cause_analysis) as android.webkit.WebView).lastLoadDataWithBaseURL.data
        assertTrue(rca, rca.contains(alarm("10000105").getString("message")))
    }

    @Test
    fun acknowledgeAndUnacknowledgeChangeTheServerAndTheDetails() {
        open("10000103")
        assertEquals("Acknowledge", text(R.id.btn_ack_text))
        view(R.id.btn_ack).performClick()
        AlarmScreens.waitFor { text(R.id.technician) == "admin" }
        assertEquals("admin", alarm("10000103").getString("technician"))
        // lastActionMethod holds the HTTP method of the last action request, to be compared with
        // the GET case below.
        assertEquals("POST", alarm("10000103").getString("lastActionMethod"))
        assertEquals("Unacknowledge", text(R.id.btn_ack_text))

        view(R.id.btn_ack).performClick()
        AlarmScreens.waitFor { text(R.id.btn_ack_text) == "Acknowledge" }
        assertEquals("None", alarm("10000103").getString("technician"))
        assertEquals("None", text(R.id.technician))
    }

    @Test
    fun clearChangesTheServerAndTheDetails() {
        open("10000113")
        view(R.id.btn_clear).performClick()
        AlarmScreens.waitFor { view(R.id.btn_clear).visibility == View.GONE }
        assertEquals("clear", alarm("10000113").getString("severity"))
        assertEquals("Clear", text(R.id.severity))
    }

    @Test
    fun belowBuild15780TheActionIsSentByGet() {
        // Calls signIn directly rather than open, because open would sign in again with the
        // server's own build number and drop the "15000" override.
        AlarmScreens.signIn(server, build = "15000")
        screens = AlarmScreens(R.id.alarmDetailsFragment, bundleOf("resourceID" to "10000103"))
        AlarmScreens.waitFor { view(R.id.content).visibility == View.VISIBLE }
        view(R.id.btn_ack).performClick()
        AlarmScreens.waitFor { text(R.id.technician) == "admin" }
        assertEquals("GET", alarm("10000103").getString("lastActionMethod"))
    }

    @Test
    fun theDemoUserIsToldActionsAreDisabledAndNothingChanges() {
        open("10000103", "demo")
        view(R.id.btn_ack).performClick()
        // For the demo user the tap shows an alert instead of changing the alarm, which the
        // unchanged technician below confirms.
        AlarmScreens.waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        val message = shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).message.toString()
        assertTrue(message, message.contains("disabled for online demo"))
        assertEquals("None", alarm("10000103").getString("technician"))
    }

    @Test
    fun shareBuildsTheAlarmTextWithItsLink() {
        open("10000103")
        assertEquals(View.VISIBLE, view(R.id.fab).visibility)
        view(R.id.fab).performClick()
        // The tap starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent carrying the text,
        // so the text is read from that inner intent.
        val chooser = shadowOf(screens.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("Name : shop-home"))
        assertTrue(text, text.contains("Message : shop-home is down: HTTP 503"))
        // The link is built from the server's port and the alarm's resource id with a suffix, so
        // it differs with each run's free port.
        assertTrue(text, text.endsWith("https://127.0.0.1:${server.port}/fault/AlarmDetails.do?method=traversePage&tab=tabOne&entity=10000103_402"))
    }

    @Test
    fun theAllowUrlRestrictionHidesShare() {
        // Stored before open, so the restriction is already in place when the screen is built.
        AppDelegate.getAppDelegateInstance().writeEncryptedValue("allow_url", "false")
        open("10000103")
        assertEquals(View.GONE, view(R.id.fab).visibility)
    }

    @Test
    fun theLinkedMonitorGroupOrInsightItemOpens() {
        // Each row gives an alarm's resource id, the destination its linked button should reach,
        // and the is_application value that destination should receive.
        val expected = listOf(
            Triple("10000103", R.id.monitorDetailsFragment, true),
            Triple("10000001", R.id.monitorGroupDetailsFragment, true),
            Triple("30000003", R.id.nav_apm_insight_details, true),
            Triple("30000011", R.id.nav_apm_insight_details, false),
        )
        // Each pass signs in and builds a new AlarmScreens. Linked screens are blank fragments
        // there, so only the destination and its arguments are checked.
        for ((resourceId, destination, isApplication) in expected) {
            open(resourceId)
            view(R.id.btn_open_linked).performClick()
            AlarmScreens.waitFor { screens.nav.currentDestination?.id == destination }
            val args = screens.nav.currentBackStackEntry!!.arguments!!
            assertEquals(resourceId, args.getString("resource_id"))
            if (destination == R.id.nav_apm_insight_details) assertEquals(isApplication, args.getBoolean("is_application"))
        }
    }
}
