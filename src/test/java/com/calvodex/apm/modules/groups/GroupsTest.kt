/*
 * Exercises the monitor groups list and the add-group form against a MonitoringServer started for
 * each test, checking both what the screen shows and what the server's JSON holds afterwards.
 * Every test signs in with a role before building the activity. Refusals by the server appear as
 * an alert dialog on the form, or as an error text in place of the list.
 */
package com.calvodex.apm.modules.groups

import androidx.appcompat.widget.Toolbar
import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.R
import com.calvodex.apm.TestSupport
import com.calvodex.apm.modules.groups.GroupScreens.click
import com.calvodex.apm.modules.groups.GroupScreens.clickView
import com.calvodex.apm.modules.groups.GroupScreens.isEnabled
import com.calvodex.apm.modules.groups.GroupScreens.openGroups
import com.calvodex.apm.modules.common.MainActivity
import com.calvodex.apm.modules.groups.GroupScreens.shows
import com.calvodex.apm.modules.groups.GroupScreens.type
import com.calvodex.apm.modules.groups.GroupScreens.waitFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.widget.TextView
import com.calvodex.apm.api.API
import com.calvodex.apm.utils.application.AppDelegate
import com.google.android.material.navigation.NavigationView
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.annotation.Config
import standin.server.MonitoringServer

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class GroupsTest {
    private lateinit var server: MonitoringServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Returns every entry in the groups array, top-level groups and sub-groups alike, read fresh
     * from the server.
     */
    private fun groups(): List<JSONObject> = server.data().getJSONArray("groups").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun openAddForm(): MainActivity {
        val activity = openGroups()
        // The add form opens from the toolbar's add action, not from a view in the list.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_add, 0)
        waitFor("add form") { shows("Monitor group name") }
        return activity
    }

    @Test
    fun listShowsTheGroupsWithHealthAndAvailability() {
        TestSupport.signIn(server, "admin")
        openGroups()
        waitFor("groups listed") { shows("Web Shop") && shows("Intranet") && shows("Cloud Batch") }
        // Web Shop holds a down URL monitor and a critical database: critical health, outages, and
        // today's availability below 100%; sub-groups are not listed at the top.
        assertTrue(GroupScreens.texts().containsAll(listOf("Critical", "Warning", "100%")))
        // Web Tier is a sub-group, so it must not appear in the top-level list.
        assertFalse(shows("Web Tier"))
    }

    @Test
    fun aNewGroupAndASubGroupAreCreatedAndOpened() {
        TestSupport.signIn(server, "admin")
        openAddForm()
        type("Monitor group name", "Payments")
        // done = true presses the keyboard's Done action on the description before Create is
        // tapped.
        type("Description", "Card payments", done = true)
        click("Create")
        waitFor("new group's details") { shows("Payments") && shows("No sub-groups") }
        // single fails on zero or on several matches, so exactly one Payments group must exist.
        val created = groups().single { it.getString("name") == "Payments" }
        assertEquals("Card payments", created.getString("description"))
        // createdBy must hold the signed-in user's name.
        assertEquals("admin", created.getString("createdBy"))

        clickView("Tap to add a sub-group")
        waitFor("sub-group form") { shows("Subgroup name") && shows("Sub-Group") }
        type("Subgroup name", "Card gateways")
        click("Create")
        waitFor("new sub-group's details") { shows("Card gateways") }
        val sub = groups().single { it.getString("name") == "Card gateways" }
        // The sub-group is linked to the new group through parent and is typed as a sub-group, not
        // a top-level group.
        assertEquals(created.getString("id"), sub.getString("parent"))
        assertEquals("sub-group", sub.getString("groupType"))
    }

    @Test
    fun anEmptyNameCannotBeSent() {
        TestSupport.signIn(server, "admin")
        openAddForm()
        // Create follows the name field: disabled while it is empty, enabled after one character,
        // and disabled again once it is cleared.
        assertFalse(isEnabled("Create"))
        type("Monitor group name", "x")
        assertTrue(isEnabled("Create"))
        type("Monitor group name", "")
        assertFalse(isEnabled("Create"))
        // The server still holds 6 groups, so none of these edits sent a create request.
        assertEquals(6, groups().size)
    }

    @Test
    fun usersWithoutAnAdminRoleCannotAddGroups() {
        TestSupport.signIn(server, "operator")
        val activity = openGroups()
        // For a non-admin role the add action exists in the menu but is hidden.
        assertFalse(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_add).isVisible)
    }

    @Test
    fun aRefusedGroupShowsTheServersReasonAndStaysOnTheForm() {
        TestSupport.signIn(server, "admin")
        openAddForm()
        // Web Shop is already a group name, so the server refuses it.
        type("Monitor group name", "Web Shop")
        click("Create")
        waitFor("refusal") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val message = ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals("A monitor group named Web Shop already exists", message)
        // After the refusal the form stays open rather than navigating to new details.
        assertTrue(shows("Monitor group name"))
        assertEquals(6, groups().size)
    }

    @Test
    fun aListTheServerRefusesShowsItsMessage() {
        TestSupport.signIn(server, "admin")
        // A bad API key is written and API.initialize() is called before the activity is built.
        AppDelegate.getAppDelegateInstance().prefWriteApiKey("no-such-key")
        API.initialize()
        // The activity is built directly instead of through openGroups, because openGroups waits
        // for Web Shop to be listed, which never happens here.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_monitor_groups, 0)
        waitFor("error text") { shows("Invalid API key. Log in again or check the key.") }
    }
}
