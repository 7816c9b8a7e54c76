package com.calvodex.apm.modules.alarms

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.R
import com.calvodex.apm.utils.application.AppDelegate
import standin.server.MonitoringServer
import com.calvodex.apm.TestSupport
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The alarm screens on the app's navigation graph, in an activity with a toolbar as action bar.
 * Screens of other areas that an alarm links to open as blank pages, so a test follows the
 * navigation up to them and checks the bundle they get.
 */
class AlarmScreens(start: Int, args: Bundle?) {
    val activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val toolbar = Toolbar(activity)
    val nav: NavController

    init {
        // The factory goes on the activity's manager before the graph is hosted, because the nav
        // host's child manager takes its factory from there when it builds each screen.
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            // Matches on the simple class name. A linked screen becomes an empty Fragment with the
            // arguments it was given, and every other class is built as usual.
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.substringAfterLast('.') in LINKED_SCREENS) Fragment()
                else super.instantiate(classLoader, className)
        }
        nav = TestSupport.hostGraph(activity, toolbar, start, args)
        // Runs the pending navigation and fragment transactions, so the start screen exists when
        // the constructor returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Two levels down: the activity's primary fragment is the nav host, and its primary child is
     * the current screen. It throws if either is absent.
     */
    val screen: Fragment
        get() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    companion object {
        val LINKED_SCREENS = setOf("MonitorDetailsFragment", "MonitorGroupDetailsFragment", "InsightDetailsFragment")

        /** Signs in as TestSupport does, with the server's build number or [build]. */
        fun signIn(server: MonitoringServer, user: String = "admin", build: String? = null) {
            TestSupport.signIn(server, user)
            val app = AppDelegate.getAppDelegateInstance()
            // Written only when [build] is given, after the sign-in, so it replaces what the
            // sign-in stored.
            build?.let { app.prefWriteKey(user, app.role, it) }
        }

        /** Waits as TestSupport does, letting the main looper's clock run on (the screens delay). */
        fun waitFor(condition: () -> Boolean) = TestSupport.waitWithClock(10_000, condition)

        /** The names the rows of a list show, top to bottom. */
        fun shownNames(list: RecyclerView): List<String> = (0 until list.childCount).map {
            // Counts attached rows only, not the adapter's items, so a list longer than the screen
            // yields just its laid-out part.
            list.getChildAt(it).findViewById<TextView>(R.id.alarm_name).text.toString()
        }

        /** The display names of the stand-in's alarms of one severity, newest first. */
        fun alarmNames(data: JSONObject, severity: String, skipGroups: Boolean = false): List<String> {
            // Monitors, groups and insight applications share one map, and a later array's entry
            // replaces an earlier one with the same id.
            val names = HashMap<String, String>()
            val groups = data.getJSONArray("groups")
            for (arr in listOf(data.getJSONArray("monitors"), groups,
                data.getJSONObject("insight").getJSONArray("applications"))) {
                for (i in 0 until arr.length()) names[arr.getJSONObject(i).getString("id")] = arr.getJSONObject(i).getString("name")
            }
            val groupIds = (0 until groups.length()).map { groups.getJSONObject(it).getString("id") }
            val alarms = data.getJSONArray("alarms")
            return (0 until alarms.length()).map { alarms.getJSONObject(it) }
                .filter { it.getString("severity") == severity && !(skipGroups && it.getString("resourceId") in groupIds) }
                .sortedByDescending { it.getLong("modTime") }
                .map { names.getValue(it.getString("resourceId")) }
        }
    }
}
