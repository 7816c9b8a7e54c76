package com.calvodex.apm.modules.groups

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.calvodex.apm.R
import com.calvodex.apm.TestSupport
import com.calvodex.apm.modules.common.MainActivity
import com.google.android.material.navigation.NavigationView
import org.robolectric.Robolectric

/** Opens the main screen as a signed-in user and reads and drives its views and Compose windows. */
object GroupScreens {
    /** The main screen with the monitor groups chosen in its drawer. */
    fun openGroups(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets the freshly set-up activity settle before its drawer is driven; the groups list
        // loads only after the drawer item is chosen.
        pump()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_monitor_groups, 0)
        waitFor("groups listed") { shows("Web Shop") }
        return activity
    }

    /** The details of the group with this name, opened from the groups list. */
    fun openGroup(name: String): MainActivity = openGroups().also {
        clickView(name)
        // `&&` binds tighter than `||`: the check is (details destination and "Group actions"
        // shown) or "Root cause" shown anywhere.
        waitFor("details of $name") { it.navController.currentDestination?.id == R.id.monitorGroupDetailsFragment && shows("Group actions") || shows("Root cause") }
    }

    fun pump(millis: Long = 50) = TestSupport.pumpCompose(millis)

    fun waitFor(what: String, timeoutMillis: Long = 15_000, condition: () -> Boolean) =
        TestSupport.waitForCompose(what, timeoutMillis, ::texts, condition)

    private fun <T> collect(v: View, pick: (View) -> List<T>): List<T> =
        pick(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { collect(v.getChildAt(it), pick) } else emptyList()

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    private fun nodes(): List<SemanticsNode> = TestSupport.composeRoots().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    /**
     * Text parts are joined first, then the content description; a node with neither yields "",
     * which texts() drops.
     */
    private fun SemanticsNode.label(): String =
        config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }
            ?: config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString("") ?: ""

    /** The texts of every shown TextView and Compose node, in every window. */
    fun texts(): List<String> = TestSupport.windows().flatMap { w ->
        collect(w) { if (it is TextView && it.isShown) listOf(it.text.toString()) else emptyList() }
    }.filter { it.isNotEmpty() } + nodes().map { it.label() }.filter { it.isNotEmpty() }

    fun shows(text: String) = texts().contains(text)

    /** Taps the shown view with this text (or the nearest clickable view around it). */
    fun clickView(text: String) {
        var v: View? = TestSupport.windows().flatMap { w -> collect(w) { if (it is TextView && it.isShown && it.text.toString() == text) listOf(it) else emptyList() } }
            .firstOrNull() ?: throw AssertionError("no view '$text' in ${texts()}")
        // Climbs to the nearest ancestor with a click listener; if none has one, v ends null and
        // `v!!` throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        pump(300)
    }

    /** Taps the Compose node with this text (or the nearest clickable around it). */
    fun click(label: String, last: Boolean = false) {
        waitFor("'$label' enabled", 5_000) { isEnabled(label, last) }
        clickable(label, last).config[SemanticsActions.OnClick].action!!.invoke()
        pump(300)
    }

    private fun clickable(label: String, last: Boolean): SemanticsNode {
        val matches = nodes().filter { it.label() == label }
        // With [last] the bottom-most match is used, for labels shown more than once.
        var n: SemanticsNode? = (if (last) matches.lastOrNull() else matches.firstOrNull()) ?: throw AssertionError("no '$label' in ${texts()}")
        // Climbs to the nearest ancestor carrying OnClick; if there is none, `n!!` throws.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        return n!!
    }

    /**
     * Judged on the same node click() would tap: enabled means it has no Disabled property.
     */
    fun isEnabled(label: String, last: Boolean = false): Boolean = clickable(label, last).config.getOrNull(SemanticsProperties.Disabled) == null

    /** Types into the text field labelled [label] (once it holds the text); with [done] the keyboard's Done is pressed. */
    fun type(label: String, text: String, done: Boolean = false) {
        // Looked up afresh on each check: the first node with SetText whose subtree holds a node
        // labelled [label].
        fun field() = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null && all(it).any { c -> c.label() == label } }
        waitFor("'$label' holds '$text'", 5_000) {
            // When the text differs, SetText is sent and the check still answers false, so the
            // next poll re-reads the field. The wait ends only once the field shows exactly
            // [text], "" included.
            field().config.getOrNull(SemanticsProperties.EditableText)?.text == text ||
                field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text)).let { false }
        }
        if (done) field().config[SemanticsActions.OnImeAction].action!!.invoke()
        pump(300)
    }
}
