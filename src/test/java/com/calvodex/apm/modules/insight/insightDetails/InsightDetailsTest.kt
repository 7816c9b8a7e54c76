/*
 * Opens insight details for an application or an instance against a local MonitoringServer and
 * checks texts, charts, menus and alarm links against the server's JSON. open() starts the server,
 * signs in, builds InsightDetailsScreen with the resource's name and its application's agent type,
 * and waits for a settled screen; every test calls it first. Composed content is read through the
 * empty compose rule and chart views through the screen's view walks. The server's data is read
 * again after actions to see what changed on its side.
 */
package com.calvodex.apm.modules.insight.insightDetails

import android.view.View
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.R
import com.calvodex.apm.TestSupport
import com.zoho.charts.plot.charts.ZChart
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import standin.server.MonitoringServer
import java.io.File
import java.nio.file.Files

/** Insight details against the stand-in server; the window is tall so that the whole list is composed. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h12000dp")
class InsightDetailsTest {
    /**
     * An empty rule: InsightDetailsScreen builds the activity, and the rule only finds, clicks and
     * waits on its composed nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Null until open() runs, so tearDown skips the stop when no server was started.
     */
    private var server: MonitoringServer? = null
    private lateinit var screen: InsightDetailsScreen

    @After
    fun tearDown() {
        server?.stop()
    }

    private fun open(id: String, isApplication: Boolean = true, user: String = "admin", data: File? = null): MonitoringServer {
        // Without a data file, TestSupport's default server is used; otherwise a server on the
        // given file.
        val s = if (data == null) TestSupport.startServer() else MonitoringServer.start(0, data)
        server = s
        TestSupport.signIn(s, user)
        // resource() throws NoSuchElementException for an id missing from the data.
        val res = resource(s, id)
        // An instance is given its application's agent type, found through appId.
        screen = InsightDetailsScreen(id, isApplication, res.getString("name"), app(s, id).getString("insType"))
        // Waits both for the heading and for loading to end, so every test starts from a settled
        // screen.
        waitFor { shows("Monitor Info") && !screen.fragment.insightDetailsViewModel.loading.value }
        return s
    }

    private fun list(s: MonitoringServer, name: String): List<JSONObject> {
        val a = s.data().getJSONObject("insight").getJSONArray(name)
        return (0 until a.length()).map { a.getJSONObject(it) }
    }

    /**
     * Searches applications first, then instances, returning the first matching id.
     */
    private fun resource(s: MonitoringServer, id: String) = (list(s, "applications") + list(s, "instances")).first { it.getString("id") == id }
    /**
     * A resource with appId resolves to its application; an application resolves to itself.
     */
    private fun app(s: MonitoringServer, id: String): JSONObject =
        resource(s, id).let { r -> if (r.has("appId")) resource(s, r.getString("appId")) else r }

    /** Waits, letting the screen's frames run, until [condition] holds. */
    private fun waitFor(condition: () -> Boolean) = InsightDetailsScreen.waitFor {
        // Lets Compose go idle each round before checking, while the outer wait also advances the
        // main looper's clock.
        compose.waitForIdle()
        condition()
    }

    /**
     * Searches the unmerged tree so that texts inside merged rows are found. Without substring, a
     * node's whole text must match.
     */
    private fun shows(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * Clicks the first node with this text; indexing throws if there is none.
     */
    private fun click(text: String) = compose.onAllNodesWithText(text, useUnmergedTree = true)[0].performClick()

    /**
     * Gives the y values of each data set, or null when the chart or its data is absent, so a
     * missing chart never equals an expected list.
     */
    private fun ys(chart: ZChart?) = chart?.data?.dataSets?.map { d -> d.entries.map { it.y } }
    /**
     * Rounds to two decimals: 2.456 gives 2.46.
     */
    private fun r2(v: Double) = Math.round(v * 100) / 100.0
    private fun doubles(a: JSONArray) = (0 until a.length()).map { a.getDouble(it) }

    /** The response time series split by component, as the server computes them from the application's data. */
    private fun componentSeries(app: JSONObject, factor: Double): List<List<Double>> {
        // Each component gets its weight divided by the sum of weights, times factor, on every
        // response-time point. Weights 1 and 3 with a point of 8 give 2 and 6 at factor 1.0, and
        // 3.2 and 9.6 at factor 1.6.
        val rt = doubles(app.getJSONObject("series").getJSONArray("responsetime"))
        // Each component is a [name, weight] pair; only the weight is used here, and the name is
        // checked in the Split-Up tab.
        val comps = app.getJSONArray("components").let { c -> (0 until c.length()).map { c.getJSONArray(it).getDouble(1) } }
        return comps.map { c -> rt.map { r2(it * (c / comps.sum() * factor)) } }
    }

    @Test
    fun applicationDetailsShowTheServersValues() {
        val s = open("30000001")
        val app = app(s, "30000001")
        // Each text must match a node's whole text. apdex and responseTime are compared in the
        // server's own string form.
        for (text in listOf("checkout-service", "Up", "Clear", " All  (2 Hosts and 2 Instances )", app.getString("apdex"),
                app.getLong("satisfied").toString(), app.getLong("fatalCount").toString(), app.getLong("warningCount").toString(),
                app.getString("responseTime"), app.getLong("requestCount").toString()))
            assertTrue(text, shows(text))
    }

    @Test
    fun instanceDetailsShowTheServersValuesForItsShare() {
        val s = open("30000011", isApplication = false)
        val app = app(s, "30000011")
        // An instance shows its application's counts times its share, truncated: 1000 requests at
        // share 0.6 show 600, and 5 at 0.5 show 2.
        val share = resource(s, "30000011").getDouble("share")
        for (text in listOf("checkout-service", "checkout-01", (app.getLong("satisfied") * share).toLong().toString(),
                (app.getLong("requestCount") * share).toLong().toString(), app.getString("responseTime")))
            assertTrue(text, shows(text))
    }

    @Test
    fun chartsGetTheSeriesOfTheServerAndTheBackgroundTabItsOwn() {
        val s = open("30000001")
        val app = app(s, "30000001")
        val series = app.getJSONObject("series")
        // Waits until the Request Throughput chart can be found before any series are compared.
        waitFor { screen.chart("Request Throughput") != null }
        // A single-series chart compares as a one-element list of y values.
        assertEquals(listOf(doubles(series.getJSONArray("apdex"))), ys(screen.chart("Apdex Score")))
        assertEquals(listOf(doubles(series.getJSONArray("throughput"))), ys(screen.chart("Request Throughput")))
        assertEquals(listOf(doubles(series.getJSONArray("errors"))), ys(screen.chart("Errors")))
        assertEquals(componentSeries(app, 1.0), ys(screen.chart("Resp.Time Broken by Components")))
        // the top transactions, slowest first
        assertTrue(shows("Top 5 Transactions by Response Time"))
        assertTrue(shows("/cart/checkout") && shows("/health"))

        // On the Background tab the component series are expected at factor 1.6; tapping Web
        // brings back factor 1.0.
        screen.textView("Background")!!.performClick()
        waitFor { ys(screen.chart("Resp.Time Broken by Components")) == componentSeries(app, 1.6) }
        screen.textView("Web")!!.performClick()
        waitFor { ys(screen.chart("Resp.Time Broken by Components")) == componentSeries(app, 1.0) }
    }

    @Test
    fun trendAndSplitUpTabsOfAnAgentWithoutTheWebChart() {
        val s = open("30000002")
        val app = app(s, "30000002")
        // Looks for a chart placed directly in chart_content, other than Exception count, that
        // holds the component series at factor 1.0.
        click("Trend")
        waitFor {
            screen.charts().any { it.parent is View && (it.parent as View).id == R.id.chart_content && it !== screen.chart("Exception count") &&
                    ys(it) == componentSeries(app, 1.0) }
        }
        // Split-Up is expected to list every component by its name.
        click("Split-Up")
        val components = app.getJSONArray("components")
        waitFor { (0 until components.length()).all { shows(components.getJSONArray(it).getString(0)) } }
    }

    @Test
    fun aBarChartWithoutDataShowsTheErrorView() {
        val data = Files.createTempFile("insight", ".json").toFile().apply { deleteOnExit() }
        val json = JSONObject(File("stubs/standin/server/data.json").readText())
        val apps = json.getJSONObject("insight").getJSONArray("applications")
        (0 until apps.length()).map { apps.getJSONObject(it) }.first { it.getString("id") == "30000001" }.remove("exceptions")
        // The server serves this copy, in which application 30000001 has no exceptions key.
        data.writeText(json.toString())
        open("30000001", data = data)
        // Uses a substring match, because the heading's text continues past these words.
        waitFor { shows("Recent 5 Exception Traces", substring = true) }
        // The error view replaces only the empty chart; the transaction rows still render.
        assertTrue(shows("No chart Available"))
        assertTrue(shows("/cart/checkout"))
    }

    @Test
    fun eachTopFiveRowShowsItsOwnValue() {
        val s = open("30000001")
        val errors = app(s, "30000001").getJSONArray("httpErrors")
        waitFor { shows("Recent 5 Error Transactions") }
        // Each error is a [transaction, value] pair. The row's description joins the section title
        // and the transaction, and a descendant must show that value, so a value shown in the
        // wrong row fails.
        for (i in 0 until errors.length()) errors.getJSONArray(i).let { e ->
            compose.onNode(hasContentDescription("Recent 5 Error Transactions: ${e.getString(0)}") and hasAnyDescendant(hasText(e.getString(1))),
                useUnmergedTree = true).assertExists()
        }
    }

    @Test
    fun resourceUsageAndAgentInfoShowTheServersValues() {
        val s = open("30000001")
        val app = app(s, "30000001")
        val usage = app.getJSONObject("utilization")
        // The agent line joins insType and compatibleAgentVersion in this exact form.
        assertTrue(shows("${app.getString("insType")} Agent v${app.getString("compatibleAgentVersion")} Upgrade Available"))
        // Finds the clickable node that has an image child described "image description" and no
        // child with any text; an empty substring matches every text, so the negation excludes
        // rows that carry text.
        compose.onNode(hasClickAction() and hasAnyChild(hasContentDescription("image description")) and
                !hasAnyChild(hasText("", substring = true)), useUnmergedTree = true).performClick()
        waitFor { shows("Resource Usage") }
        for (key in listOf("webTxn", "bgtTxn", "dbo", "exc", "comp", "appParams"))
            // Each key names two fields; for example, webTxn reads webTxnUsedCount and
            // webTxnLimit, shown as "used / limit".
            assertTrue(key, shows("${usage.getInt(key + "UsedCount")} / ${usage.getInt(key + "Limit")}"))
    }

    @Test
    fun monitorInfoOfAnApplicationAndThenOfOneOfItsInstances() {
        val s = open("30000001")
        click("Monitor Info")
        // Instance Split Up appears only for the application, listing one line per instance.
        waitFor { shows("Instance Split Up") }
        assertTrue(shows("JAVA  •  192.0.2.31  •  Agent version:6.8.0"))
        assertTrue(shows("JAVA  •  192.0.2.32  •  Agent version:6.8.0"))

        // Tapping an instance reloads the same screen for that instance.
        click("checkout-01")
        val model = screen.fragment.insightDetailsViewModel
        // Settled when the summary's first item is that instance, loading has ended and the
        // heading is back.
        waitFor { model.summaryData.value.second?.firstOrNull()?.display_name == "checkout-01" && !model.loading.value && shows("Monitor Info") }
        // The split-up section belongs to applications, so the instance view leaves it out.
        assertFalse(shows("Instance Split Up"))
        click("Monitor Info")
        waitFor { shows("Operating System Architecture") }
        val ins = resource(s, "30000011")
        for (text in listOf(ins.getString("runtimeVersion"), ins.getString("ip"), ins.getString("osArch"), ins.getString("agentInstallPath")))
            assertTrue(text, shows(text))
    }

    @Test
    fun suspendAndActivateChangeTheServerAndTheScreen() {
        val s = open("30000001")
        // More options opens the overflow menu that holds Suspend.
        compose.onAllNodesWithContentDescription("More options")[0].performClick()
        waitFor { shows("Suspend") }
        click("Suspend")
        waitFor { shows("Monitor is Suspended") }
        // The server's data now marks the application unmanaged.
        assertFalse(app(s, "30000001").getBoolean("managed"))
        assertEquals("Your Application has been Suspended.", ShadowToast.getTextOfLatestToast())

        click("Activate")
        waitFor { !shows("Monitor is Suspended") && shows("Exceptions") }
        // Activate sets managed back to true on the server and brings the monitor's sections back.
        assertTrue(app(s, "30000001").getBoolean("managed"))
        assertEquals("Your Application has been Managed.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRefusedSuspendShowsTheServersMessageAndChangesNothing() {
        // Signs in as viewer, for whom the server refuses the suspend.
        val s = open("30000001", user = "viewer")
        compose.onAllNodesWithContentDescription("More options")[0].performClick()
        waitFor { shows("Suspend") }
        click("Suspend")
        waitFor { ShadowAlertDialog.getLatestDialog() != null }
        // The dialog shows the server's refusal text.
        assertTrue(shadowMessage().contains("cannot perform this operation"))
        // The application stays managed on the server, and the screen doesn't switch to the
        // suspended state.
        assertTrue(app(s, "30000001").getBoolean("managed"))
        assertFalse(shows("Monitor is Suspended"))
    }

    /**
     * Reads the message of the most recent AlertDialog.
     */
    private fun shadowMessage() = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    @Test
    fun availabilityAndHealthOpenTheAlarmDetails() {
        open("30000002")
        // The factory swaps in a blank fragment for alarm details, so only the destination and its
        // arguments are checked.
        click("Up")
        waitFor { screen.nav.currentDestination?.id == R.id.alarmDetailsFragment }
        var args = screen.nav.currentBackStackEntry!!.arguments!!
        assertEquals("30000002", args.getString("resourceID"))
        assertTrue(args.getBoolean("is_availability"))
        assertTrue(args.getBoolean("is_from_apm"))
        // The agent type is passed upper-case.
        assertEquals("NODEJS", args.getString("agent_type"))

        // Pops back to details and waits for its health row before tapping Warning.
        screen.nav.popBackStack()
        waitFor { shows("Warning") }
        click("Warning")
        waitFor { screen.nav.currentDestination?.id == R.id.alarmDetailsFragment }
        args = screen.nav.currentBackStackEntry!!.arguments!!
        assertEquals("30000002", args.getString("resourceID"))
        // The health link passes is_availability false for the same resource.
        assertFalse(args.getBoolean("is_availability"))
    }
}
