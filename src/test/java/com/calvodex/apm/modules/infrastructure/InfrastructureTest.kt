/*
 * Checks the infrastructure screens hosted in NavHostTestActivity against the data a
 * MonitoringServer holds. It covers the per-type summary list, its category filter from a
 * dashboard bundle, one type's monitors with search, and the hops into monitor and APM Insight
 * details. Most expected values are rebuilt from server.data(), so the tests compare what the
 * RecyclerView adapters hold with the server's monitors grouped by type. setUp starts the server,
 * signs in as admin and calls wifiOn before any test starts an activity. waitFor polls until the
 * asynchronously loaded lists appear.
 */
package com.calvodex.apm.modules.infrastructure

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.R
import com.calvodex.apm.TestSupport
import com.calvodex.apm.modules.infrastructure.NavHostTestActivity.Companion.waitFor
import androidx.appcompat.widget.SearchView
import com.calvodex.apm.modules.common.monitorDetails.MonitorDetailsFragment
import com.calvodex.apm.modules.dashboards.DashboardMonitorsFragment
import com.calvodex.apm.modules.groups.GroupScreens
import com.calvodex.apm.modules.insight.insightDetails.InsightDetailsFragment
import com.calvodex.apm.modules.infrastructure.adapters.AssociatedMonitorsRecyclerViewAdapter
import com.calvodex.apm.modules.infrastructure.adapters.InfrastructureRecyclerViewAdapter
import com.calvodex.apm.modules.infrastructure.models.InfrastructureDetails
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.MonitoringServer

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class InfrastructureTest {
    private lateinit var server: MonitoringServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.signIn(server, "admin")
        NavHostTestActivity.wifiOn(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = server.stop()

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }

    /** Monitors of each type in the stand-in's data: its monitors and its APM Insight instances. */
    private fun monitorsByType(): Map<String, List<JSONObject>> {
        val data = server.data()
        val insight = data.getJSONObject("insight")
        return data.getJSONArray("types").objects().associate { t ->
            val type = t.getString("type")
            type to when (type) {
                "APM-Insight-Instance" -> insight.getJSONArray("instances").objects()
                else -> data.getJSONArray("monitors").objects().filter { it.getString("type") == type }
            }
        }.filterValues { it.isNotEmpty() }
    }

    /**
     * Waits until the list is visible and has items, then returns the adapter's full currentList,
     * not just the rows laid out on screen.
     */
    private fun shownList(activity: NavHostTestActivity): List<InfrastructureDetails> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_list)
        waitFor { list.visibility == View.VISIBLE && (list.adapter?.itemCount ?: 0) > 0 }
        return (list.adapter as InfrastructureRecyclerViewAdapter).currentList
    }

    /**
     * Searches only attached child views, so the row must be laid out on screen. The tall screen
     * qualifier keeps more rows attached.
     */
    private fun row(activity: NavHostTestActivity, name: String): View {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_list)
        val rows = { (0 until list.childCount).map { list.getChildAt(it) } }
        waitFor { rows().any { it.findViewById<TextView>(R.id.name).text == name } }
        return rows().first { it.findViewById<TextView>(R.id.name).text == name }
    }

    @Test
    fun infrastructureListsTheMonitorTypesWithTheirCounts() {
        val activity = NavHostTestActivity.start(R.id.nav_infrastructure)
        val shown = shownList(activity)
        val expected = monitorsByType()

        assertEquals(expected.keys, shown.map { it.subgroup }.toSet())
        for (item in shown) {
            val monitors = expected.getValue(item.subgroup)
            // Availability and health each split a type's monitors without overlap. For Linux, 0
            // critical + 2 warning + 1 clear + 0 unknown must equal its 3 monitors. The subgroup
            // name is passed as the message so a failure names the type.
            assertEquals(item.subgroup, monitors.size, item.up_count + item.down_count + item.avail_unknown_count)
            assertEquals(item.subgroup, monitors.size, item.critical_count + item.warning_count + item.clear_count + item.unknown_count)
        }
        // Linux: web-02 and build-server warning, db-02 clear; one outage of web-02 in the last day
        val linux = shown.first { it.subgroup == "Linux" }
        assertEquals(listOf(0, 2, 1), listOf(linux.critical_count, linux.warning_count, linux.clear_count))
        val linuxRow = row(activity, "Linux")
        // The row shows the type's health as a word and its outage count as a phrase.
        assertEquals("Warning", linuxRow.findViewById<TextView>(R.id.health).text)
        assertEquals("1 Outage", linuxRow.findViewById<TextView>(R.id.outage).text)
    }

    @Test
    fun infrastructureByCategoryFromADashboardWidget() {
        // the bundle of DashboardFragmentDirections.actionDashboardWidgetToInfrastructureWithCategory("CLD")
        val activity = NavHostTestActivity.start(R.id.nav_infrastructure, bundleOf("monitor_type_filter_name" to "CLD"))
        val cloudTypes = server.data().getJSONArray("types").objects().filter { it.getString("category") == "CLD" }
        // Both lists are compared in order, so the screen must keep the server's order of the CLD
        // types.
        assertEquals(cloudTypes.map { it.getString("type") }, shownList(activity).map { it.subgroup })
        assertEquals("Cloud Monitors", activity.supportActionBar!!.title)
    }

    private fun shownNames(activity: NavHostTestActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_list)
        // Reads only attached rows, so the result is what is on screen after filtering, not the
        // adapter's whole list.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
    }

    private fun linuxMonitors(health: Int? = null) = server.data().getJSONArray("monitors").objects()
        .filter { it.getString("type") == "Linux" && (health == null || it.getInt("health") == health) }
        .map { it.getString("name") }

    @Test
    fun aTypeListsItsMonitorsSearchNarrowsThemAndOneOpensItsDetails() {
        val activity = NavHostTestActivity.start(R.id.nav_infrastructure)
        shownList(activity)
        row(activity, "Linux").performClick()
        // Tapping a type opens AssociatedMonitorsFragment with the type name as the toolbar
        // subtitle.
        waitFor { activity.currentFragment is AssociatedMonitorsFragment }
        assertEquals("Linux", activity.supportActionBar!!.subtitle)
        // the type's icon, found by its keyword in raw/monitor_icon_from_drawables, goes with it
        assertEquals(R.drawable.icon_monitors_linux, activity.navController.currentBackStackEntry!!.arguments!!.getInt("monitor_group_image_res"))

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_list)
        waitFor { list.visibility == View.VISIBLE && (list.adapter as AssociatedMonitorsRecyclerViewAdapter).itemCount > 0 }
        // Both sides are sorted, so only the set of names is checked, not the display order.
        assertEquals(linuxMonitors().sorted(), (list.adapter as AssociatedMonitorsRecyclerViewAdapter).currentList.map { it.display_name }.sorted())

        val search = activity.toolbar.menu.findItem(R.id.action_search)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("BUILD", false)
        waitFor { shownNames(activity) == listOf("build-server") }

        row(activity, "build-server").performClick()
        waitFor { activity.currentFragment is MonitorDetailsFragment }
        val id = server.data().getJSONArray("monitors").objects().first { it.getString("name") == "build-server" }.getString("id")
        // The details destination receives the server's id of the tapped monitor as resource_id.
        assertEquals(id, activity.navController.currentBackStackEntry!!.arguments!!.getString("resource_id"))
    }

    @Test
    fun anInsightRowOpensTheInstancesInsightDetails() {
        val activity = NavHostTestActivity.start(R.id.nav_infrastructure)
        // Exactly one summary row must be the Insight type. Its display_name, not its type, is the
        // text used to find the row.
        row(activity, shownList(activity).single { it.subgroup == "APM-Insight-Instance" }.display_name).performClick()
        waitFor { activity.currentFragment is AssociatedMonitorsFragment }
        row(activity, "checkout-01").performClick()
        // Waits for any fragment other than the monitors list and only then asserts its class, so
        // a wrong destination fails quickly instead of timing out.
        waitFor { activity.currentFragment != null && activity.currentFragment !is AssociatedMonitorsFragment }
        assertTrue(activity.currentFragment is InsightDetailsFragment)
        // checkout-01 serves its share of checkout-service's requests
        val insight = server.data().getJSONObject("insight")
        // The expected count is the first application's requestCount times the first instance's
        // share, truncated by toLong. For example, 1000 × 0.4 gives "400".
        val requests = (insight.getJSONArray("applications").getJSONObject(0).getLong("requestCount") *
            insight.getJSONArray("instances").getJSONObject(0).getDouble("share")).toLong()
        // The Insight details are checked through GroupScreens, which also reads Compose nodes.
        GroupScreens.waitFor("instance details") { listOf("checkout-01", "checkout-service", "$requests").all { GroupScreens.shows(it) } }
    }

    @Test
    fun aSeverityFilterNarrowsTheMonitorsOfAType() {
        // the bundle of the expanded infrastructure widget's health "warning" count of Linux
        val activity = NavHostTestActivity.start(R.id.dashboardMonitorsFragment, bundleOf(
            "widget_id" to 3, "param_name" to "healthwarning", "actual_count" to 2, "monitor_type" to "Linux", "monitor_category" to "SYS"))
        // Waits for both the fragment and its first rows, since the list loads after the fragment
        // appears.
        waitFor { activity.currentFragment is DashboardMonitorsFragment && shownNames(activity).isNotEmpty() }
        // The shown names must match the server's Linux monitors whose health field equals 4, in
        // any order.
        assertEquals(linuxMonitors(health = 4).sorted(), shownNames(activity).sorted())
    }
}
