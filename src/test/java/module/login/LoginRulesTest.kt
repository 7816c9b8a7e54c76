/*
 * Robolectric tests of the checks and refusals around log-in: bad server entries, empty fields,
 * log-ins the server turns down, and starts that must fall back to the welcome screen. Like
 * LoginJobsTest, every test begins with freshStart and a new MonitoringServer that is stopped
 * afterwards, and it uses the LoginScreens helpers to tap, type and wait for dialogs. Most checks
 * read the message of the newest AlertDialog, and a refusal is proven by an empty AppDelegate api
 * key with no MainActivity started.
 */
package module.login

import android.app.AlertDialog
import android.widget.TextView
import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.TestSupport
import com.calvodex.apm.utils.application.AppDelegate
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.textfield.TextInputLayout
import module.login.LoginScreens.awaitDialog
import module.login.LoginScreens.click
import module.login.LoginScreens.configureServer
import module.login.LoginScreens.freshStart
import module.login.LoginScreens.idle
import module.login.LoginScreens.launch
import module.login.LoginScreens.latestDialog
import module.login.LoginScreens.logIn
import module.login.LoginScreens.loginPref
import module.login.LoginScreens.startedMainActivity
import module.login.LoginScreens.type
import module.login.LoginScreens.view
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.server.MonitoringServer

/** The checks and refusals the log-in jobs rest on. */
@RunWith(AppTestRunner::class)
class LoginRulesTest {
    private lateinit var server: MonitoringServer
    private val appDelegate get() = AppDelegate.getAppDelegateInstance()

    @Before
    fun start() {
        freshStart()
        server = TestSupport.startServer()
    }

    @After
    fun stop() = server.stop()

    /**
     * Reads the text of a plain AlertDialog through its Robolectric shadow; sheets with their own
     * layout are read through findViewById instead.
     */
    private fun message(dialog: AlertDialog) = shadowOf(dialog).message.toString()

    @Test
    fun serverEntriesAreCheckedBeforeSaving() {
        val activity = launch()
        activity.click(R.id.configure_Server)
        // The space and "!" fail the host check before the port is looked at, and the message
        // repeats the text exactly as typed.
        activity.type(R.id.server_name, "bad host!")
        activity.type(R.id.port_no, "443")
        var before = latestDialog()
        activity.click(R.id.save_button)
        assertEquals("Invalid server name or IP address : bad host!", message(awaitDialog(before)))

        activity.type(R.id.server_name, "127.0.0.1")
        // 70000 is above 65535, the largest TCP port, so the host now passes but the port is
        // refused.
        activity.type(R.id.port_no, "70000")
        before = latestDialog()
        activity.click(R.id.save_button)
        assertEquals("Please Enter a Valid Port", message(awaitDialog(before)))

        // nothing listens on the port: the save error sheet
        activity.type(R.id.port_no, "1")
        before = latestDialog()
        activity.click(R.id.save_button)
        val sheet = awaitDialog(before)
        assertEquals("Unable to Reach Server", sheet.findViewById<TextView>(R.id.errorMessage).text.toString())
        assertEquals("\t https://127.0.0.1:1", sheet.findViewById<TextView>(R.id.serverurl).text.toString())
        // A save that cannot reach the server stores nothing, so the stored host stays empty.
        assertEquals("", loginPref("login_server_name"))
    }

    @Test
    fun anEmptyHostAndPortTurnTheirOutlinesRed() {
        val activity = launch()
        activity.click(R.id.configure_Server)
        activity.click(R.id.save_button)
        val red = activity.getColor(R.color.text_input_layout_stroke_color_error)
        for (field in listOf(R.id.server_name, R.id.port_no)) {
            // The stroke is read from each field's MaterialShapeDrawable background; strokeColor
            // is nullable, so a missing stroke throws instead of failing quietly.
            assertEquals(red, (activity.view(field).background as MaterialShapeDrawable).strokeColor!!.defaultColor)
        }
    }

    @Test
    fun logInsTheServerRefusesSayWhy() {
        val activity = launch()
        configureServer(activity, server)
        logIn(activity, "manager", "manager123")
        assertEquals("Manager role is restricted in mobile app", message(awaitDialog()))

        var before = latestDialog()
        logIn(activity, "locked", "locked123")
        val locked = awaitDialog(before)
        // The pattern allows one or more spaces before "Try" and 44 or 45 seconds, so " Account
        // locked due to invalid login attempts.  Try again in 44 seconds" matches whatever second
        // the count had reached.
        assertTrue(message(locked).matches(Regex(" Account locked due to invalid login attempts. +Try again in 4[45] seconds")))
        // Forty-six seconds on the main looper is past the 45 the message gives, and the dialog
        // has closed by then.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(46))
        assertFalse(locked.isShowing)

        before = latestDialog()
        logIn(activity, "newtotp", "newtotp123")
        assertEquals(
            "Two-factor authentication is not set up for your account. Set it up in the web client first.",
            message(awaitDialog(before))
        )
        // None of the three refusals stored a key or started the main screen.
        assertEquals("", appDelegate.apiKey)
        assertFalse(startedMainActivity(activity))
    }

    @Test
    fun loggingOutOrAManagerKeyBringsBackTheWelcomeScreen() {
        // A manager is signed in before launch, and the stored key is dropped at start: the
        // welcome screen shows and the key is empty.
        TestSupport.signIn(server, "manager")
        var activity = launch()
        assertTrue(activity.view(R.id.configure_Server).isShown)
        assertEquals("", appDelegate.apiKey)

        configureServer(activity, server)
        logIn(activity, "admin", "admin123")
        TestSupport.waitUntil { appDelegate.apiKey.isNotEmpty() }
        assertTrue(startedMainActivity(activity))
        // Logging out through the failed app-lock path, with an empty callback, then starting
        // again must bring back the welcome screen with no saved host or key.
        appDelegate.logoutForFailedAppLock { }
        activity = launch()
        assertTrue(activity.view(R.id.configure_Server).isShown)
        assertEquals("", loginPref("login_server_name"))
        assertEquals("", appDelegate.apiKey)
        // Nothing was started from the new launch, so the app did not go on to MainActivity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun emptyLogInFieldsAreRefusedOneByOne() {
        val activity = launch()
        configureServer(activity, server)
        activity.type(R.id.user_name, "admin")
        activity.click(R.id.login_button)
        // A filled user name leaves its field without an error even though the password field is
        // refused.
        assertNull((activity.view(R.id.user_bg) as TextInputLayout).error)
        assertEquals("Enter your password", (activity.view(R.id.pass_bg) as TextInputLayout).error)
        idle()
        // After the looper has run, the key is still empty, so no log-in went through with the
        // password missing.
        assertEquals("", appDelegate.apiKey)
    }
}
