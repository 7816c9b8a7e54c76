package com.calvodex.apm.modules.outages

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.R
import com.calvodex.apm.TestSupport
import com.calvodex.apm.modules.alarms.AlarmScreens
import com.calvodex.apm.modules.alarms.AlarmScreens.Companion.alarmNames
import com.calvodex.apm.modules.alarms.AlarmScreens.Companion.shownNames
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w480dp-h1600dp")
class OutagesTest {
    private val server = TestSupport.startServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun outagesListTheCriticalMonitorsNewestFirstAndOpenTheMonitor() {
        AlarmScreens.signIn(server)
        val screens = AlarmScreens(R.id.nav_outages, null)
        val list = screens.screen.requireView().findViewById<RecyclerView>(R.id.recycler_view_list)
        try { AlarmScreens.waitFor { list.visibility == View.VISIBLE && list.childCount > 0 } } catch (e: AssertionError) {
            val v = screens.screen.requireView()
            System.err.println("DEBUG list=" + list.visibility + " children=" + list.childCount + " items=" + list.adapter?.itemCount + " h=" + list.height + " info=" + v.findViewById<View>(R.id.info_section).visibility + " text=" + v.findViewById<android.widget.TextView>(R.id.infoText).text + " nocontent=" + v.findViewById<View>(R.id.no_content_info).visibility+ " loader=" + v.findViewById<View>(R.id.loader).visibility)
            throw e }
        assertEquals(alarmNames(server.data(), "critical", skipGroups = true), shownNames(list))

        list.getChildAt(0).performClick()
        AlarmScreens.waitFor { screens.nav.currentDestination?.id == R.id.monitorDetailsFragment }
        assertEquals("10000103", screens.nav.currentBackStackEntry!!.arguments!!.getString("resource_id"))
    }
}
