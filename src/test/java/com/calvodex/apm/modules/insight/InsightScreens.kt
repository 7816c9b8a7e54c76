package com.calvodex.apm.modules.insight

import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import com.calvodex.apm.R
import com.calvodex.apm.TestSupport

/** Hosts the navigation graph at the insight list, as the main screen's drawer opens it. */
class InsightHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the window and every view the fragments
        // inflate are built with it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val drawer = DrawerLayout(this).apply { id = R.id.drawer_layout }
        drawer.addView(FragmentContainerView(this).apply { id = R.id.nav_host_fragment })
        setContentView(drawer)
        val host = NavHostFragment()
        // commitNow makes the NavHostFragment attached on return, so its navController is usable
        // on the next line. As primary navigation fragment it also gets back presses.
        supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.mobile_navigation)
        // The graph's own start destination is replaced, so the host opens straight on the insight
        // list.
        graph.setStartDestination(R.id.nav_apm_insight)
        host.navController.graph = graph
    }
}

/** Reads and drives the Compose screens of every window through their semantics trees. */
object InsightScreens {
    fun pump(millis: Long = 50) = TestSupport.pumpCompose(millis)

    fun waitFor(what: String, timeoutMillis: Long = 15_000, condition: () -> Boolean) =
        TestSupport.waitForCompose(what, timeoutMillis, ::texts, condition)

    /**
     * Depth first, each node before its children, over the unmerged tree.
     */
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    /**
     * Each node stays paired with the view of its window, so drag can send touch events to the
     * window that owns the node.
     */
    private fun rooted(): List<Pair<View, SemanticsNode>> =
        TestSupport.composeRoots().flatMap { r -> all(r.semanticsOwner.unmergedRootSemanticsNode).map { (r as View) to it } }

    fun nodes(): List<SemanticsNode> = rooted().map { it.second }

    /**
     * Text is a list of annotated strings joined with no separator. A node without text gives "".
     */
    fun SemanticsNode.text(): String = config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text } ?: ""

    fun SemanticsNode.description(): String = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString("") ?: ""

    /**
     * Falls back to the content description for icons and images that carry no text.
     */
    fun SemanticsNode.label(): String = text().ifEmpty { description() }

    fun texts(): List<String> = nodes().map { it.label() }.filter { it.isNotEmpty() }

    /**
     * Only exact matches count, on text or description alone, not on the joined label.
     */
    fun shows(label: String) = nodes().any { it.text() == label || it.description() == label }

    /** The nodes whose text or description is label, top to bottom. */
    fun all(label: String): List<SemanticsNode> =
        nodes().filter { it.text() == label || it.description() == label }.sortedBy { it.boundsInRoot.top }

    /**
     * index counts from the top, as in all(label). A missing label fails with every label on
     * screen listed.
     */
    fun node(label: String, index: Int = 0): SemanticsNode =
        all(label).getOrNull(index) ?: throw AssertionError("no '$label' in ${texts()}")

    /** Of these labels, the ones shown, in their order from top to bottom. */
    fun order(labels: Collection<String>): List<String> =
        nodes().filter { it.text() in labels }.sortedBy { it.boundsInRoot.top }.map { it.text() }

    /** The texts of the tappable row (or box) around the first node labelled label; empty if none. */
    fun rowOf(label: String): List<String> {
        // With no node labelled label, the result is an empty list, not an error.
        var n: SemanticsNode? = all(label).firstOrNull() ?: return emptyList()
        // Climbs to the nearest ancestor that has a click action. If none has one, n ends null and
        // the result is empty.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        return n?.let { all(it) }.orEmpty().map { it.label() }.filter { it.isNotEmpty() }
    }

    /** Taps the node with this text or description (or the nearest clickable around it). */
    fun click(label: String, index: Int = 0) {
        var n: SemanticsNode? = node(label, index)
        // Unlike rowOf, a label with no clickable node above it throws here instead of returning
        // quietly.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        pump(300)
    }

    /** Types into the text field labelled label, or the one beside it. */
    fun type(label: String, text: String) {
        var n: SemanticsNode? = node(label)
        var field: SemanticsNode? = null
        // Searches the label's own subtree first, then each ancestor's, so a field beside its
        // label is found through their nearest common parent.
        while (n != null && field == null) {
            field = all(n).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
            n = n.parent
        }
        field!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        pump(300)
    }

    fun setProgress(label: String, value: Float) {
        // The labelled node itself must have the progress action; its ancestors are not searched.
        node(label).config[SemanticsActions.SetProgress].action!!.invoke(value)
        pump(300)
    }

    /** Drags a finger across the node from one fraction of its width to another. */
    fun drag(label: String, from: Float, to: Float) {
        // Takes the first match in window and tree order, not the topmost as node(label) does.
        val (view, n) = rooted().first { it.second.description() == label || it.second.text() == label }
        val b = n.boundsInRoot
        val y = b.center.y
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) {
            // Every event shares the same down time, so they form one gesture.
            val e = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0)
            view.dispatchTouchEvent(e)
            e.recycle()
            // About one frame passes between events, so the gesture handlers see each move.
            pump(16)
        }
        send(MotionEvent.ACTION_DOWN, b.left + b.width * from)
        // Ten even steps. From 0.2 to 0.8 across a 100 px node, the moves land at left + 26, 32, …
        // 80.
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, b.left + b.width * (from + (to - from) * i / 10))
        send(MotionEvent.ACTION_UP, b.left + b.width * to)
        pump(300)
    }
}
