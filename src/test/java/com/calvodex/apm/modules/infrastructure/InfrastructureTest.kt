package com.calvodex.apm.modules.infrastructure

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.R
import com.calvodex.apm.TestSupport
import com.calvodex.apm.modules.infrastructure.NavHostTestActivity.Companion.waitFor
import com.calvodex.apm.modules.infrastructure.adapters.InfrastructureRecyclerViewAdapter
import com.calvodex.apm.modules.infrastructure.models.InfrastructureDetails
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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

    /** Monitors of each type in the stand-in's data: its monitors and its APM Insight resources. */
    private fun monitorsByType(): Map<String, List<JSONObject>> {
        val data = server.data()
        val insight = data.getJSONObject("insight")
        return data.getJSONArray("types").objects().associate { t ->
            val type = t.getString("type")
            type to when (type) {
                "APM-Insight-Application" -> insight.getJSONArray("applications").objects()
                "APM-Insight-Instance" -> insight.getJSONArray("instances").objects()
                else -> data.getJSONArray("monitors").objects().filter { it.getString("type") == type }
            }
        }.filterValues { it.isNotEmpty() }
    }

    private fun shownList(activity: NavHostTestActivity): List<InfrastructureDetails> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_list)
        try { waitFor { list.visibility == View.VISIBLE && (list.adapter?.itemCount ?: 0) > 0 } } catch (e: AssertionError) {
            System.err.println("DEBUG info=" + activity.findViewById<TextView>(R.id.infoText)?.text + " vis=" + activity.findViewById<View>(R.id.info_section)?.visibility + " nc=" + activity.findViewById<TextView>(R.id.no_content_info)?.text+ " ncvis=" + activity.findViewById<View>(R.id.no_content_info)?.visibility + " loader=" + activity.findViewById<View>(R.id.loader)?.visibility + " count=" + list.adapter?.itemCount+" listvis="+list.visibility+" frag="+activity.currentFragment); throw e }
        return (list.adapter as InfrastructureRecyclerViewAdapter).currentList
    }

    private fun row(activity: NavHostTestActivity, name: String): View {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_list)
        val rows = { (0 until list.childCount).map { list.getChildAt(it) } }
        try { waitFor { rows().any { it.findViewById<TextView>(R.id.name).text == name } } } catch (e: AssertionError) { System.err.println("DEBUG rows=" + rows().map { it.findViewById<TextView>(R.id.name).text } + " h=" + list.height + " w=" + list.width + " root=" + activity.window.decorView.height + " lm=" + list.layoutManager); throw e }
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
            assertEquals(item.subgroup, monitors.size, item.up_count + item.down_count + item.avail_unknown_count)
            assertEquals(item.subgroup, monitors.size, item.critical_count + item.warning_count + item.clear_count + item.unknown_count)
        }
        // Linux: web-02 and build-server warning, db-02 clear; one outage of web-02 in the last day
        val linux = shown.first { it.subgroup == "Linux" }
        assertEquals(listOf(0, 2, 1), listOf(linux.critical_count, linux.warning_count, linux.clear_count))
        val linuxRow = row(activity, "Linux")
        assertEquals("Warning", linuxRow.findViewById<TextView>(R.id.health).text)
        assertEquals("1 Outage", linuxRow.findViewById<TextView>(R.id.outage).text)
    }

    @Test
    fun infrastructureByCategoryFromADashboardWidget() {
        // the bundle of DashboardFragmentDirections.actionDashboardWidgetToInfrastructureWithCategory("CLD")
        val activity = NavHostTestActivity.start(R.id.nav_infrastructure, bundleOf("monitor_type_filter_name" to "CLD"))
        val cloudTypes = server.data().getJSONArray("types").objects().filter { it.getString("category") == "CLD" }
        assertEquals(cloudTypes.map { it.getString("type") }, shownList(activity).map { it.subgroup })
        assertEquals("Cloud Monitors", activity.supportActionBar!!.title)
    }
}
