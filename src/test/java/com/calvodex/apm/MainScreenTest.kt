/*
 * Drives MainActivity under Robolectric against a local MonitoringServer and checks the dashboard,
 * drawer items, administrator restrictions, logout and notification handling. Each test gets a
 * fresh server in setUp, signs in as admin and builds the activity, usually through launch. The
 * activity controller is kept in a field so that tearDown can destroy the activity before it stops
 * the server. Expected names and counts are recomputed from server.data() by the helpers below.
 * Asynchronous loads are awaited with TestSupport.waitUntil on a visible condition.
 */
package com.calvodex.apm

import android.content.Intent
import android.content.RestrictionsManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.appcompat.app.AlertDialog
import com.calvodex.apm.modules.alarms.AlarmsFragment
import com.calvodex.apm.modules.common.LoginActivity
import com.calvodex.apm.modules.common.MainActivity
import com.calvodex.apm.TestSupport.texts
import com.calvodex.commonsetting.fragments.Settings
import module.login.ui.main.LoginModuleWelcomeScreenFragment
import org.robolectric.shadows.ShadowDialog
import com.calvodex.apm.modules.dashboards.DashboardFragment
import com.calvodex.apm.modules.dashboards.DashboardMonitorsFragment
import com.calvodex.apm.modules.dashboards.adapters.DashboardMonitorsRecyclerAdapter
import com.calvodex.apm.modules.infrastructure.models.AssociatedMonitorsDetails
import com.calvodex.apm.modules.dashboards.DashboardWidgetExpandedFragment
import com.calvodex.apm.utils.application.AppDelegate
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.server.MonitoringServer

@RunWith(AppTestRunner::class)
class MainScreenTest {
    /**
     * Assigned in setUp before every test. anUnreachableServerShowsTheErrorView stops it early,
     * and tearDown stops it again.
     */
    private lateinit var server: MonitoringServer
    /**
     * Null until a test builds an activity. Tests that build their own activity also store it
     * here, so tearDown destroys whichever activity is current.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        server = TestSupport.startServer()
    }

    @After
    fun tearDown() {
        // The safe calls skip the lifecycle teardown when no activity was built.
        controller?.pause()?.stop()?.destroy()
        server.stop()
    }

    private fun launch(): MainActivity {
        // Signing in comes before the activity is built, so its setup starts with the admin's
        // stored session.
        TestSupport.signIn(server, "admin")
        // setup() takes the activity through create, start, resume and visible in one call.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return controller!!.get()
    }

    private fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    /**
     * The NavHostFragment's primary navigation fragment is the destination now shown; the !!
     * throws if navigation has not placed one yet.
     */
    private fun MainActivity.current() = navHost().childFragmentManager.primaryNavigationFragment!!

