package com.calvodex.apm.modules.groups

import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.R
import com.calvodex.apm.TestSupport
import com.calvodex.apm.modules.groups.GroupScreens.open
import com.calvodex.apm.modules.groups.GroupScreens.shows
import com.calvodex.apm.modules.groups.GroupScreens.texts
import com.calvodex.apm.modules.groups.GroupScreens.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.server.MonitoringServer

fun dump(v: android.view.View, ind: String) {
    println(ind + v.javaClass.simpleName + " id=" + (try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" }) + " vis=" + v.visibility + " " + v.width + "x" + v.height + " " + ((v as? android.widget.TextView)?.text ?: ""))
    if (v is androidx.recyclerview.widget.RecyclerView) println(ind + "  items=" + v.adapter?.itemCount + " lm=" + v.layoutManager + " layoutReq=" + v.isLayoutRequested)
    if (v is android.view.ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), ind + "  ")
}

@RunWith(AppTestRunner::class)
class GroupsTest {
    private lateinit var server: MonitoringServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun listShowsTheGroupsWithHealthAndAvailability() {
        TestSupport.signIn(server, "admin")
        val a = open(R.id.nav_monitor_groups)
        try { waitFor("groups listed", 8000) { shows("Web Shop") } } finally { dump(a.window.decorView, "") }
        println(texts())
    }
}
