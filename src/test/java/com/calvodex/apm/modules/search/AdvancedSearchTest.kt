/*
 * Checks the advanced search screen inside NavHostTestActivity. Before each test it starts a
 * server, signs in as admin, turns wifi on and opens the search destination. Each test then
 * submits a query through the toolbar's SearchView. Results are read from the adapter once the
 * list shows rows. A tapped result is checked by the fragment type it opens and by its resource_id
 * argument, which must match the id the server's data gives that name. An empty result must show
 * the no-match text and hide the list.
 */
package com.calvodex.apm.modules.search

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.R
import com.calvodex.apm.TestSupport
import com.calvodex.apm.modules.common.monitorDetails.MonitorDetailsFragment
import com.calvodex.apm.modules.common.monitorGroupDetails.MonitorGroupDetailsFragment
import com.calvodex.apm.modules.infrastructure.NavHostTestActivity
import com.calvodex.apm.modules.infrastructure.NavHostTestActivity.Companion.waitFor
import com.calvodex.apm.modules.search.adapters.AdvancedSearchRecyclerViewAdapter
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
class AdvancedSearchTest {
    private lateinit var server: MonitoringServer
    private lateinit var activity: NavHostTestActivity

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.signIn(server, "admin")
        // Wifi is turned on before the activity starts, so the screen opens with a connection
        // present.
        NavHostTestActivity.wifiOn(RuntimeEnvironment.getApplication())
        activity = NavHostTestActivity.start(R.id.nav_advanced_search)
        // Later lookups by id only find the search screen's views once this fragment is current.
        waitFor { activity.currentFragment is AdvancedSearchFragment }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Both properties are custom getters, so each access looks the view up again instead of
     * keeping one from an earlier layout.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.recycler_view_list)
    private val noContent get() = activity.findViewById<TextView>(R.id.no_content_info)

    /** Types [query] into the screen's own search field and submits it, as the keyboard's search key does. */
    private fun search(query: String) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (toolbar.menu.findItem(R.id.action_search1).actionView as SearchView).setQuery(query, true)
    }

    private fun results(): List<String> {
        waitFor { list.visibility == View.VISIBLE && list.childCount > 0 }
        // Names come from the adapter's currentList rather than the row views, so rows not laid
        // out on screen still count.
        return (list.adapter as AdvancedSearchRecyclerViewAdapter).currentList.map { it.name }
    }

    /**
     * Only rows that are laid out are searched; first throws NoSuchElementException when no
     * visible row has that name.
     */
    private fun clickResult(name: String) {
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.name).text == name }.performClick()
    }

    /**
     * array is a key of the server's data such as "monitors" or "groups"; with duplicate names the
     * first match wins, and a missing name throws.
     */
    private fun idOf(array: String, name: String): String {
        val a = server.data().getJSONArray(array)
        return (0 until a.length()).map { a.getJSONObject(it) }.first { it.getString("name") == name }.getString("id")
    }

    @Test
    fun aSearchFindsAMonitorByPartOfItsNameAndOpensItsDetails() {
        // Before any query the empty-state text invites a search across monitors and groups.
        assertEquals(activity.getString(R.string.search_across_monitors_and_monitor_groups), noContent.text)
        // "ders-d" sits inside "orders-db", so a match on part of a name is enough.
        search("ders-d")
        assertEquals(listOf("orders-db"), results())
        clickResult("orders-db")
        waitFor { activity.currentFragment is MonitorDetailsFragment }
        assertEquals(idOf("monitors", "orders-db"), activity.navController.currentBackStackEntry!!.arguments!!.getString("resource_id"))
    }

    @Test
    fun aGroupFoundOpensTheGroupDetails() {
        // "nightly batch" is not contained in the name "Cloud Batch", so this match does not rest
        // on the query appearing in the name.
        search("nightly batch")
        assertEquals(listOf("Cloud Batch"), results())
        clickResult("Cloud Batch")
        waitFor { activity.currentFragment is MonitorGroupDetailsFragment }
        assertEquals(idOf("groups", "Cloud Batch"), activity.navController.currentBackStackEntry!!.arguments!!.getString("resource_id"))
    }

    @Test
    fun anEmptyResultShowsNoMatch() {
        search("no-such-monitor")
        // Both conditions are awaited because the same view may first show the earlier prompt
        // text.
        waitFor { noContent.visibility == View.VISIBLE && noContent.text == activity.getString(R.string.no_match_found) }
        // When there is no match, the list is hidden rather than shown empty.
        assertEquals(View.GONE, list.visibility)
    }
}