    /** The dashboard's card at position, once it no longer shows its placeholder. */
    private fun MainActivity.card(position: Int): View {
        // RecyclerView keeps holders only for laid-out positions, so the card is scrolled into
        // view before its holder is awaited.
        val list = (current() as DashboardFragment).binding.recyclerViewList
        list.scrollToPosition(position)
        TestSupport.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The monitors a DashboardMonitorsFragment list holds. */
    private fun monitorNames(list: RecyclerView) =
        (list.adapter as DashboardMonitorsRecyclerAdapter).currentList.map { (it as AssociatedMonitorsDetails).display_name }

    /**
     * The dashboard counts as loaded once its list has six items and every one reports view type
     * 0. It is false while another fragment is shown or before an adapter is set.
     */
    private fun MainActivity.dashboardLoaded(): Boolean {
        val f = current() as? DashboardFragment ?: return false
        val adapter = f.binding.recyclerViewList.adapter ?: return false
        return adapter.itemCount == 6 && (0 until 6).all { adapter.getItemViewType(it) == 0 }
    }

    /** Health codes of every monitor the stand-in lists (monitors and APM Insight resources). */
    private fun healthCodes(): List<Int> {
        val data = server.data()
        val codes = mutableListOf<Int>()
        val monitors = data.getJSONArray("monitors")
        for (i in 0 until monitors.length()) monitors.getJSONObject(i).let {
            // A monitor with no managed flag counts as managed. Unmanaged counts as 6 and a
            // missing health as 7, e.g. {"health":1} gives 1, {"managed":false,"health":1} gives 6
            // and {} gives 7.
            codes += if (it.optBoolean("managed", true)) it.optInt("health", 7) else 6
        }
        val insight = data.getJSONObject("insight")
        for (kind in listOf("applications", "instances")) {
            val arr = insight.getJSONArray(kind)
            // Insight health is a word compared without case: "Critical" gives 1, "warning" gives
            // 4, "CLEAR" gives 5, and anything else or missing gives 7.
            for (i in 0 until arr.length()) arr.getJSONObject(i).let { o: JSONObject ->
                codes += if (!o.optBoolean("managed", true)) 6 else when (o.optString("health").lowercase()) {
                    "critical" -> 1; "warning" -> 4; "clear" -> 5; else -> 7
                }
            }
        }
        return codes
    }

    /** Names of the managed monitors (and APM Insight resources) of the stand-in that are down. */
    private fun downNames(): List<String> {
        val data = server.data()
        val down = mutableListOf<String>()
        val monitors = data.getJSONArray("monitors")
        for (i in 0 until monitors.length()) monitors.getJSONObject(i).let {
            // Down means managed with availability code 1. A missing availability reads as 0 and
            // is not down.
            if (it.optBoolean("managed", true) && it.optInt("availability") == 1) down += it.getString("name")
        }
        for (kind in listOf("applications", "instances")) {
            val arr = data.getJSONObject("insight").getJSONArray(kind)
            for (i in 0 until arr.length()) arr.getJSONObject(i).let {
                // Insight resources are down when availability is exactly "NOTAVAILABLE"; this
                // comparison keeps case.
                if (it.optBoolean("managed", true) && it.optString("availability") == "NOTAVAILABLE") down += it.getString("name")
            }
        }
        return down
    }

    @Test
    fun startsOnTheDashboardWithCountsFromTheServer() {
        val activity = launch()
        // With the server's default build the start destination is the dashboard.
        assertEquals(R.id.nav_dashboard, activity.navController.currentDestination!!.id)
        TestSupport.waitUntil { activity.dashboardLoaded() }

        val alarms = server.data().getJSONArray("alarms")
        // Counts alarms per severity string, e.g. severities critical, critical, warning give
        // {critical=2, warning=1}.
        val bySeverity = (0 until alarms.length()).groupingBy { alarms.getJSONObject(it).getString("severity") }.eachCount()
        val donuts = texts(activity.card(0))
        // containsAll ignores order, so the card only has to show each label and count somewhere.
        assertTrue(donuts.toString(), donuts.containsAll(listOf("Alarms", bySeverity["critical"].toString(), bySeverity["warning"].toString(), bySeverity["clear"].toString())))

        val codes = healthCodes()
        val critical = codes.count { it == 1 }
        // Empty texts and the "View all" link are dropped before comparing. With 3 down out of 20
        // codes the card must read "Availability", "3 / 20", "Down".
        assertEquals(listOf("Availability", "${downNames().size} / ${codes.size}", "Down"), texts(activity.card(1)).filter { it.isNotEmpty() && it != "View all" })
        assertEquals(listOf("Health", "$critical / ${codes.size}", "Critical"), texts(activity.card(2)).filter { it.isNotEmpty() && it != "View all" })
        assertTrue(texts(activity.card(3)).contains("Infrastructure Snapshot"))
        assertTrue(texts(activity.card(4)).any { it.startsWith("Web Shop (") })
        val bars = activity.card(5)
        assertTrue(texts(bars).contains("Monitors status overview"))
        // each monitor in one bar: critical, warning, clear, and the rest (unknown and unmanaged) as unknown
        val known = listOf(1, 4, 5).map { code -> codes.count { it == code } }
        // The unknown bar takes everything that is not critical, warning or clear. Codes [1, 1, 4,
        // 6, 7] give known [2, 1, 0] and unknown 5 − 3 = 2.
        assertEquals(known + (codes.size - known.sum()), listOf(R.id.critical_count, R.id.warning_count, R.id.clear_count, R.id.unknown_count)
            .map { bars.findViewById<TextView>(it).text.toString().toInt() })
    }

    @Test
    fun aWidgetExpandsToItsFullTable() {
        val activity = launch()
        TestSupport.waitUntil { activity.dashboardLoaded() }
        // Card 3 is the infrastructure snapshot; its view_all link opens the expanded table.
        activity.card(3).findViewById<View>(R.id.view_all).performClick()
        TestSupport.waitUntil { activity.current() is DashboardWidgetExpandedFragment }

        assertEquals("Infrastructure Snapshot", activity.supportActionBar!!.title)
        val monitors = server.data().getJSONArray("monitors")
        // The expanded table must show the Windows row as "Windows (n)", with n the number of the
        // server's Windows monitors.
        val windows = (0 until monitors.length()).count { monitors.getJSONObject(it).getString("type") == "Windows" }
        val rows = (activity.current() as DashboardWidgetExpandedFragment).view!!.findViewById<RecyclerView>(R.id.recycler_view_list)
        assertTrue(texts(rows).contains("Windows ($windows)"))
        // the admin may add a monitor group from here
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The add action shows for the admin signed in by launch; it is awaited because the menu
        // is filled after the fragment appears.
        TestSupport.waitUntil { toolbar.menu.findItem(R.id.action_add)?.isVisible == true }
    }

    @Test
    fun anUnreachableServerShowsTheErrorView() {
        // Stopping the server before launch makes every dashboard request fail, so the info
        // section must show the timeout text and hide the list.
        server.stop()
        val activity = launch()
        val dashboard = activity.current() as DashboardFragment
        TestSupport.waitUntil { dashboard.binding.infoSection.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.timeout_exception), dashboard.binding.infoText.text.toString())
        assertEquals(View.GONE, dashboard.binding.recyclerViewList.visibility)
    }

