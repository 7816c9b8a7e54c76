package com.calvodex.apm.modules.insight.insightDetails

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import com.calvodex.apm.R
import com.calvodex.apm.TestSupport
import com.google.android.material.card.MaterialCardView
import com.zoho.charts.plot.charts.ZChart
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The insight details screen on the app's navigation graph, in an activity with a toolbar as
 * action bar. The alarm details screen it links to opens as a blank page, so a test follows the
 * navigation up to it and checks the bundle it gets.
 */
class InsightDetailsScreen(resourceId: String, isApplication: Boolean, displayName: String, agentType: String) {
    val activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val nav: NavController

    init {
        // The factory is set before the graph is hosted. Any class name ending in
        // AlarmDetailsFragment then becomes a bare Fragment, and the test checks only the
        // arguments it gets.
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.endsWith(".AlarmDetailsFragment")) Fragment() else super.instantiate(classLoader, className)
        }
        // The time period is fixed, so every test on this screen asks the server for the same
        // range.
        val args: Bundle = bundleOf("resource_id" to resourceId, "is_application" to isApplication,
            "display_name" to displayName, "agent_type" to agentType, "time_period" to "hH")
        nav = TestSupport.hostGraph(activity, Toolbar(activity), R.id.nav_apm_insight_details, args)
        // Runs the pending fragment transactions and posted work before a test reads the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    val fragment: InsightDetailsFragment
        get() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as InsightDetailsFragment

    /** The charts shown on the screen, top to bottom. */
    fun charts(): List<ZChart> {
        val found = ArrayList<ZChart>()
        // Walks the views depth first, so the charts come back in view tree order.
        fun walk(v: View) {
            if (v is ZChart) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    /** The chart under the chart header that reads [title]. */
    fun chart(title: String): ZChart? {
        var header: View? = null
        fun find(v: View) {
            // Only text views with an id count, and the walk does not stop, so the last match
            // wins.
            if (v is TextView && v.text.toString() == title && v.id != View.NO_ID) header = v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(activity.window.decorView)
        var card = header?.parent as? View
        // Climbs to the enclosing card. The result is null if the header is missing or sits in no
        // card.
        while (card != null && card !is MaterialCardView) card = card.parent as? View
        return card?.let { c -> charts().firstOrNull { isInside(it, c) } }
    }

    /**
     * Strict ancestry: a view is not inside itself.
     */
    private fun isInside(view: View, ancestor: View): Boolean {
        var p = view.parent
        while (p != null) {
            if (p === ancestor) return true
            p = p.parent
        }
        return false
    }

    /** The first text view on screen that reads [text]. */
    fun textView(text: String): TextView? {
        var found: TextView? = null
        fun find(v: View) {
            // Keeps the first match in depth-first order; later matches are ignored.
            if (found == null && v is TextView && v.text.toString() == text) found = v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(activity.window.decorView)
        return found
    }

    companion object {
        /** Runs the main looper with its clock (the view model waits 250 ms) until [condition] holds. */
        fun waitFor(condition: () -> Boolean) = TestSupport.waitWithClock(20_000, condition)
    }
}
