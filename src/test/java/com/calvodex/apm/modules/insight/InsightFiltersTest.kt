/*
 * Checks the insight list's search box, availability boxes, filter screen and sort options against
 * the server's own JSON. Each test opens the list through open() from the base class, or through
 * openInstances() for the instances tab. It sets filters by tapping labels in the Compose
 * semantics trees and confirms them with APPLY. apply() and shown() wait until the filter screen
 * has closed and the listed names match the expected items, so each step settles before the next
 * one starts.
 */
package com.calvodex.apm.modules.insight

import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.modules.insight.InsightScreens.click
import com.calvodex.apm.modules.insight.InsightScreens.drag
import com.calvodex.apm.modules.insight.InsightScreens.setProgress
import com.calvodex.apm.modules.insight.InsightScreens.shows
import com.calvodex.apm.modules.insight.InsightScreens.type
import com.calvodex.apm.modules.insight.InsightScreens.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class InsightFiltersTest : InsightScreenTest() {

    /**
     * The button reads either plain Filter or Filter followed by a mark, so whichever one is on
     * screen is tapped. The filter screen counts as open once APPLY shows.
     */
    private fun openFilters() {
        click(if (shows("Filter")) "Filter" else "Filter \u2022")
        waitFor("the filter screen") { shows("APPLY") }
    }

    /**
     * Compares the names as sets, so row order is ignored here. sortOrdersTheList checks order on
     * its own.
     */
    private fun apply(expected: List<JSONObject>) {
        click("APPLY")
        waitFor("the list of ${names(expected)}") { !shows("APPLY") && listed().toSet() == names(expected).toSet() }
    }

    /** The stand-in's instances, read once when the instances tab is opened. */
    private var instances = emptyList<JSONObject>()

    /**
     * The applications tab loads first, then the tabs are switched. instances is filled from the
     * server's data so that shown() can compare against it.
     */
    private fun openInstances() {
        open()
        click("Instances")
        instances = insight("instances")
    }

    /**
     * Unlike apply(), this compares in order: the visible instance names, top to bottom, must
     * equal the expected names in the server's data order.
     */
    private fun shown(expected: List<JSONObject>) = waitFor("the instances ${names(expected)}") {
        !shows("APPLY") && InsightScreens.order(names(instances)) == names(expected)
    }

    /**
     * first() throws NoSuchElementException when no application id equals the instance's appId.
     */
    private fun appOf(ins: JSONObject) = apps().first { it.getString("id") == ins.getString("appId") }.getString("name")

    @Test
    fun searchAndAvailabilityBoxesFilterTheList() {
        open()
        // The expected names are those containing lower-case cat, so typing CAT must match
        // regardless of case.
        type("Search", "CAT")
        waitFor("the matching applications") { listed() == names(apps().filter { it.getString("name").contains("cat") }) }
        type("Search", "")
        waitFor("every application") { listed().size == apps().size }

        // Down and Unmanaged follow status(): an unmanaged item counts as Unmanaged whatever its
        // availability.
        click("Down")
        waitFor("the applications that are down") { listed() == names(apps().filter { status(it) == "Down" }) }
        click("Unmanaged")
        waitFor("the unmanaged applications") { listed() == names(apps().filter { status(it) == "Unmanaged" }) }
        // Tapping Unmanaged after Down leaves only the unmanaged applications, so the boxes do not
        // combine. A second tap turns the box off and brings back every application.
        click("Unmanaged")
        waitFor("every application") { listed().size == apps().size }
    }

    @Test
    fun filtersNarrowTheListAndResetRestoresIt() {
        open()
        openFilters()
        // Index 1 is the second Less Than from the top. With 700 it keeps responseTime strictly
        // below 700.
        click("Less Than", 1)
        type("Response time value", "700")
        apply(apps().filter { it.getDouble("responseTime") < 700 })
        // The applied filter's summary must read exactly this, double space included.
        assertTrue(shows("Resp.Time  < 700"))

        openFilters()
        // Filters add up: the nodejs agent type applies on top of the response-time bound, and
        // insType is compared ignoring case.
        click("nodejs")
        apply(apps().filter { it.getDouble("responseTime") < 700 && it.getString("insType").equals("nodejs", true) })

        openFilters()
        click("RESET")
        apply(apps())
    }

    @Test
    fun apdexAndErrorsNarrowTheListAndNothingLeftShowsTheEmptyView() {
        open()
        openFilters()
        // A value of 0.8 is expected to keep apdex at or above 0.8.
        setProgress("Range start", 0.8f)
        apply(apps().filter { it.getDouble("apdex") >= 0.8 })

        // A drag of a fifth of the slider asks for more than about 18 errors: none of the
        // applications left has that many.
        openFilters()
        // Index 0 is the topmost Greater Than, the one paired with the errors slider below.
        click("Greater Than", 0)
        drag("Errors slider", 0f, 0.2f)
        // apply() can't be used here, because the empty view replaces the list rather than showing
        // names.
        click("APPLY")
        waitFor("the empty view") { shows("No data available") }
        assertEquals(emptyList<String>(), listed())

        click("Clear All")
        waitFor("every application") { listed().size == apps().size }
    }

    @Test
    fun anApplicationOrAHostChosenLeavesOnlyItsInstances() {
        openInstances()
        shown(instances)
        val ins = instances.first { it.getString("name") == "catalog-01" }
        val app = appOf(ins)

        openFilters()
        // The first Show All opens the application chooser; index 1, used below, opens the host
        // chooser.
        click("Show All", 0)
        // the chooser's search leaves only that application, which is not the first in its list
        type("Search", app.drop(1))
        click(app)
        click("APPLY")
        // Only instances with the chosen application's appId remain, in the server's order.
        shown(instances.filter { it.getString("appId") == ins.getString("appId") })

        click("Clear All")
        shown(instances)
        openFilters()
        click("Show All", 1)
        // Choosing this instance's host is expected to leave this single instance.
        click(ins.getString("host"))
        click("APPLY")
        shown(listOf(ins))
    }

    @Test
    fun aSecondApplicationOrHostChosenOverAnAppliedOneReplacesIt() {
        openInstances()
        // Both names must exist, or first() throws. They need different applications and hosts for
        // the replacement checks to tell them apart.
        val (first, second) = listOf("catalog-01", "checkout-02").map { n -> instances.first { it.getString("name") == n } }

        openFilters()
        click("Show All", 0)
        click(appOf(first))
        click("APPLY")
        shown(listOf(first))
        openFilters()
        // Tapping the applied application, then the second one, must leave only the second chosen,
        // as the assertion checks before APPLY.
        click(appOf(first))
        click(appOf(second))
        assertTrue(shows(appOf(second)) && !shows(appOf(first)))
        click("APPLY")
        shown(instances.filter { it.getString("appId") == second.getString("appId") })

        click("Clear All")
        openFilters()
        click("Show All", 1)
        click(first.getString("host"))
        click("APPLY")
        shown(listOf(first))
        openFilters()
        click(first.getString("host"))
        click(second.getString("host"))
        click("APPLY")
        shown(listOf(second))
        openFilters()
        // RESET followed by APPLY brings back every instance.
        click("RESET")
        click("APPLY")
        shown(instances)
    }

    @Test
    fun sortOrdersTheList() {
        open()
        openFilters()
        // sortedByDescending is stable, so applications with equal responseTime keep their data
        // order in the expected list.
        click("Avg.Response Time Desc")
        click("APPLY")
        val slowestFirst = names(apps().sortedByDescending { it.getDouble("responseTime") })
        waitFor("the slowest first") { listed() == slowestFirst }
        // The sort header starts with a space and has two spaces before the field name.
        assertTrue(shows(" Sort by  Avg.Response Time"))

        openFilters()
        click("Application Name Asc")
        click("APPLY")
        // sorted() orders by character codes, so capitalised names would come before lower-case
        // ones.
        waitFor("the names in order") { listed() == names(apps()).sorted() }
    }
}