    @Test
    fun theDrawerShowsTheAppVersion() {
        val activity = launch()
        // The drawer is expected to be open right after start.
        assertTrue(activity.drawer.isOpen)
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        assertEquals(version, activity.findViewById<TextView>(R.id.nav_drawer_app_version).text.toString())
    }

    @Test
    fun rateUsOpensTheStoreOnlyWhenOtherAppsAreAllowed() {
        val activity = launch()
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        // performIdentifierAction runs the drawer item's handler as a tap would.
        menu.performIdentifierAction(R.id.nav_rate_us, 0)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals("market://details?id=${activity.packageName}", store.dataString)

        // Writing allow_url as "false" into the app's encrypted values must block the second tap.
        AppDelegate.getAppDelegateInstance().writeEncryptedValue("allow_url", "false")
        menu.performIdentifierAction(R.id.nav_rate_us, 0)
        // nextStartedActivity consumes intents, and the store intent was already taken above, so
        // null means the second tap started nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("Opening other apps are restricted.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theAdministratorsRestrictionsAreReadAtStart() {
        val restrictions = ApplicationProvider.getApplicationContext<AppDelegate>().getSystemService(RestrictionsManager::class.java)
        // The restrictions are set before launch because they are read at start. allow_screenshot
        // false must set FLAG_SECURE, and allow_url false must block rate us.
        shadowOf(restrictions).setApplicationRestrictions(Bundle().apply { putBoolean("allow_url", false); putBoolean("allow_screenshot", false) })
        val activity = launch()
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_rate_us, 0)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aCountOpensItsMonitorList() {
        val activity = launch()
        TestSupport.waitUntil { activity.dashboardLoaded() }
        // Tapping the availability card must list exactly the down monitors.
        activity.card(1).performClick()
        TestSupport.waitUntil { activity.current() is DashboardMonitorsFragment }
        val list = activity.current().view!!.findViewById<RecyclerView>(R.id.recycler_view_list)
        TestSupport.waitUntil { list.visibility == View.VISIBLE && list.childCount > 0 }

        assertEquals(downNames().sorted(), monitorNames(list).sorted())
    }

