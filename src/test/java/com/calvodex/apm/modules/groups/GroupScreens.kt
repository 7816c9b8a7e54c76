package com.calvodex.apm.modules.groups

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.calvodex.apm.R
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Hosts the app's navigation graph under a toolbar, starting at the destination in the intent. */
class GroupsHostActivity : AppCompatActivity() {
    lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val toolbar = Toolbar(this).apply { id = R.id.toolbar }
        root.addView(toolbar)
        root.addView(FragmentContainerView(this).apply { id = R.id.nav_host_fragment }, LinearLayout.LayoutParams(-1, -1))
        setContentView(root)
        setSupportActionBar(toolbar)
        val host = NavHostFragment()
        supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment, host).setPrimaryNavigationFragment(host).commitNow()
        navController = host.navController
        val graph = navController.navInflater.inflate(R.navigation.mobile_navigation)
        graph.setStartDestination(intent.getIntExtra("start", R.id.nav_monitor_groups))
        navController.setGraph(graph, intent.getBundleExtra("args"))
    }
}

/** Starts the host at a destination and reads and drives its views and Compose windows. */
object GroupScreens {
    fun open(start: Int, args: Bundle? = null): GroupsHostActivity {
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), GroupsHostActivity::class.java)
            .putExtra("start", start).putExtra("args", args)
        return Robolectric.buildActivity(GroupsHostActivity::class.java, intent).setup().get()
    }

    /** Runs the main looper on, and lays out the Compose windows (as the compose test rule does). */
    fun pump(millis: Long = 50) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)
        windows().flatMap { w -> collect(w) { if (it is RootForTest) listOf(it) else emptyList() } }.forEach { it.measureAndLayoutForTest() }
        Thread.sleep(5)
    }

    fun waitFor(what: String, timeoutMillis: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("$what not met; the screen shows ${texts()}")
            pump()
        }
        pump(600)
    }

    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        return (views.get(global) as List<View>).toList()
    }

    private fun <T> collect(v: View, pick: (View) -> List<T>): List<T> =
        pick(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { collect(v.getChildAt(it), pick) } else emptyList()

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    private fun nodes(): List<SemanticsNode> = windows().flatMap { w -> collect(w) { if (it is RootForTest) listOf(it) else emptyList() } }
        .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun SemanticsNode.label(): String =
        config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }
            ?: config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString("") ?: ""

    /** The texts of every shown TextView and Compose node, in every window. */
    fun texts(): List<String> = windows().flatMap { w ->
        collect(w) { if (it is TextView && it.isShown) listOf(it.text.toString()) else emptyList() }
    }.filter { it.isNotEmpty() } + nodes().map { it.label() }.filter { it.isNotEmpty() }

    fun shows(text: String) = texts().contains(text)

    /** Taps the shown view with this text (or the nearest clickable view around it). */
    fun clickView(text: String) {
        var v: View? = windows().flatMap { w -> collect(w) { if (it is TextView && it.isShown && it.text.toString() == text) listOf(it) else emptyList() } }
            .firstOrNull() ?: throw AssertionError("no view '$text' in ${texts()}")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        pump(300)
    }

    /** Taps the Compose node with this text (or the nearest clickable around it). */
    fun click(label: String, last: Boolean = false) {
        val matches = nodes().filter { it.label() == label }
        var n: SemanticsNode? = (if (last) matches.lastOrNull() else matches.firstOrNull()) ?: throw AssertionError("no '$label' in ${texts()}")
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        if (n!!.config.getOrNull(SemanticsProperties.Disabled) != null) throw AssertionError("'$label' is disabled")
        n.config[SemanticsActions.OnClick].action!!.invoke()
        pump(300)
    }

    fun isEnabled(label: String): Boolean {
        var n: SemanticsNode? = nodes().first { it.label() == label }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        return n!!.config.getOrNull(SemanticsProperties.Disabled) == null
    }

    /** Types into the text field labelled [label]; with [done] the keyboard's Done is pressed. */
    fun type(label: String, text: String, done: Boolean = false) {
        val field = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null && all(it).any { c -> c.label() == label } || it.config.getOrNull(SemanticsActions.SetText) != null && it.label().contains(label) }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        if (done) field.config[SemanticsActions.OnImeAction].action!!.invoke()
        pump(300)
    }
}
