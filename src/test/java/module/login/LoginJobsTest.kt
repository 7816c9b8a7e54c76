package module.login

import android.app.AlertDialog
import android.view.MotionEvent
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.TestSupport
import com.calvodex.apm.utils.application.AppDelegate
import com.google.android.material.textfield.TextInputLayout
import module.login.LoginScreens.app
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
import module.login.LoginScreens.text
import module.login.LoginScreens.type
import module.login.LoginScreens.view
import module.login.ui.login.LoginTFAFragment
import module.login.ui.login.viewmodel.LoginViewModel
import module.login.ui.main.LoginModuleWelcomeScreenFragment
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginModuleUtil
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.MonitoringServer
import java.time.Duration

/** One test per log-in job, each started from the launcher activity against the stand-in server. */
@RunWith(AppTestRunner::class)
class LoginJobsTest {
    /**
     * Made anew in start() for every test and stopped in stop(); reading it before start() has run
     * throws, because it is lateinit.
     */
    private lateinit var server: MonitoringServer
    /**
     * A getter, not a stored value, so every check reads whatever instance AppDelegate hands back
     * at that moment, including one made after the test began.
     */
    private val appDelegate get() = AppDelegate.getAppDelegateInstance()

    @Before
    fun start() {
        // This must come before launch(), or the activity would start from the module values and
        // network state that the previous test left behind.
        freshStart()
        server = TestSupport.startServer()
    }

    @After
    fun stop() = server.stop()

    /**
     * The key the server holds for this user; a test compares it with AppDelegate.apiKey to prove
     * that the app stored the key from this server's answer and not some other key.
     */
    private fun apiKeyOf(user: String) = TestSupport.user(server, user).getString("apikey")

    @Test
    fun welcomeScreenShowsItsTwoChoices() {
        val activity = launch()
        assertTrue(activity.view(R.id.configure_Server).isShown)
        assertTrue(activity.view(R.id.connect_to_demo_layout).isShown)
        assertEquals("Configure a server", activity.text(R.id.connect_to_server))
        assertEquals("Connect to demo", activity.text(R.id.connect_to_demo))
    }

    @Test
    fun configureServerAllowingItsSelfSignedCertificate() {
        val activity = launch()
        configureServer(activity, server)
        // Child index 1 is the flipper's second page, the one shown once a server is saved.
        assertEquals(1, (activity.view(R.id.viewFlipper) as ViewFlipper).displayedChild)
        assertEquals("https://127.0.0.1:${server.port}", activity.text(R.id.server_details_string))
        assertEquals("127.0.0.1", loginPref("login_server_name"))
        assertEquals(server.port.toString(), loginPref("login_port_name"))
        assertTrue(loginPref("ssl_list").contains("127.0.0.1:${server.port}\",\"true\""))
    }

