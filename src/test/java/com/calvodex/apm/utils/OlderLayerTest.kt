/*
 * Runs one ordered pass through the older request layer. The Application is pointed at the local
 * server, then the login reply's key, user, group and build are stored in it. Group, alarm and
 * pick-up requests follow. Those later requests depend on that stored state, so the order of steps
 * matters.
 */
package com.calvodex.apm.utils

import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.TestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import standin.server.MonitoringServer

/**
 * The older screens' requests (APMUtil over APIUtil's templates) against the stand-in server, with
 * the older Application that holds their server, port and key.
 */
@RunWith(AppTestRunner::class)
@Config(application = AppDelegate::class)
class OlderLayerTest {
    /**
     * Each test instance starts its own server.
     */
    private val server: MonitoringServer = TestSupport.startServer()

    @After
    fun stop() = server.stop()

    @Test
    fun logInListGroupsAndPickUpAnAlarm() {
        val app = AppDelegate.appdelegateinstance
        // Host and port must be set before any request is built.
        app.setpos("127.0.0.1", server.port.toString())
        val json = JSONUtil.INSTANCE

        val login = json.parseresponse(APMUtil.getLogindetails("admin", "admin123")).getJSONObject(0)
        app.setKey(login.getString("APIKey"), login.getString("UserName"), login.getString("GroupName"), login.getString("BuildNo"))
        // The role is derived from the stored login values; for admin it reads "ADMIN".
        assertEquals("ADMIN", app.role)

        val subGroups = json.parsegroupresponse2(APMUtil.getSubGrps("10000001")).map { it.getString("DISPLAYNAME") }
        // Sub-groups of group 10000001 are expected in this order.
        assertEquals(listOf("Web Tier", "Data Tier"), subGroups)

        // The alarms screen asks for its pages by index: "0" is the critical page.
        val critical = json.parseresponse(APMUtil.getAlarms("0"))
        assertTrue(critical.length() > 0)
        // The status is lowercased, so the check ignores the case the server uses.
        for (i in 0 until critical.length()) assertEquals("critical", critical.getJSONObject(i).getString("STATUS").lowercase())

        val alarm = json.parseresponse(APMUtil.getAlarmData("10000103")).getJSONObject(0)
        val reply = APMUtil.performPickAlarmOperation(alarm.getString("RESOURCEID"), alarm.getString("ATTRIBUTEID"))
        // Besides the reply code, the server's stored alarm below must name the signed-in user as
        // technician.
        assertEquals("4000", reply.getString("response-code"))
        val alarms = server.data().getJSONArray("alarms")
        val stored = (0 until alarms.length()).map { alarms.getJSONObject(it) }.first { it.getString("resourceId") == "10000103" }
        assertEquals("admin", stored.getString("technician"))
    }
}
