package com.calvodex.apm

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.modules.common.MainActivity
import com.calvodex.apm.modules.dashboards.DashboardFragment
import com.calvodex.apm.modules.dashboards.DashboardMonitorsFragment
import com.calvodex.apm.modules.dashboards.DashboardWidgetExpandedFragment
import com.calvodex.apm.utils.application.AppDelegate
import com.google.android.material.navigation.NavigationView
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
    private lateinit var server: MonitoringServer
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        server = TestSupport.startServer()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        server.stop()
    }

    private fun launch(): MainActivity {
        TestSupport.signIn(server, "admin")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return controller!!.get()
    }

    private fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private fun MainActivity.current() = navHost().childFragmentManager.primaryNavigationFragment!!

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The dashboard's card at position, once it no longer shows its placeholder. */
    private fun MainActivity.card(position: Int): View {
        val list = (current() as DashboardFragment).binding.recyclerViewList
        list.scrollToPosition(position)
        TestSupport.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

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
            codes += if (it.optBoolean("managed", true)) it.optInt("health", 7) else 6
        }
        val insight = data.getJSONObject("insight")
        for (kind in listOf("applications", "instances")) {
            val arr = insight.getJSONArray(kind)
            for (i in 0 until arr.length()) arr.getJSONObject(i).let { o: JSONObject ->
                codes += if (!o.optBoolean("managed", true)) 6 else when (o.optString("health").lowercase()) {
                    "critical" -> 1; "warning" -> 4; "clear" -> 5; else -> 7
                }
            }
        }
        return codes
    }

    @Test
    fun startsOnTheDashboardWithCountsFromTheServer() {
        val activity = launch()
        assertEquals(R.id.nav_dashboard, activity.navController.currentDestination!!.id)
        TestSupport.waitUntil { activity.dashboardLoaded() }

        val alarms = server.data().getJSONArray("alarms")
        val bySeverity = (0 until alarms.length()).groupingBy { alarms.getJSONObject(it).getString("severity") }.eachCount()
        val donuts = texts(activity.card(0))
        assertTrue(donuts.toString(), donuts.containsAll(listOf("Alarms", bySeverity["critical"].toString(), bySeverity["warning"].toString(), bySeverity["clear"].toString())))

        val codes = healthCodes()
        val critical = codes.count { it == 1 }
        assertEquals(listOf("Availability", "$critical / ${codes.size}", "Down"), texts(activity.card(1)).filter { it.isNotEmpty() && it != "View all" })
        assertEquals(listOf("Health", "$critical / ${codes.size}", "Critical"), texts(activity.card(2)).filter { it.isNotEmpty() && it != "View all" })
        assertTrue(texts(activity.card(3)).contains("Infrastructure Snapshot"))
        assertTrue(texts(activity.card(4)).any { it.startsWith("Web Shop (") })
        val bars = texts(activity.card(5))
        assertTrue(bars.toString(), bars.containsAll(listOf("Monitors status overview", "$critical", "${codes.count { it == 4 }}")))
    }

    @Test
    fun aWidgetExpandsToItsFullTable() {
        val activity = launch()
        TestSupport.waitUntil { activity.dashboardLoaded() }
        activity.card(3).findViewById<View>(R.id.view_all).performClick()
        TestSupport.waitUntil { activity.current() is DashboardWidgetExpandedFragment }

        assertEquals("Infrastructure Snapshot", activity.supportActionBar!!.title)
        val monitors = server.data().getJSONArray("monitors")
        val windows = (0 until monitors.length()).count { monitors.getJSONObject(it).getString("type") == "Windows" }
        val rows = (activity.current() as DashboardWidgetExpandedFragment).view!!.findViewById<RecyclerView>(R.id.recycler_view_list)
        assertTrue(texts(rows).contains("Windows ($windows)"))
        // the admin may add a monitor group from here
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        TestSupport.waitUntil { toolbar.menu.findItem(R.id.action_add)?.isVisible == true }
    }

    @Test
    fun anUnreachableServerShowsTheErrorView() {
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
        assertTrue(activity.drawer.isOpen)
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        assertEquals(version, activity.findViewById<TextView>(R.id.nav_drawer_app_version).text.toString())
    }

    @Test
    fun rateUsOpensTheStoreOnlyWhenOtherAppsAreAllowed() {
        val activity = launch()
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        menu.performIdentifierAction(R.id.nav_rate_us, 0)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals("market://details?id=${activity.packageName}", store.dataString)

        AppDelegate.getAppDelegateInstance().writeEncryptedValue("allow_url", "false")
        menu.performIdentifierAction(R.id.nav_rate_us, 0)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("Opening other apps are restricted.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCountOpensItsMonitorList() {
        val activity = launch()
        TestSupport.waitUntil { activity.dashboardLoaded() }
        activity.card(1).performClick()
        TestSupport.waitUntil { activity.current() is DashboardMonitorsFragment }
        val list = activity.current().view!!.findViewById<RecyclerView>(R.id.recycler_view_list)
        TestSupport.waitUntil { list.visibility == View.VISIBLE && list.childCount > 0 }

        val data = server.data()
        val down = mutableListOf<String>()
        val monitors = data.getJSONArray("monitors")
        for (i in 0 until monitors.length()) monitors.getJSONObject(i).let {
            if (it.optBoolean("managed", true) && it.optInt("availability") == 1) down += it.getString("name")
        }
        for (kind in listOf("applications", "instances")) {
            val arr = data.getJSONObject("insight").getJSONArray(kind)
            for (i in 0 until arr.length()) arr.getJSONObject(i).let {
                if (it.optBoolean("managed", true) && it.optString("availability") == "NOTAVAILABLE") down += it.getString("name")
            }
        }
        val shown = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
        assertEquals(down.sorted(), shown.sorted())
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        val activity = launch()
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        val inBuild = (0 until menu.size()).map { menu.getItem(it) }
            .mapNotNull { item -> activity.navController.graph.findNode(item.itemId) as? FragmentNavigator.Destination }
            .filter { runCatching { Class.forName(it.className) }.isSuccess }
        assertTrue(inBuild.size >= 5)
        for (destination in inBuild) {
            menu.performIdentifierAction(destination.id, 0)
            TestSupport.waitUntil { activity.navController.currentDestination!!.id == destination.id }
            assertEquals(destination.className, activity.current().javaClass.name)
            assertTrue(menu.findItem(destination.id).isChecked)
        }
        // the cloud apps are the stand-in's monitors of category CLD
        menu.performIdentifierAction(R.id.nav_apm_cloud, 0)
        TestSupport.waitUntil { activity.current().arguments?.getString("monitor_category") == "CLD" }
        val list = activity.current().view!!.findViewById<RecyclerView>(R.id.recycler_view_list)
        TestSupport.waitUntil { list.visibility == View.VISIBLE && list.childCount > 0 }
        val types = server.data().getJSONArray("types")
        val cloudTypes = (0 until types.length()).map { types.getJSONObject(it) }.filter { it.optString("category") == "CLD" }.map { it.getString("type") }
        val monitors = server.data().getJSONArray("monitors")
        val cloud = (0 until monitors.length()).map { monitors.getJSONObject(it) }.filter { it.getString("type") in cloudTypes }.map { it.getString("name") }
        assertEquals(cloud.sorted(), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }.sorted())
    }
}