    /** The row of the group [name] in the dashboard's monitor groups card. */
    private fun MainActivity.groupRow(name: String): View {
        // Depth-first search for the TextView with id name whose text starts with the group name
        // and " (", e.g. "Web Shop (4)". Its parent is returned as the row.
        fun find(v: View): View? = if (v is TextView && v.id == R.id.name && v.text.startsWith("$name (")) v.parent as View
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(card(4))!!
    }

    @Test
    fun eachCountOfAGroupOrAnInfrastructureTypeOpensThatManyMonitors() {
        val activity = launch()
        TestSupport.waitUntil { activity.dashboardLoaded() }
        // The seven availability and health counters of a monitor group row.
        val all = listOf(R.id.avail_up, R.id.avail_down, R.id.avail_unknown, R.id.health_critical, R.id.health_warning, R.id.health_clear, R.id.health_unknown)
        // the group row of Web Shop, then the up and down counts of the infrastructure snapshot's
        // first row (the stand-in counts an unmanaged monitor's availability as unknown)
        for ((row, counters) in listOf({ activity.groupRow("Web Shop") } to all, { activity.card(3) } to all.take(2)))
        // Rows are lambdas, so each counter is looked up on the views shown after returning from
        // the previous list. The snapshot row only checks its first two counters, up and down.
        for (counter in counters) {
            val count = row().findViewById<TextView>(counter)
            // A count whose text is not a number is skipped.
            val n = count.text.toString().toIntOrNull() ?: continue
            count.performClick()
            TestSupport.waitUntil { activity.current() is DashboardMonitorsFragment }
            val list = activity.current().requireView().findViewById<RecyclerView>(R.id.recycler_view_list)
            val none = activity.current().requireView().findViewById<View>(R.id.no_content_info)
            // An empty result shows no_content_info instead of the list, which is why zero is
            // expected then.
            TestSupport.waitUntil { list.isShown || none.isShown }
            assertEquals(n, if (list.isShown) list.adapter!!.itemCount else 0)
            // Goes back and waits for the dashboard to reload before the next counter is read.
            activity.navController.popBackStack()
            TestSupport.waitUntil { activity.dashboardLoaded() }
        }
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        val activity = launch()
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        // Keeps the drawer items that lead to a fragment destination whose class exists in this
        // build; at least five must.
        val inBuild = (0 until menu.size()).map { menu.getItem(it) }
            .mapNotNull { item -> activity.navController.graph.findNode(item.itemId) as? FragmentNavigator.Destination }
            .filter { runCatching { Class.forName(it.className) }.isSuccess }
        assertTrue(inBuild.size >= 5)
        for (destination in inBuild) {
            menu.performIdentifierAction(destination.id, 0)
            TestSupport.waitUntil { activity.navController.currentDestination!!.id == destination.id }
            assertEquals(destination.className, activity.current().javaClass.name)
            // Navigating by the drawer must also mark that item checked.
            assertTrue(menu.findItem(destination.id).isChecked)
        }
        // the cloud apps are the stand-in's monitors of category CLD
        menu.performIdentifierAction(R.id.nav_apm_cloud, 0)
        // The cloud apps screen is the monitor list opened with the argument monitor_category
        // "CLD".
        TestSupport.waitUntil { activity.current().arguments?.getString("monitor_category") == "CLD" }
        val list = activity.current().view!!.findViewById<RecyclerView>(R.id.recycler_view_list)
        TestSupport.waitUntil { list.visibility == View.VISIBLE && list.childCount > 0 }
        val types = server.data().getJSONArray("types")
        val cloudTypes = (0 until types.length()).map { types.getJSONObject(it) }.filter { it.optString("category") == "CLD" }.map { it.getString("type") }
        val monitors = server.data().getJSONArray("monitors")
        // Expected cloud apps are the monitors whose type is listed under category CLD in the
        // server's types.
        val cloud = (0 until monitors.length()).map { monitors.getJSONObject(it) }.filter { it.getString("type") in cloudTypes }.map { it.getString("name") }
        assertEquals(cloud.sorted(), monitorNames(list).sorted())
    }

