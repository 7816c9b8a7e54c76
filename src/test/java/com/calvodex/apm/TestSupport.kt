package com.calvodex.apm

import android.os.Looper
import com.calvodex.apm.api.API
import com.calvodex.apm.utils.application.AppDelegate
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import standin.server.MonitoringServer
import java.io.File

/** The stand-in server, a stored log-in and waiting on the app's background work. */
object TestSupport {
    /** A fresh stand-in server with its own copy of the data, on a free port of 127.0.0.1. */
    fun startServer(): MonitoringServer =
        MonitoringServer.start(0, File("stubs/standin/server/data.json"))

    fun user(server: MonitoringServer, userName: String): JSONObject {
        val users = server.data().getJSONArray("users")
        return (0 until users.length()).map { users.getJSONObject(it) }.first { it.getString("userName") == userName }
    }

    /**
     * Stores a log-in to [server] through AppDelegate's own writers, as a successful log-in leaves
     * it, and builds the API client: for screens after log-in (the log-in itself has its own tests).
     */
    fun signIn(server: MonitoringServer, userName: String = "admin") {
        val user = user(server, userName)
        val app = AppDelegate.getAppDelegateInstance()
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
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMillis ms")
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
