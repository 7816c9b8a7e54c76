/*
 * Drives the monitor group details screen against a local MonitoringServer by signing in, opening
 * a group from the groups list, and tapping its buttons and Compose sheets through GroupScreens.
 * Each check waits until both the server's JSON data and the shown texts reflect an action, so a
 * test passes only when the request reached the server and the screen refreshed. setUp starts a
 * server for each test and tearDown stops it. The role passed to signIn decides which group
 * buttons are visible.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import android.view.View
import android.webkit.WebView
import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.R
import com.calvodex.apm.TestSupport
import com.calvodex.apm.modules.groups.GroupScreens.click
import com.calvodex.apm.modules.groups.GroupScreens.clickView
import com.calvodex.apm.modules.groups.GroupScreens.openGroup
import com.calvodex.apm.modules.groups.GroupScreens.shows
import com.calvodex.apm.modules.groups.GroupScreens.texts
import com.calvodex.apm.modules.groups.GroupScreens.waitFor
import com.calvodex.apm.modules.common.MainActivity
import com.calvodex.apm.utils.BottomSheetDialogClass
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.server.MonitoringServer

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MonitorGroupDetailsTest {
    private lateinit var server: MonitoringServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Reads the server's data on every call, so it sees changes the app has made. It returns null
     * when no entry in the groups array has this id, which is how the deletion test detects that a
     * group is gone.
     */
    private fun group(id: String): JSONObject? = server.data().getJSONArray("groups").let { a ->
        (0 until a.length()).map { a.getJSONObject(it) }.firstOrNull { it.getString("id") == id }
    }

    /**
     * Returns the group's member monitor ids in server order. The !! throws if the group is
     * missing, so call this only for groups that must exist.
     */
    private fun members(id: String) = group(id)!!.getJSONArray("monitors").let { a -> (0 until a.length()).map { a.getString(it) } }

    /** The details of Web Shop (one monitor, the sub-groups Web Tier and Data Tier) as [user] sees them. */
    private fun openWebShop(user: String = "admin"): MainActivity {
        // Signing in happens before openGroup builds the activity.
        TestSupport.signIn(server, user)
        val activity = openGroup("Web Shop")
        // Waits for both the type label and the health text, so loaded data is on screen and not
        // just the layout.
        waitFor("details") { shows("Monitor Group") && shows("Critical") }
        return activity
    }

    private fun MainActivity.view(id: Int): View = findViewById(id)

    @Test
    fun detailsShowTheGroupsMonitorsAndSubGroups() {
        val activity = openWebShop()
        // Later tests show what these fractions follow: associating a second monitor turns 0/1
        // into 0/2, and deleting a sub-group turns 2/2 into 1/1.
        assertTrue(texts().containsAll(listOf("Monitor Group", "0/1", "2/2")))
        clickView("Subgroups")
        waitFor("sub-groups") { shows("Web Tier") && shows("Data Tier") }
        // Back leaves the sub-group list and returns to the details before the monitors list is
        // opened.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("details again") { shows("Associated monitors") }
        clickView("Associated monitors")
        waitFor("monitors") { shows("checkout-service") }
    }

    @Test
    fun rootCauseShowsTheGroupsHealthMessage() {
        val activity = openWebShop()
        activity.view(R.id.btn_root_cause_analysis).performClick()
        waitFor("root cause") { activity.navController.currentDestination?.id == R.id.rootCauseAnalysisFragment }
        // The root cause page is HTML loaded into a WebView. The shadow records the last
        // loadDataWithBaseURL call, so the markup can be checked without rendering.
        val html = shadowOf(activity.findViewById<WebView>(R.id.content_web_view)).lastLoadDataWithBaseURL.data
        // html is passed as the assertion message, so a failure prints the loaded markup.
        assertTrue(html, html.contains("1. shop-home is down.<br>2. orders-db is critical."))
        assertTrue(shows("Web Shop"))
    }

    @Test
    fun monitorsAreAssociatedAndDissociated() {
        val activity = openWebShop()
        activity.view(R.id.btn_associate).performClick()
        waitFor("monitors to associate") { shows("build-server") }
        // The list of monitors to associate leaves out checkout-service, which is already a
        // member.
        assertFalse(shows("checkout-service"))
        click("build-server")
        // last = true takes the last node labelled Associate, because that label can appear on
        // more than one node.
        click("Associate", last = true)
        waitFor("associated") { members("10000001").contains("10000115") && shows("0/2") }

        activity.view(R.id.btn_dissociate).performClick()
        waitFor("monitors to dissociate") { shows("checkout-service") && shows("build-server") }
        click("build-server")
        click("Dissociate", last = true)
        // Dissociation needs this extra confirmation, which association does not.
        click("Confirm")
        // The whole member list is compared, so the dissociated id must be gone and nothing else
        // may have been removed.
        waitFor("dissociated") { members("10000001") == listOf("30000001") && shows("0/1") }
    }

    @Test
    fun subGroupsAreDeleted() {
        val activity = openWebShop()
        activity.view(R.id.btn_remove_subgroup).performClick()
        waitFor("sub-groups to delete") { shows("Data Tier") }
        click("Data Tier")
        click("Delete")
        waitFor("deleted") { group("10000003") == null && shows("1/1") }
        // Deleting one sub-group must leave the other group in the server's data.
        assertTrue(group("10000002") != null)
    }

    /**
     * Opens Group actions and picks the action. When confirm is true, it waits for the
     * BottomSheetDialogClass sheet among the activity's fragments and presses its unmanageButton.
     * The tests pass confirm = true for Unmanage and Suppress alarms, and false for Manage.
     */
    private fun groupAction(activity: MainActivity, action: String, confirm: Boolean) {
        activity.view(R.id.btn_group_action).performClick()
        waitFor("group actions") { shows(action) }
        click(action)
        if (confirm) {
            waitFor("time picker") { activity.supportFragmentManager.fragments.any { it is BottomSheetDialogClass } }
            (activity.supportFragmentManager.fragments.first { it is BottomSheetDialogClass } as BottomSheetDialogClass)
                .binder.unmanageButton.performClick()
        }
    }

    @Test
    fun theGroupIsUnmanagedManagedAndItsAlarmsSuppressed() {
        val activity = openWebShop()
        groupAction(activity, "Unmanage", confirm = true)
        // optBoolean defaults to true, so a missing managed flag counts as managed and keeps the
        // wait going.
        waitFor("unmanaged") { group("10000001")!!.optBoolean("managed", true).not() && shows("Unmanaged") }
        groupAction(activity, "Manage", confirm = false)
        // getBoolean throws while the key is absent, and waitFor keeps polling until the condition
        // holds.
        waitFor("managed") { group("10000001")!!.getBoolean("managed") && shows("Critical") }
        groupAction(activity, "Suppress alarms", confirm = true)
        // Only the presence of suppressedUntil is checked, not its value, and the group still
        // shows Unmanaged.
        waitFor("suppressed") { group("10000001")!!.has("suppressedUntil") && shows("Unmanaged") }
        waitFor("told") { ShadowToast.getTextOfLatestToast() == "Alarms suppressed for Web Shop until they are managed again." }
        // a sheet opened after the suppress does its own action, not another suppress
        activity.view(R.id.btn_associate).performClick()
        waitFor("monitors to associate") { shows("build-server") }
        click("build-server")
        click("Associate", last = true)
        // Only containment is checked here, because the suppress steps may have changed other
        // group fields.
        waitFor("associated") { members("10000001").contains("10000115") }
    }

    @Test
    fun usersWithoutAnAdminRoleGetNoGroupActions() {
        val activity = openWebShop("viewer")
        // Every admin-only button must be GONE for a viewer, not merely disabled.
        for (id in listOf(R.id.btn_group_action, R.id.btn_associate, R.id.btn_dissociate, R.id.btn_add_subgroup, R.id.btn_remove_subgroup))
            assertEquals(View.GONE, activity.view(id).visibility)
        // Root cause analysis stays available to a viewer.
        assertEquals(View.VISIBLE, activity.view(R.id.btn_root_cause_analysis).visibility)
    }
}
