package com.calvodex.apm

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.node.RootForTest
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.calvodex.apm.api.API
import com.calvodex.apm.utils.application.AppDelegate
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.MonitoringServer
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The stand-in server, a stored log-in and waiting on the app's background work. */
object TestSupport {
    /** A fresh stand-in server with its own copy of the data, on a free port of 127.0.0.1. */
    fun startServer(): MonitoringServer =
        MonitoringServer.start(0, File("stubs/standin/server/data.json"))

    fun user(server: MonitoringServer, userName: String): JSONObject {
        val users = server.data().getJSONArray("users")
        // first throws when the data has no user of that name.
        return (0 until users.length()).map { users.getJSONObject(it) }.first { it.getString("userName") == userName }
    }

    /**
     * Stores a log-in to [server] through AppDelegate's own writers, as a successful log-in leaves
     * it, and builds the API client: for screens after log-in (the log-in itself has its own tests).
     */
    fun signIn(server: MonitoringServer, userName: String = "admin") {
        val user = user(server, userName)
        val app = AppDelegate.getAppDelegateInstance()
        // The address and key are written before API.initialize, which comes last and builds the
        // client after the stored log-in is complete.
        app.prefWriteServerData("127.0.0.1", server.port.toString())
        app.prefWriteApiKey(user.getString("apikey"))
        app.prefWriteKey(userName, user.getString("role"), server.data().getJSONObject("server").getString("buildNumber"))
        app.prefWriteUserName(userName)
        API.initialize()
    }

    /** Runs the main looper until [condition] holds (network replies arrive on other threads). */
    fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            // idle runs the tasks due now without moving the clock, so delayed tasks stay queued;
            // waitWithClock moves it.
            shadowOf(Looper.getMainLooper()).idle()
            // The timeout is checked after each idle, so the condition is tried until the deadline
            // passes.
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMillis ms")
            // The pause lets other threads deliver replies that post to the main looper.
            Thread.sleep(20)
        }
        // One more idle runs whatever was posted by the work that made the condition hold.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** As [waitUntil], letting the main looper's clock run on (screens that delay their requests). */
    fun waitWithClock(timeoutMillis: Long, condition: () -> Boolean) = waitUntil(timeoutMillis) {
        // Each check moves the clock on by 50 ms; 2 s of delayed requests need about 40 checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /**
     * Lays [activity] out as MainActivity is (a toolbar as action bar above a NavHostFragment) and
     * sets the app's navigation graph on it, starting at [start] with [args].
     */
    fun hostGraph(activity: AppCompatActivity, toolbar: Toolbar, start: Int, args: Bundle?): NavController {
        // A generated id cannot clash with ids of the app's layouts, and a fragment container
        // needs one.
        val container = FragmentContainerView(activity).apply { id = View.generateViewId() }
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // -1 is MATCH_PARENT and -2 WRAP_CONTENT.
            addView(toolbar, LinearLayout.LayoutParams(-1, -2))
            addView(container, LinearLayout.LayoutParams(-1, -1))
        })
        activity.setSupportActionBar(toolbar)
        val host = NavHostFragment()
        // commitNow makes the host's NavController usable on the next line; as the primary
        // navigation fragment it is the one a current() lookup finds.
        activity.supportFragmentManager.beginTransaction().replace(container.id, host).setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        // The start destination is set on the inflated graph before setGraph, so args go to start.
        nav.setGraph(nav.navInflater.inflate(R.navigation.mobile_navigation).apply { setStartDestination(start) }, args)
        return nav
    }

    /** The texts of every TextView in [v]. */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The root views of every window (activities, dialogs, popups). */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        // mViews is a private field of the platform's window manager; the list is copied so later
        // windows do not change the result.
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        return (views.get(global) as List<View>).toList()
    }

    /** The Compose roots in every window. */
    fun composeRoots(): List<RootForTest> {
        fun roots(v: View): List<RootForTest> = when (v) {
            is RootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        return windows().flatMap { roots(it) }
    }

    /** Runs the main looper for millis and lays the Compose roots out (Compose lays out when it draws, as the compose test rule does). */
    fun pumpCompose(millis: Long = 50) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)
        composeRoots().forEach { it.measureAndLayoutForTest() }
        Thread.sleep(5)
    }

    /** Pumps until [condition] holds; on a timeout the error names [what] and what [shown] reads. */
    fun waitForCompose(what: String, timeoutMillis: Long, shown: () -> List<String>, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            // shown() is read only on a timeout, to name what the screens displayed.
            if (System.currentTimeMillis() > end) throw AssertionError("$what not met; the screens show ${shown()}")
            pumpCompose()
        }
        // After the condition holds, 600 ms more are pumped before returning.
        pumpCompose(600)
    }
}
