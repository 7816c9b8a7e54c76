/*
 * Tests the monitor details screen and the screens it opens against a fresh MonitoringServer per
 * test. open signs in and builds a bare AppCompatActivity holding a NavHostFragment on the app's
 * graph, started at monitorDetailsFragment. The alarm details destination is replaced by a blank
 * fragment. Actions are clicks, and results are awaited by pumping the main looper with its clock
 * running. Results are then checked in the server's live data through monitor, and in the screen's
 * texts, toasts and dialogs.
 */
package com.calvodex.apm.modules.common.monitorDetails

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvodex.apm.R
import com.calvodex.apm.TestSupport
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.modules.common.monitorDetails.ping.PingDialogFragment
import com.calvodex.apm.utils.BottomSheetDialogClass
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import standin.server.MonitoringServer
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The monitor details screen and the screens it opens, against the stand-in server. */
@RunWith(AppTestRunner::class)
class MonitorDetailsTest {
    /**
     * activity, nav and host are reassigned by every open, so after a second open in one test all
     * helpers read the new screen.
     */
    private lateinit var server: MonitoringServer
    private lateinit var activity: AppCompatActivity
    private lateinit var nav: NavController
    private lateinit var host: NavHostFragment

    @Before
    fun start() {
        server = TestSupport.startServer()
    }

    @After
    fun stop() {
        server.stop()
    }

    private fun monitor(id: String): JSONObject {
        val all = server.data().getJSONArray("monitors")
        return (0 until all.length()).map { all.getJSONObject(it) }.first { it.getString("id") == id }
    }

