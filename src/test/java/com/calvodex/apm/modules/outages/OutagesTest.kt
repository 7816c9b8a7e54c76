/*
 * Checks the outages screen against a fresh server. The first test signs in and waits for the list
 * to fill. It then expects the shown names to equal the critical alarms in the server's data,
 * without group entries and in the same order, and expects a tap on the top row to open monitor
 * details with that row's id. The second test signs in as the demo user on an old build and
 * expects an info message in place of the list, with no refresh button.
 */
package com.calvodex.apm.modules.outages

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.R
import com.calvodex.apm.TestSupport
import com.calvodex.apm.modules.alarms.AlarmScreens
import com.calvodex.apm.modules.alarms.AlarmScreens.Companion.alarmNames
import com.calvodex.apm.modules.alarms.AlarmScreens.Companion.shownNames
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w480dp-h1600dp")
class OutagesTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server, stopped
     * again in tearDown.
     */
    private val server = TestSupport.startServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun outagesListTheCriticalMonitorsNewestFirstAndOpenTheMonitor() {
        AlarmScreens.signIn(server)
        val screens = AlarmScreens(R.id.nav_outages, null)
        val list = screens.screen.requireView().findViewById<RecyclerView>(R.id.recycler_view_list)
        // The list loads after the screen opens, so comparing before it is visible and holds a row
        // would read an incomplete list.
        AlarmScreens.waitFor { list.visibility == View.VISIBLE && list.childCount > 0 }
        // The expected names come from the same server data the screen reads, so the check follows
        // that data rather than fixed names.
        assertEquals(alarmNames(server.data(), "critical", skipGroups = true), shownNames(list))

        list.getChildAt(0).performClick()
        AlarmScreens.waitFor { screens.nav.currentDestination?.id == R.id.monitorDetailsFragment }
        // The top row must therefore be the monitor with id 10000103 in the server's data.
        assertEquals("10000103", screens.nav.currentBackStackEntry!!.arguments!!.getString("resource_id"))
    }

    @Test
    fun beforeBuild16220TheDemoUserGetsTheDemoMessageWithoutRetry() {
        // Build "16000" lies below the 16220 named by the test, which selects the demo-message
        // path.
        AlarmScreens.signIn(server, "demo", build = "16000")
        val view = AlarmScreens(R.id.nav_outages, null).screen.requireView()
        AlarmScreens.waitFor { view.findViewById<View>(R.id.info_section).visibility == View.VISIBLE }
        val message = view.findViewById<TextView>(R.id.infoText).text.toString()
        assertTrue(message, message.contains("disabled for online demo"))
        // The hidden refresh button is what "without retry" means here.
        assertEquals(View.GONE, view.findViewById<View>(R.id.refreshButton).visibility)
    }
}
