package module.login

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.calvodex.apm.TestSupport
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginModuleUtil
import org.json.JSONArray
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.server.MonitoringServer

/** Drives the log-in screens as a user does, from the manifest's launcher activity. */
object LoginScreens {
    /**
     * The application Robolectric built for the current test, looked up on each read.
     */
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * The module's state lives in a process-wide object; a test process runs many "app starts",
     * so each starts from the object's first values. The device has a network.
     */
    fun freshStart() {
        with(LoginModuleUtil) {
            // Every field the module writes is set back here; a field left out keeps the value the
            // previous test left in the shared object.
            apikey = null; userName = ""; password = ""; serverName = ""; port = 0; domainString = "http"
            encryptKey = ""; defaultDomain = "Local Authentication"; isDemoSelected = false
            isconnectedFromLandingPage = false; logoutClicked = false; timeOutInterval = 30
            apmServerList = JSONArray(); serverexceptioncount = 0; loginexceptioncount = 0
            fortrustallowedvalue = "false"; apmGroupName = ""
        }
        // Adds INTERNET to the active network's capabilities, so a check that reads
        // cm.activeNetwork sees a connected device.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /** Starts the activity the manifest names as launcher, as the home screen does. */
    fun launch(): Activity {
        val activity = launcher().get()
        // Robolectric's paused main looper keeps work posted during start-up queued until it is
        // idled.
        idle()
        return activity
    }

    /** As [launch], keeping the controller that takes the launcher activity through its lifecycle. */
    fun launcher(): ActivityController<Activity> {
        // Throws here when the manifest names no launcher activity, so the test fails at its
        // cause.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(launcher, intent).setup()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Throws when the view is not in the current layout, so a test fails at the missing view
     * instead of at a later cast.
     */
    fun Activity.view(id: Int): View = findViewById<View>(id)!!
    fun Activity.text(id: Int): String = (view(id) as TextView).text.toString()
    fun Activity.click(id: Int) {
        view(id).performClick()
        idle()
    }
    fun Activity.type(id: Int, value: String) {
        (view(id) as EditText).setText(value)
        idle()
    }

    fun latestDialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()

    /** Waits for a newly shown dialog (one other than [previous]). */
    fun awaitDialog(previous: AlertDialog? = latestDialog()): AlertDialog {
        // Compared by identity, so the dialog from before the action never counts as new, even
        // while it is still showing. The default is read at call time, so a caller must read
        // latestDialog() before the action and pass it in.
        TestSupport.waitUntil { latestDialog().let { it != null && it !== previous && it.isShowing } }
        return latestDialog()!!
    }

    /** Types the user name and password on the login page and taps Login; returns the dialog showing before. */
    fun logIn(activity: Activity, user: String, password: String): AlertDialog? {
        activity.type(R.id.user_name, user)
        activity.type(R.id.pass_word, password)
        // Read before the tap, so the dialog answering the login is the first one
        // awaitDialog(before) takes as new.
        val before = latestDialog()
        activity.click(R.id.login_button)
        return before
    }

    fun startedMainActivity(activity: Activity): Boolean =
        shadowOf(activity).nextStartedActivity?.component?.className == "com.calvodex.apm.modules.common.MainActivity"

    fun loginPref(key: String) = LoginHelper.readEncryptedValueForLogin(app, key, "")

    /**
     * Welcome screen, "Configure a server", host 127.0.0.1 and the server's port, Save, and
     * "Allow" for its self-signed certificate: leaves the login page showing.
     */
    fun configureServer(activity: Activity, server: MonitoringServer) {
        activity.click(R.id.configure_Server)
        activity.type(R.id.server_name, "127.0.0.1")
        activity.type(R.id.port_no, server.port.toString())
        // Read before Save, so the certificate dialog that Save brings up counts as new.
        val before = latestDialog()
        activity.click(R.id.save_button)
        awaitDialog(before).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // isShown needs the layout and all its parents visible and attached.
        TestSupport.waitUntil { activity.view(R.id.server_details_layout).isShown }
    }
}
