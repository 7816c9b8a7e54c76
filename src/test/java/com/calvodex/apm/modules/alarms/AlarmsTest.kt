/*
 * Drives the alarms screen through AlarmScreens against a fresh MonitoringServer per test. It
 * compares the names each severity tab lists with the order the server's data gives. Tabs are
 * found by their fragment's "type" argument and lists are read row by row. Filters are chosen
 * through Compose chips with the empty compose rule, which finds the Compose content in the
 * activity's windows.
 */
package com.calvodex.apm.modules.alarms

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.R
import com.calvodex.apm.TestSupport
import com.calvodex.apm.modules.alarms.AlarmScreens.Companion.alarmNames
import com.calvodex.apm.modules.alarms.AlarmScreens.Companion.shownNames
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import standin.server.MonitoringServer

/**
 * shownNames reads only the rows the RecyclerView has laid out, so the window must be tall enough
 * for every expected row to be laid out.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w480dp-h1600dp")
class AlarmsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: MonitoringServer
    private lateinit var screens: AlarmScreens

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        AlarmScreens.signIn(server)
        screens = AlarmScreens(R.id.nav_alarms, bundleOf("alarms_view_pager_position" to 0, "widget_id" to 0))
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The tab fragment is picked by its "type" argument, not by pager position; first throws if no
     * tab of that severity exists yet.
     */
    private fun tab(severity: String): View =
        screens.screen.childFragmentManager.fragments.filterIsInstance<AlarmCategoryViewpagerFragment>()
            .first { it.arguments?.getString("type") == severity }.requireView()

    private fun list(severity: String) = tab(severity).findViewById<RecyclerView>(R.id.recycler_view_list)

    /** Waits for the tab's list to show, then returns the names shown. */
    private fun shown(severity: String): List<String> {
        // A tab whose list stays empty never meets this condition and times out after 10 s, so
        // shown suits only severities that have alarms.
        AlarmScreens.waitFor { list(severity).visibility == View.VISIBLE && list(severity).childCount > 0 }
        return shownNames(list(severity))
    }

    @Test
    fun eachTabListsTheAlarmsOfItsSeverityNewestFirst() {
        val pager = screens.screen.requireView().findViewById<ViewPager2>(R.id.view_pager)
        // Assumes pages 0, 1 and 2 hold CRITICAL, WARNING and CLEAR, in that order.
        listOf(CRITICAL, WARNING, CLEAR).forEachIndexed { position, severity ->
            pager.currentItem = position
            assertEquals(alarmNames(server.data(), severity), shown(severity))
        }
    }

    @Test
    fun searchNarrowsTheListAndNoMatchShowsTheEmptyView() {
        shown(CRITICAL)
        val search = screens.toolbar.menu.findItem(R.id.action_search)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("ORDERS", false)
        AlarmScreens.waitFor { shownNames(list(CRITICAL)) == listOf("orders-db") }

        (search.actionView as SearchView).setQuery("no such alarm", false)
        AlarmScreens.waitFor { tab(CRITICAL).findViewById<View>(R.id.no_content_info).visibility == View.VISIBLE }
        assertEquals(View.GONE, list(CRITICAL).visibility)
    }

    private fun choose(filter: String, option: String) {
        compose.onNodeWithText(filter).performClick()
        AlarmScreens.waitFor { compose.onAllNodesWithText(option).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(option).performClick()
        compose.waitForIdle()
    }

    @Test
    fun eachFilterNarrowsTheList() {
        val all = shown(CRITICAL)
        // Once an option is picked, the chip shows that option as its label, which is why the
        // filter is later reopened by tapping "MySQL".
        choose("Monitor type", "MySQL")
        AlarmScreens.waitFor { shownNames(list(CRITICAL)) == listOf("orders-db") }

        choose("MySQL", "All monitor types")
        choose("Time", "Last 1 Hour")
        // all minus "ec2-batch-02" is the earlier full list with that one name removed, keeping
        // the same order.
        AlarmScreens.waitFor { shownNames(list(CRITICAL)) == all - "ec2-batch-02" }

        compose.onNodeWithText("Reset").performClick()
        choose("Monitor group", "Web Shop")
        AlarmScreens.waitFor { shownNames(list(CRITICAL)) == listOf("shop-home", "Web Shop", "Web Tier", "orders-db") }
    }
}
