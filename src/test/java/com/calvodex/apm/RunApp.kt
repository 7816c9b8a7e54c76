/*
 * Runs the app's launcher activity for inspection rather than asserting anything. It starts a
 * MonitoringServer from the data file and resolves the activity named by the manifest's launch
 * intent. It sets that activity up and lets the main looper run for a while. Then it prints the
 * visible view tree and writes a PNG of the decor view. The server is stopped in a finally block,
 * so a failure anywhere after it starts still frees the port.
 */
package com.calvodex.apm

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.server.MonitoringServer
import java.io.File
import java.time.Duration

/**
 * Starts the app with Robolectric as its host, beside the stand-in monitoring server: the server
 * listens on 127.0.0.1 (port from -Dstandin.port, default 8443), the launcher activity of the
 * manifest is started, then the visible view tree is printed and a screenshot written.
 * Not a test (Surefire's default includes skip it):
 *   mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false [-Dapp.seconds=5]
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class RunApp {
    @Test
    fun run() {
        val port = System.getProperty("standin.port", "8443").toInt()
        val server = MonitoringServer.start(port, File("stubs/standin/server/data.json"))
        println("stand-in server: https://127.0.0.1:${server.port} (type 127.0.0.1 and ${server.port} on the login screen)")
        try {
            val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()
            val launch = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)!!
            println("launcher: ${launch.component!!.className}")
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(launch.component!!.className) as Class<AppCompatActivity>
            val controller = Robolectric.buildActivity(cls, Intent(launch)).setup()
            // Moves Robolectric's main-looper clock on by app.seconds (default 2) and runs every
            // task posted or delayed up to then; work on other threads is not waited for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(System.getProperty("app.seconds", "2").toLong()))
            val root = controller.get().window.decorView
            dump(root, 0)
            val dir = File(System.getProperty("app.out", "target/app-run")).apply { mkdirs() }
            // createBitmap rejects a zero width or height, so a root that was never laid out still
            // yields a 1x1 image instead of an exception.
            val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            val png = File(dir, "launcher.png")
            png.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${png.absolutePath} (${bmp.width}x${bmp.height})")
            controller.pause().stop().destroy()
        } finally {
            server.stop()
        }
    }

    /**
     * Prints one line per visible view, indented two spaces per depth level. Each line holds the
     * class name, "#entry" when the id resolves, the quoted text of a non-empty TextView and the
     * laid-out size. For example, a Button with id ok and text OK at depth 1 prints two spaces,
     * then Button #ok "OK" [300x120].
     */
    private fun dump(v: View, depth: Int) {
        // A view that is not VISIBLE is skipped together with its whole subtree, even if some of
        // its children are visible.
        if (v.visibility != View.VISIBLE) return
        // Ids made at runtime, such as those from View.generateViewId, have no resource entry, so
        // the lookup throws and "?" is printed.
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("?") else ""
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + v.javaClass.simpleName + (if (id.isNotEmpty()) " #$id" else "") + text + " [${v.width}x${v.height}]")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