    /** Signs in as [user] and opens the details of monitor [id] as the graph does. */
    private fun open(id: String, user: String = "admin", build: String? = null) {
        // The build override has to come after signIn, since signIn stores the server's own build
        // number.
        TestSupport.signIn(server, user)
        // as a log-in to a server of that build leaves it
        build?.let { AppDelegate.getAppDelegateInstance().prefWriteBuildNumber(it) }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // the alarm screen is the alarms area's: it opens as a blank page here
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.endsWith(".AlarmDetailsFragment")) Fragment() else super.instantiate(classLoader, className)
        }
        // Added only after the factory is set: the host's child FragmentManager uses the parent's
        // factory when it has none of its own, so that factory creates the destination fragments.
        host = NavHostFragment()
        // android.R.id.content is the activity's own content frame, so no layout is needed; as
        // primary navigation fragment the host receives back presses.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host)
            .setPrimaryNavigationFragment(host).commitNow()
        nav = host.navController
        nav.setGraph(nav.navInflater.inflate(R.navigation.mobile_navigation)
            .apply { setStartDestination(R.id.monitorDetailsFragment) }, bundleOf("resource_id" to id))
        // Either view ends the wait: content for a loaded monitor, or info_section when the screen
        // shows a message instead, as in the no-network test.
        waitShown(R.id.content, R.id.info_section)
    }

    /** Waits as TestSupport does, letting the main looper's clock run on (the screens delay). */
    private fun waitUntil(condition: () -> Boolean) = TestSupport.waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    /**
     * isShown is false when the view or any ancestor is not visible, and a missing id also gives
     * false rather than throwing.
     */
    private fun shown(id: Int) = activity.findViewById<View>(id)?.let { it.isShown } ?: false
    private fun waitShown(vararg ids: Int) = waitUntil { ids.any { shown(it) } }

    /** Taps the row of the details screen's list (performance metrics, child monitor groups). */
    private fun tapRow(label: String) {
        val rows = view<android.view.ViewGroup>(R.id.child_monitor_group)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.btn_text).text.toString() == label }.performClick()
        waitUntil { nav.currentDestination?.id != R.id.monitorDetailsFragment }
    }

    private fun listRows(): List<String> {
        val list = view<RecyclerView>(R.id.recycler_view_list)
        // Waits for both adapter items and laid-out rows, so the rows read hold loaded data rather
        // than an empty list.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        return (0 until list.childCount).map { row ->
            val v = list.getChildAt(row)
            // Joins whichever of the first, second and content TextViews a row has, with a space;
            // for example "Load Average" and "1.8" give "Load Average 1.8".
            listOfNotNull(v.findViewById<TextView>(R.id.first), v.findViewById<TextView>(R.id.second), v.findViewById<TextView>(R.id.content))
                .joinToString(" ") { it.text.toString() }
        }
    }

    /**
     * Formats a time with a fixed pattern, US locale and fixed zone; assertions using it hold only
     * while the screen formats lastPolled the same way under the test runner.
     */
    private fun polled(ms: Long) = SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("Europe/Berlin") }.format(Date(ms))

    /**
     * after is the toast count taken before the action, so a toast shown earlier in the test is
     * never mistaken for the reply.
     */
    private fun latestToast(after: Int): String {
        waitUntil { ShadowToast.shownToastCount() > after }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun detailsShowTheStandInsValuesForTwoMonitors() {
        open("10000101")
        assertEquals("web-01", text(R.id.name))
        assertEquals("Clear", text(R.id.health))
        assertEquals("Up", text(R.id.availability))
        assertEquals("100.0 %", text(R.id.today_availability))
        assertEquals("web-01.example.test", text(R.id.host_ip))
        assertEquals(polled(monitor("10000101").getLong("lastPolled")), text(R.id.last_polled))
        assertEquals(listOf("34 %", "61 %", "48 %"), listOf(text(R.id.cpu_usage), text(R.id.memory_usage), text(R.id.disk_usage)))
        val rows = view<android.view.ViewGroup>(R.id.child_monitor_group)
        assertEquals(listOf("Performance metrics", "Disks", "Services"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.btn_text).text.toString() })
        assertEquals("Unmanage", text(R.id.btn_manage_txt))

        open("10000103")
        assertEquals("shop-home", text(R.id.name))
        assertEquals("Critical", text(R.id.health))
        assertEquals("Down", text(R.id.availability))
        assertEquals("97.24 %", text(R.id.today_availability))
        assertEquals("shop.example.test", text(R.id.host_ip))
        // no CPU, memory or disk figures for a URL monitor: the usage row is hidden
        assertFalse(shown(R.id.usage_group))
    }

    @Test
    fun performanceMetricsListTheMonitorsAttributes() {
        open("10000102")
        // After tapRow the details screen has been replaced, so name is read from the destination
        // screen.
        tapRow("Performance metrics")
        assertEquals("web-02", text(R.id.name))
        assertEquals(listOf("Load Average 1.8", "Memory Utilization 88%"), listRows())
    }

    @Test
    fun childMonitorsListTheirMonitorsAndAttributes() {
        open("10000101")
        tapRow("Disks")
        assertEquals(listOf("C:", "D:"), listRows())
        // Index 1 is the second laid-out row, "D:", and tapping it opens performance metrics for
        // that child monitor.
        view<RecyclerView>(R.id.recycler_view_list).getChildAt(1).performClick()
        waitUntil { nav.currentDestination?.id == R.id.performanceMetricsFragment }
        assertEquals("D:", text(R.id.name))
        assertEquals(listOf("Used 44%", "Free 112.0GB"), listRows())
    }

    @Test
    fun pollNowShowsTheReplyAndTheNewPollTime() {
        open("10000104")
        // Read before the click, so the increase shows that the poll request reached the server.
        val before = monitor("10000104").getLong("lastPolled")
        val toasts = ShadowToast.shownToastCount()
        view<View>(R.id.btn_poll_now).performClick()
        assertEquals("Polling of apache-front started. The data will be updated shortly.", latestToast(toasts))
        val after = monitor("10000104").getLong("lastPolled")
        assertTrue(after > before)
        waitUntil { text(R.id.last_polled) == polled(after) }
    }

    @Test
    fun pingShowsTheStandInsOutput() {
        open("10000108")
        view<View>(R.id.btn_ping).performClick()
        waitUntil { nav.currentDestination?.id == R.id.pingDialogFragment }
        // The ping dialog is a destination of the graph, so it lives in the host's child manager;
        // single fails if there are none or several.
        val ping = host.childFragmentManager.fragments.filterIsInstance<PingDialogFragment>().single()
        val content = ping.requireView().findViewById<WebView>(R.id.content)
        waitUntil { content.visibility == View.VISIBLE }
        assertEquals("fileserver-01", ping.requireView().findViewById<TextView>(R.id.monitor_name).text.toString())
        val html = shadowOf(content).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("Pinging files.example.test [198.51.100.21]") && html.contains("Reply from 198.51.100.21"))
    }

    @Test
    fun manageThenUnmanageForAnHourChangeTheServerAndTheScreen() {
        open("10000109")
        assertEquals("Manage", text(R.id.btn_manage_txt))
        var toasts = ShadowToast.shownToastCount()
        view<View>(R.id.btn_manage).performClick()
        assertEquals("dc-01 managed successfully.", latestToast(toasts))
        assertTrue(monitor("10000109").getBoolean("managed"))
        waitUntil { text(R.id.btn_manage_txt) == "Unmanage" }
        assertTrue(shown(R.id.btn_suppress_alarms))

        // from build 16680 on, unmanaging asks for how long
        view<View>(R.id.btn_manage).performClick()
        // Its unmanage button's label tells which of the sheet's two uses is open: unmanaging
        // here, suppressing alarms in the next test.
        val sheet = sheet()
        assertEquals("Unmanage", sheet.binder.unmanageButton.text.toString())
        sheet.binder.timeIntervalOneHr.performClick()
        toasts = ShadowToast.shownToastCount()
        // Taken just before the tap, so the expected end is one hour later: 3,600,000 ms with
        // 10,000 ms either side gives 3,590,000 to 3,610,000 after clicked.
        val clicked = System.currentTimeMillis()
        sheet.binder.unmanageButton.performClick()
        assertTrue(latestToast(toasts).startsWith("dc-01 unmanaged successfully until "))
        val m = monitor("10000109")
        assertFalse(m.getBoolean("managed"))
        assertTrue(m.getLong("unmanagedUntil") in clicked + 3_590_000..clicked + 3_610_000)
        waitUntil { text(R.id.btn_manage_txt) == "Manage" }
        assertEquals("Unmanaged", text(R.id.health))
        assertFalse(shown(R.id.btn_suppress_alarms))
    }

    private fun sheet(): BottomSheetDialogClass {
        // Waits for a resumed sheet, since one that was only added is not yet usable; last picks
        // the newest if an older one is still held by the manager.
        waitUntil { activity.supportFragmentManager.fragments.any { it is BottomSheetDialogClass && it.isResumed } }
        return activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetDialogClass>().last()
    }

    @Test
    fun suppressAlarmsForeverChangesTheServer() {
        open("10000107")
        view<View>(R.id.btn_suppress_alarms).performClick()
        val sheet = sheet()
        assertEquals("Suppress alarms", sheet.binder.unmanageButton.text.toString())
        val toasts = ShadowToast.shownToastCount()
        sheet.binder.unmanageButton.performClick()
        assertEquals("Alarms suppressed for intranet-portal until they are managed again.", latestToast(toasts))
        // -1 is the end time stored for suppression without limit; suppressing also leaves the
        // monitor unmanaged.
        assertEquals(-1L, monitor("10000107").getLong("suppressedUntil"))
        assertFalse(monitor("10000107").getBoolean("managed"))
        waitUntil { text(R.id.health) == "Unmanaged" && text(R.id.btn_manage_txt) == "Manage" }
    }

    @Test
    fun beforeBuild16680UnmanageAsksNothingAndSuppressIsNotOffered() {
        // A build below 16680 takes the older path: no sheet, no suppress button and no end time
        // sent to the server.
        open("10000106", build = "16500")
        assertFalse(shown(R.id.btn_suppress_alarms))
        val toasts = ShadowToast.shownToastCount()
        view<View>(R.id.btn_manage).performClick()
        assertEquals("db-02 unmanaged successfully.", latestToast(toasts))
        assertFalse(monitor("10000106").getBoolean("managed"))
        // has is false for a key the server never wrote, which shows that no end time was sent.
        assertFalse(monitor("10000106").has("unmanagedUntil"))
        assertTrue(activity.supportFragmentManager.fragments.none { it is BottomSheetDialogClass })
    }

    @Test
    fun aViewerMayNotManage() {
        open("10000109", user = "viewer")
        view<View>(R.id.btn_manage).performClick()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("Access Denied to perform this operation",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertFalse(monitor("10000109").getBoolean("managed"))
        assertEquals("Manage", text(R.id.btn_manage_txt))
    }

    @Test
    fun withTheNetworkOffTheMessageShows() {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        // Done before open, so the screen's first load already finds no network capabilities on
        // the active network.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null)
        open("10000101")
        assertEquals("No network connectivity", text(R.id.infoText))
        assertTrue(shown(R.id.refreshButton))
    }

    @Test
    fun rootCauseAnalysisOpensTheMonitorsAlarm() {
        open("10000105")
        view<View>(R.id.btn_root_cause_analysis).performClick()
        waitUntil { nav.currentDestination?.id == R.id.alarmDetailsFragment }
        val args: Bundle = nav.currentBackStackEntry!!.arguments!!
        assertEquals("10000105", args.getString("resourceID"))
        // getBoolean gives false when the key is absent, so this also passes if show_linked is not
        // sent at all.
        assertFalse(args.getBoolean("show_linked"))
    }
}
