/*
 * Opens the insight list against a local MonitoringServer and checks its rows, summary counts,
 * time chooser, error view and retention limit against the server's JSON. InsightScreenTest starts
 * the server, signs in as admin, builds InsightHostActivity and waits until every application name
 * shows. Its helpers read the same data the server serves, so expected values come straight from
 * it. tearDown destroys the activity, drains the shared Compose dispatcher and stops the server,
 * so open() must have run, because server is lateinit.
 */
package com.calvodex.apm.modules.insight

import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.TestSupport
import com.calvodex.apm.modules.insight.InsightScreens.click
import com.calvodex.apm.modules.insight.InsightScreens.rowOf
import com.calvodex.apm.modules.insight.InsightScreens.shows
import com.calvodex.apm.modules.insight.InsightScreens.waitFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.server.MonitoringServer
import java.io.File
import java.text.DecimalFormat

/** Opens the insight list against the stand-in server and reads what the list shows. */
abstract class InsightScreenTest {
    /**
     * Set by open(). A test may replace it with a restarted server, and tearDown stops whichever
     * one is current.
     */
    protected lateinit var server: MonitoringServer
    private var controller: ActivityController<InsightHostActivity>? = null

    @After
    fun tearDown() {
        // Null when open() never built the activity. The lifecycle is walked down in order before
        // the dispatcher is drained.
        controller?.pause()?.stop()?.destroy()
        // Compose's main dispatcher is shared by the tests: let it finish its queue before the next.
        repeat(20) { InsightScreens.pump(50); Thread.sleep(20) }
        server.stop()
    }

    /**
     * Defaults to the repository's sample data. shortRetentionLeavesOutTheLast30Days passes an
     * edited copy instead.
     */
    protected fun open(dataFile: File = File("stubs/standin/server/data.json")) {
        server = MonitoringServer.start(0, dataFile)
        TestSupport.signIn(server, "admin")
        controller = Robolectric.buildActivity(InsightHostActivity::class.java).setup()
        // Opening counts as done only when every application name from the data is on screen.
        waitFor("the applications") { apps().all { shows(it.getString("name")) } }
    }

    /**
     * Reads insight.kind from the server's current data as a list of objects. org.json throws
     * JSONException if either key is missing.
     */
    protected fun insight(kind: String): List<JSONObject> =
        server.data().getJSONObject("insight").getJSONArray(kind).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    protected fun apps() = insight("applications")

    protected fun names(items: List<JSONObject>) = items.map { it.getString("name") }

    /** The application names the list shows, top to bottom. */
    protected fun listed() = InsightScreens.order(names(apps()))

    /**
     * Formats with up to two decimals and drops trailing zeros. 3.0 gives "3", and 0.125 gives
     * "0.12" because DecimalFormat rounds half-even by default.
     */
    protected fun number(v: Double): String = DecimalFormat("#.##").format(v)

    /**
     * Unmanaged takes precedence over availability, and a missing managed flag counts as managed.
     * Availability is compared ignoring case, so "available" also means Up.
     */
    protected fun status(item: JSONObject) = when {
        !item.optBoolean("managed", true) -> "Unmanaged"
        item.getString("availability").equals("AVAILABLE", true) -> "Up"
        else -> "Down"
    }
}

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class InsightListTest : InsightScreenTest() {

    @Test
    fun listShowsTheApplicationsAndOnTheOtherTabTheInstances() {
        open()
        for (app in apps()) {
            // rowOf gathers the labels of the clickable row around the name. The row must hold the
            // status, apdex, response time with " ms" and error count, in any order.
            val row = rowOf(app.getString("name"))
            assertTrue(row.toString(), row.containsAll(listOf(
                status(app), number(app.getDouble("apdex")), number(app.getDouble("responseTime")) + " ms",
                app.getLong("errorCount").toString())))
        }
        click("Instances")
        val instances = insight("instances")
        waitFor("the instances") { names(instances).all { shows(it) } }
        for (ins in instances) {
            // An instance row shows its application's name and apdex, but its own status.
            val app = apps().first { it.getString("id") == ins.getString("appId") }
            val row = rowOf(ins.getString("name"))
            assertTrue(row.toString(), row.containsAll(listOf(app.getString("name"), status(ins), number(app.getDouble("apdex")))))
        }
    }

    @Test
    fun summaryCountsMatchTheServersData() {
        open()
        val instances = insight("instances")
        // Counts distinct hosts, so two instances on one host count once.
        val hosts = instances.map { it.getString("host") }.toSet().size
        assertTrue(shows("Hosts  $hosts  \u2022  Instances  ${instances.size}"))
        // For each status the expected entry is [count, label]; for example, two Up applications
        // give ["2", "Up"], which is what rowOf returns for that status box.
        fun counts(items: List<JSONObject>) = listOf("Up", "Down", "Unmanaged").map { s ->
            listOf(items.count { status(it) == s }.toString(), s)
        }
        assertEquals(counts(apps()), listOf("Up", "Down", "Unmanaged").map { rowOf(it) })
        click("Instances")
        // The instance counts come from the same status rule, read after switching tabs.
        waitFor("the instance counts") { listOf("Up", "Down", "Unmanaged").map { rowOf(it) } == counts(instances) }
    }

    @Test
    fun anotherTimeFilterAsksAgainWithThatPeriod() {
        open()
        val catalog = apps().first { it.getString("name") == "catalog-api" }
        // errorCount is what the row shows for the default period. After Last 6 Hours it must read
        // six times that (4 becomes 24), which proves the list asked again with the new period.
        val perHour = catalog.getLong("errorCount")
        assertTrue(rowOf("catalog-api").contains("$perHour"))
        click("Last 30 Minutes")
        waitFor("the time chooser") { shows("Last 6 Hours") }
        assertTrue("a 30-day retention offers the last 30 days", shows("Last 30 Days"))
        click("Last 6 Hours")
        waitFor("six hours of errors") { rowOf("catalog-api").contains("${perHour * 6}") }
        assertTrue(shows("Last 6 Hours"))
        // The chooser has closed, and the chosen period now labels the button.
        assertFalse(shows("Choose Time"))
    }

    @Test
    fun anUnreachableServerShowsItsErrorAndRetryLoadsTheListAgain() {
        open()
        // The port is kept so that the restarted server listens where the app already points.
        val port = server.port
        server.stop()
        // A new time choice forces a request to the stopped server.
        click("Last 30 Minutes")
        waitFor("the time chooser") { shows("Last 1 Hour") }
        click("Last 1 Hour")
        waitFor("the error view") { shows("Retry") }
        // Restarted on the same port with the default data before Retry is tapped.
        server = MonitoringServer.start(port, File("stubs/standin/server/data.json"))
        click("Retry")
        waitFor("the applications again") { apps().all { shows(it.getString("name")) } }
    }

    @Test
    fun shortRetentionLeavesOutTheLast30Days() {
        // Writes a copy of the sample data with retentionPeriod 7 to a temp file that is deleted
        // when the JVM exits.
        val data = JSONObject(File("stubs/standin/server/data.json").readText())
        data.getJSONObject("server").put("retentionPeriod", "7")
        val file = File.createTempFile("insight-data", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        open(file)
        click("Last 30 Minutes")
        // With 7 days of retention, the longest option is the week up to yesterday, and the 30-day
        // option is absent.
        waitFor("the time chooser") { shows("Last 7 Days (Till Yesterday)") }
        assertFalse(shows("Last 30 Days"))
    }
}