    @Test
    fun savedServersCanBeEditedAndDeleted() {
        val activity = launch()
        configureServer(activity, server)
        activity.click(R.id.configure_host)
        val saved = activity.view(R.id.saved_server_1) as RadioButton
        assertEquals("127.0.0.1:${server.port}", saved.text.toString())
        // Opens the edit page by a touch near the row's right end, not by selecting the radio
        // button.
        tapEditIcon(saved)
        assertEquals("Edit Server", activity.text(R.id.server_page_title))
        activity.type(R.id.server_name, "localhost")
        // Noted before Save so that awaitDialog skips the certificate dialog that configureServer
        // left as the latest one.
        val before = latestDialog()
        activity.click(R.id.save_button)
        awaitDialog(before).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.waitUntil { activity.view(R.id.server_details_layout).isShown }
        assertEquals("https://localhost:${server.port}", activity.text(R.id.server_details_string))
        // Along with the list being empty after the single delete below, this shows that the edit
        // changed the one saved entry in place rather than adding a second.
        assertEquals("localhost", savedServers().getJSONObject(0).getString("server"))

        activity.click(R.id.configure_host)
        tapEditIcon(saved)
        val confirm = latestDialog()
        activity.click(R.id.delete_server_button)
        awaitDialog(confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(0, savedServers().length())
        // Deleting the server that is in use also clears the stored host, so the next start has no
        // server.
        assertEquals("", loginPref("login_server_name"))
    }

    @Test
    fun logInWithUserNameAndPassword() {
        val activity = launch()
        configureServer(activity, server)
        activity.click(R.id.login_button)
        // With both fields empty, a single tap sets both errors at once; LoginRulesTest shows that
        // a filled user name clears its own error.
        assertEquals("Enter your user name", (activity.view(R.id.user_bg) as TextInputLayout).error)
        assertEquals("Enter your password", (activity.view(R.id.pass_bg) as TextInputLayout).error)

        val sheet = logIn(activity, "admin", "wrong")
        // logIn returns the dialog that was latest before the tap, so this waits for the error
        // sheet and not an older dialog.
        TestSupport.waitUntil { latestDialog() !== sheet }
        val error = latestDialog()!!.findViewById<TextView>(R.id.original_error_message)
        assertEquals("• Invalid username or password", error.text.toString())

        logIn(activity, "admin", "admin123")
        TestSupport.waitUntil { appDelegate.apiKey == apiKeyOf("admin") }
        assertEquals("ADMIN", appDelegate.role)
        // Runs the posted work on the main looper so that the start of the next activity has been
        // recorded before it is checked.
        idle()
        assertTrue(startedMainActivity(activity))
    }

    @Test
    fun logInWithADomainAccount() {
        val activity = launch()
        configureServer(activity, server)
        assertEquals("Local Authentication", activity.text(R.id.login_spinner))
        activity.click(R.id.login_spinner)
        val choices = ShadowDialog.getLatestDialog()
        // Child 1 is the second row of the choices; the spinner read "Local Authentication" before
        // the pick.
        val domain = choices.findViewById<android.view.ViewGroup>(R.id.items).getChildAt(1) as RadioButton
        assertEquals("CALVODEX", domain.text.toString())
        domain.performClick()
        idle()
        assertEquals("CALVODEX", activity.text(R.id.login_spinner))

        logIn(activity, "jdoe", "jdoe123")
        TestSupport.waitUntil { appDelegate.apiKey == apiKeyOf("jdoe") }
        assertEquals("OPERATOR", appDelegate.role)
        assertTrue(startedMainActivity(activity))
    }

    /**
     * The demo host is pointed at this machine by the test hosts file (src/test/hosts); nothing
     * answers on its port 443 here, so the log-in is followed up to the request it makes, and the
     * failure brings the welcome screen back.
     */
    @Test
    fun connectToDemoSendsTheDemoLogInToTheDemoHost() {
        val activity = launch()
        val errors = mutableListOf<String>()
        // observeForever is not tied to a lifecycle, so the list collects every error text that
        // the activity-scoped view model posts during the test; null values are skipped.
        ViewModelProvider(activity as FragmentActivity)[LoginViewModel::class.java]
            .exceptionfromError.observeForever { if (it != null) errors.add(it) }
        val before = latestDialog()
        activity.click(R.id.connect_to_demo_layout)
        val dialog = awaitDialog(before)
        // The error names the host together with the address it resolved to and the port, which
        // shows that the request went to the demo host on 443; the error itself is the failure
        // message.
        assertTrue(errors.first(), errors.first().contains("demo.apm.example/127.0.0.1:443"))
        assertEquals("Something went wrong. Please try again.", shadowOf(dialog).message.toString())
        val welcome = activity.supportFragmentManager.findFragmentByTag("gotowelcome") as LoginModuleWelcomeScreenFragment
        assertTrue(welcome.requireView().findViewById<android.view.View>(R.id.configure_Server).isShown)
        // A failed demo log-in leaves the stored demo flag at "false".
        assertEquals("false", loginPref("isDemoConnected"))
    }

    @Test
    fun twoFactorLogInWithAnAuthenticatorCode() {
        val activity = launch()
        configureServer(activity, server)
        logIn(activity, "secure", "secure123")
        // findViewById with a safe call, because the code field does not exist until the
        // two-factor page is shown and view() would throw on null.
        TestSupport.waitUntil { activity.findViewById<android.view.View>(R.id.tfa_otp)?.isShown == true }
        assertFalse(activity.view(R.id.resend_otp_layout).isShown)
        // Typing the six digits is enough: the test taps nothing else before the key arrives.
        activity.type(R.id.tfa_otp, "123456")
        TestSupport.waitUntil { appDelegate.apiKey == apiKeyOf("secure") }
        assertTrue(startedMainActivity(activity))
    }

    @Test
    fun twoFactorLogInWithAnEmailCodeAfterAResend() {
        val activity = launch()
        configureServer(activity, server)
        logIn(activity, "mailotp", "mailotp123")
        TestSupport.waitUntil { activity.findViewById<android.view.View>(R.id.tfa_otp)?.isShown == true }
        assertEquals("Enter the OTP sent to mailotp@example.test", activity.text(R.id.common_message))
        assertFalse(activity.view(R.id.resend_otp_layout).isEnabled)
        // Advancing the main looper's clock by 31 seconds runs every delayed task due in that
        // span; the resend control is enabled by the end of it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(activity.view(R.id.resend_otp_layout).isEnabled)
        val tfa = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("gotoTOTP") as LoginTFAFragment
        val firstKey = tfa.authKey
        activity.click(R.id.resend_otp_layout)
        // A resend replaces the fragment's authKey, so a change in it shows that the resend
        // reached the server.
        TestSupport.waitUntil { tfa.authKey != firstKey }
        activity.type(R.id.tfa_otp, "111111")
        // "111111" is refused and the error row appears; the retry below uses the code the server
        // accepts.
        TestSupport.waitUntil { activity.view(R.id.tfa_error_text_layout).isShown }
        assertEquals("Invalid verification code. Please try again.", activity.text(R.id.tfa_error_text))
        activity.view(R.id.tfa_otp).requestFocus()
        activity.type(R.id.tfa_otp, "654321")
        TestSupport.waitUntil { appDelegate.apiKey == apiKeyOf("mailotp") }
        assertTrue(startedMainActivity(activity))
    }

    @Test
    fun requestTimeoutIsSetOnTheServersPage() {
        val activity = launch()
        configureServer(activity, server)
        activity.click(R.id.configure_host)
        // 30s is the value freshStart puts in LoginModuleUtil.timeOutInterval.
        assertEquals("30s", activity.text(R.id.timeout_interval))
        val before = latestDialog()
        activity.click(R.id.timeout_interval)
        val dialog = awaitDialog(before)
        dialog.findViewById<android.widget.EditText>(R.id.new_time_out_interval).setText("45")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("45s", activity.text(R.id.timeout_interval))
        // The dialog's value is stored in the module's timeOutInterval, the same field that
        // freshStart resets.
        assertEquals(45, LoginModuleUtil.timeOutInterval)

        activity.click(R.id.back_button)
        logIn(activity, "admin", "admin123")
        // Any key will do here; the check that matters is that the log-in carried the 45 into
        // AppDelegate.serverTimeout.
        TestSupport.waitUntil { appDelegate.apiKey.isNotEmpty() }
        assertEquals(45, appDelegate.serverTimeout)
    }

    @Test
    fun loginHelpSheetAndTroubleshootScreen() {
        val activity = launch()
        configureServer(activity, server)
        activity.click(R.id.login_help_button)
        val help = ShadowDialog.getLatestDialog()
        val close = help.findViewById<android.view.View>(R.id.close_icon)
        assertTrue(help.isShowing && close.isShown)
        close.performClick()
        idle()
        assertFalse(help.isShowing)

        val sheet = logIn(activity, "admin", "wrong")
        TestSupport.waitUntil { latestDialog() !== sheet }
        // The download control on the failed log-in sheet opens the troubleshoot screen checked
        // below.
        latestDialog()!!.findViewById<android.view.View>(R.id.download).performClick()
        idle()
        assertEquals("AppVersion : 2.7.1", activity.text(R.id.appverison))
        assertEquals("Server URL: https://127.0.0.1:${server.port}", activity.text(R.id.server_url))
        assertTrue(activity.view(R.id.apm_time_out_error_hint).isShown)
    }

    @Test
    fun nextStartSkipsTheLogIn() {
        // The user is signed in before launch, so the launcher goes straight to MainActivity and
        // finishes itself without showing a log-in page.
        TestSupport.signIn(server, "admin")
        val activity = launch()
        assertTrue(startedMainActivity(activity))
        assertTrue(activity.isFinishing)
    }

    private fun tapEditIcon(saved: RadioButton) {
        // One pixel in from the row's right coordinate, at half its height: with right 1080 and
        // height 120 the touch lands at (1079, 60).
        val x = saved.right - 1f
        // A lone ACTION_UP with no ACTION_DOWN before it; idle() then runs what the touch posted.
        saved.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, saved.height / 2f, 0))
        idle()
    }

    private fun savedServers() =
        JSONArray(LoginHelper.loginServerListPreference.preferences.getString("serverJsonArray", "[]"))
}