    @Test
    fun logoutReturnsToTheWelcomeScreen() {
        val activity = launch()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_settings, 0)
        TestSupport.waitUntil { activity.current() is Settings }
        activity.current().requireView().findViewById<View>(R.id.btn_logout).performClick()
        // Logout asks first; only the confirm dialog's positive button signs out.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // peekNextStartedActivity leaves the intent in place, so nextStartedActivity can still use
        // it to build LoginActivity below.
        TestSupport.waitUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        // Logging out must clear the stored key.
        assertEquals("", AppDelegate.getAppDelegateInstance().readEncryptedValue("key", ""))
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        TestSupport.waitUntil { login.supportFragmentManager.fragments.any { it is LoginModuleWelcomeScreenFragment } }
    }

    @Test
    fun aStatusBarOpensTheHealthTabsOfTheAlarms() {
        val activity = launch()
        TestSupport.waitUntil { activity.dashboardLoaded() }
        // The critical part of the status-bar card opens the alarms screen.
        activity.card(5).findViewById<View>(R.id.critical_pg_layout).performClick()
        TestSupport.waitUntil { activity.current() is AlarmsFragment }

        val alarms = activity.current()
        val tabs = alarms.requireView().findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Critical", "Warning", "Clear", "Unknown", "Unmanaged"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The tab pager can hold several monitor pages; the resumed one is the page on screen.
        TestSupport.waitUntil { alarms.childFragmentManager.fragments.any { it is DashboardMonitorsFragment && it.isResumed } }
        val page = alarms.childFragmentManager.fragments.first { it is DashboardMonitorsFragment && it.isResumed }
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view_list)
        TestSupport.waitUntil { list.visibility == View.VISIBLE && list.childCount > 0 }
        // Expected are managed monitors with health 1 plus managed insight resources whose health
        // is exactly "Critical". Unlike healthCodes, this check keeps case.
        val names = server.data().let { data ->
            val monitors = data.getJSONArray("monitors")
            (0 until monitors.length()).map { monitors.getJSONObject(it) }
                .filter { it.optBoolean("managed", true) && it.optInt("health") == 1 }.map { it.getString("name") } +
                listOf("applications", "instances").flatMap { kind ->
                    val arr = data.getJSONObject("insight").getJSONArray(kind)
                    (0 until arr.length()).map { arr.getJSONObject(it) }
                        .filter { it.optBoolean("managed", true) && it.optString("health") == "Critical" }.map { it.getString("name") }
                }
        }
        assertEquals(names.sorted(), monitorNames(list).sorted())
    }

    @Test
    fun aNotificationOpensItsAlarm() {
        TestSupport.signIn(server, "admin")
        // The extra carries {"data":{"source":"10000103"}}, which must become the alarm details'
        // resourceID.
        val payload = JSONObject().put("data", JSONObject().put("source", "10000103")).toString()
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("fcm_payload", payload)
        // also from a server before 16480, whose start destination, the monitor groups, has no
        // action to the alarm details
        for (build in listOf(null, "16400")) {
            // The first pass keeps the build stored by signIn; the second stores build "16400" for
            // the admin and role before the activity is rebuilt.
            build?.let { b -> AppDelegate.getAppDelegateInstance().let { it.prefWriteKey("admin", it.role, b) } }
            // The previous pass's activity is destroyed before a new one is built from the same
            // intent.
            controller?.pause()?.stop()?.destroy()
            controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
            val activity = controller!!.get()
            TestSupport.waitUntil { activity.navController.currentDestination?.id == R.id.alarmDetailsFragment }
            assertEquals("10000103", activity.current().requireArguments().getString("resourceID"))
        }
    }

    @Test
    fun aServerBefore16480StartsOnMonitorGroupsWithoutTheDashboardItems() {
        TestSupport.signIn(server, "admin")
        // With build "16400" stored, the start destination must be monitor groups, and the
        // dashboard, cloud and EUM drawer items must be hidden.
        AppDelegate.getAppDelegateInstance().let { it.prefWriteKey("admin", it.role, "16400") }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller!!.get()
        assertEquals(R.id.nav_monitor_groups, activity.navController.currentDestination!!.id)
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        assertEquals(listOf(false, false, false, true), listOf(R.id.nav_dashboard, R.id.nav_apm_cloud, R.id.nav_apm_eum, R.id.nav_monitor_groups).map { menu.findItem(it).isVisible })
    }
}
