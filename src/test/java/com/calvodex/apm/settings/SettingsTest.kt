/*
 * Drives MainActivity's settings screens under Robolectric against a server that is started, with
 * admin signed in, before each test. openSettings builds a fresh activity, keeps its controller
 * for tearDown and opens settings from the drawer. current and click then act on whichever
 * fragment the nav host shows and wait for its view. Several tests open a second activity to prove
 * that a choice was stored and not only held in memory. Others follow intents the activity starts
 * into a further activity and check it, such as the passcode screen or the mail chooser.
 */
package com.calvodex.apm.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import com.calvodex.apm.AppTestRunner
import com.calvodex.apm.R
import com.calvodex.apm.TestSupport
import com.calvodex.apm.TestSupport.texts
import com.calvodex.apm.api.API
import com.calvodex.apm.modules.common.MainActivity
import com.calvodex.apm.modules.settings.PushNotificationsFragment
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.commonsetting.fragments.Libraries
import com.calvodex.commonsetting.utils.AppticsSettingsUtil
import com.google.android.material.navigation.NavigationView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zoho.applock.PasscodeActivity
import module.login.LoginScreens
import module.login.ui.utilities.LoginHelper
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.server.MonitoringServer

@RunWith(AppTestRunner::class)
class SettingsTest {
    private lateinit var server: MonitoringServer
    /**
     * Every activity a test opens is kept here, since some tests open two or three.
     */
    private val controllers = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.signIn(server, "admin")
    }

    @After
    fun tearDown() {
        // A failure while tearing down one controller is swallowed, so the others and the server
        // still stop.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
    }

    private fun openSettings(intent: Intent? = null): MainActivity {
        // A null intent launches the activity normally; setup carries it through create, start and
        // resume.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        controllers += controller
        val activity = controller.get()
        // Settings is reached through the drawer's menu action, as a tap on that entry would.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_settings, 0)
        // Navigation can land before the fragment's view exists, so both the destination and the
        // view are awaited.
        TestSupport.waitUntil { activity.navController.currentDestination?.id == R.id.nav_settings && activity.current().view != null }
        return activity
    }

    /**
     * The nav host's primary navigation fragment is whatever screen is shown now; the !! throws if
     * none is set.
     */
    private fun MainActivity.current() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    private fun MainActivity.click(id: Int) {
        current().requireView().findViewById<View>(id).performClick()
        // A click may navigate, so the call waits until the newly current fragment has a view.
        TestSupport.waitUntil { current().view != null }
    }

    private fun setTimeout(activity: MainActivity, value: String): String {
        activity.click(com.calvodex.commonsetting.R.id.time_out_interval)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(com.calvodex.commonsetting.R.id.new_time_out_interval).setText(value)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitUntil { true }
        // The result is the label the settings screen shows after the dialog closes, not the text
        // typed into it.
        return activity.current().requireView().findViewById<TextView>(com.calvodex.commonsetting.R.id.timeout_edit_icon).text.toString()
    }

    @Test
    fun aNewTimeoutIsKeptAndTheClientIsBuiltAgainWithIt() {
        val activity = openSettings()
        val app = AppDelegate.getAppDelegateInstance()
        // The service is kept so it can be compared after the change.
        val before = API.service
        assertEquals("45 seconds", setTimeout(activity, "45"))
        assertEquals(45, app.serverTimeout)
        // Reloading preferences still gives 45, so the value was stored and not only set in
        // memory.
        app.loadPreference()
        assertEquals(45, app.serverTimeout)
        // A different service object shows that the client was rebuilt with the new timeout.
        assertNotSame(before, API.service)
        // out of the 30-100 range: the dialog puts the nearest bound in its place
        assertEquals("100 seconds", setTimeout(activity, "250"))
        assertEquals(100, app.serverTimeout)
        // 10 lies under 30, so the lower bound is shown.
        assertEquals("30 seconds", setTimeout(activity, "10"))
    }

    private fun openServerDetails(): View {
        val activity = openSettings()
        activity.click(com.calvodex.commonsetting.R.id.server_details)
        // The content becomes visible only once the details are filled, which is later than the
        // fragment's view existing.
        TestSupport.waitUntil { activity.current().view?.findViewById<View>(R.id.content)?.visibility == View.VISIBLE }
        return activity.current().requireView()
    }

    @Test
    fun serverDetailsShowTheServersBuildAndLicence() {
        val shown = texts(openServerDetails())
        // Build number and licence values come from the server's own data, so the check follows
        // that data.
        val meta = server.data().getJSONObject("server")
        // the user name is masked: its first and last letter around dots
        assertTrue(shown.toString(), shown.containsAll(listOf("127.0.0.1", server.port.toString(), "a•••••n", meta.getString("buildNumber"), meta.getString("licenseType"), meta.getString("licenseExpiry"))))
    }

    @Test
    fun serverDetailsRowsStandOneUnderAnotherInTheScrollingContent() {
        val details = openServerDetails()
        val rows = details.findViewById<LinearLayout>(R.id.keyValuePair)
        // The rows' layout must sit directly inside the scrolling content.
        assertSame(details.findViewById<ScrollView>(R.id.content), rows.parent)
        val tops = (0 until rows.childCount).map { rows.getChildAt(it).top }
        // This holds only when each row's top is greater than the one before; for example [0, 40,
        // 80] passes, [0, 40, 40] fails because distinct drops a value, and [40, 0] fails because
        // sorting changes the order.
        assertEquals(tops.distinct().sorted(), tops)
    }

    @Test
    fun consentSwitchesAreKeptForTheNextStart() {
        val activity = openSettings()
        activity.click(com.calvodex.commonsetting.R.id.analytics)
        val usage = activity.current().requireView().findViewById<SwitchMaterial>(com.calvodex.commonsetting.R.id.usage_switch)
        // Usage tracking starts switched on.
        assertTrue(usage.isChecked)
        usage.performClick()
        assertFalse(AppticsSettingsUtil.isUsageTrackingEnabled)
        // Turning usage off leaves crash reporting on; the two settings are independent.
        assertTrue(AppticsSettingsUtil.isCrashReportingEnabled)

        // A new activity must read the choice back from storage.
        val again = openSettings()
        again.click(com.calvodex.commonsetting.R.id.analytics)
        assertFalse(again.current().requireView().findViewById<SwitchMaterial>(com.calvodex.commonsetting.R.id.usage_switch).isChecked)
        assertTrue(again.current().requireView().findViewById<SwitchMaterial>(com.calvodex.commonsetting.R.id.crash_switch).isChecked)
    }

    @Test
    fun aboutUsAndItsLibrariesOpen() {
        val activity = openSettings()
        activity.click(com.calvodex.commonsetting.R.id.about_us)
        assertEquals(R.id.aboutUsFragment, activity.navController.currentDestination!!.id)
        activity.click(com.calvodex.commonsetting.R.id.btn_libraries)
        // The libraries screen must be current and must show a licence text.
        assertTrue(activity.current() is Libraries)
        assertTrue(texts(activity.current().requireView()).any { it.contains("Apache License") })
    }

    @Test
    fun appLockAsksForItsPasscodeOnReturn() {
        // from the launcher: the stored log-in opens MainActivity while LoginActivity is started, then LoginActivity finishes
        val launcher = LoginScreens.launcher()
        // The activity is built from the intent the launcher started, so it runs as it would when
        // opened from the launcher.
        val activity = openSettings(shadowOf(launcher.get()).nextStartedActivity)
        // The launcher is torn down here because only MainActivity controllers are kept for
        // tearDown.
        launcher.pause().stop().destroy()
        // openSettings appended this activity's controller last.
        val controller = controllers.last()
        activity.click(com.calvodex.commonsetting.R.id.applock)

        // The passcode screen is built from the intent the settings screen started, so it runs in
        // the mode that screen asked for.
        val setupController = Robolectric.buildActivity(PasscodeActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val setup = setupController.get()
        val root = setup.window.decorView
        // Despite its name, first returns every matching view in depth-first order, and does not
        // look inside a view that already matches.
        fun first(v: View, type: Class<out View>): List<View> =
            if (type.isInstance(v)) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { first(v.getChildAt(it), type) } else emptyList()
        (first(root, EditText::class.java).single() as EditText).setText("2468")
        // The first Button in tree order submits the passcode.
        first(root, android.widget.Button::class.java)[0].performClick()
        // A finishing setup screen shows that the passcode was accepted.
        assertTrue(setup.isFinishing)
        setupController.pause().stop().destroy()

        // the app goes to the background and comes back: the lock screen asks for the passcode
        controller.pause().stop()
        controller.restart().resume() // restart() runs onStart as well
        // Coming back to the foreground must start the passcode screen in "unlock" mode.
        val lock = shadowOf(activity).nextStartedActivity
        assertEquals(PasscodeActivity::class.java.name, lock.component!!.className)
        assertEquals("unlock", lock.getStringExtra("mode"))
    }

    /** This device already holds an FCM token, where Firebase keeps it (without Play services none is issued here). */
    private fun deviceHasFcmToken(token: String) {
        // The key is built from the sender id, and the entry carries the installed versionCode and
        // the current time.
        val app = AppDelegate.getAppDelegateInstance()
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionCode.toString()
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|${app.getString(R.string.gcm_defaultSenderId)}|*",
            JSONObject().put("token", token).put("appVersion", version).put("timestamp", System.currentTimeMillis()).toString()).commit()
    }

    /**
     * This returns null when no device with that token is on the server, which is how
     * deregistration is detected.
     */
    private fun device(token: String): JSONObject? =
        server.data().getJSONArray("devices").let { d -> (0 until d.length()).map { d.getJSONObject(it) }.firstOrNull { it.getString("deviceToken") == token } }

    @Test
    fun pushSettingsRegisterTheTickedKindsAndLogoutDeregisters() {
        val token = "fcm-token-of-this-device-0123456789"
        deviceHasFcmToken(token)
        val activity = openSettings()
        // this app shows push settings and hides personalize (an OPM-only row)
        assertEquals(View.GONE, activity.current().requireView().findViewById<View>(com.calvodex.commonsetting.R.id.personalize).visibility)
        activity.click(com.calvodex.commonsetting.R.id.push_notifications)
        assertTrue(activity.current() is PushNotificationsFragment)
        // first opening with notifications allowed: every kind is ticked and the device registered
        val app = AppDelegate.getAppDelegateInstance()
        // Registration completes asynchronously, so the test waits both for the server's kinds and
        // for the app to hold a device id.
        TestSupport.waitUntil { device(token)?.optString("enabledNotifications") == "H1:H4:H5:A5:A1" && app.deviceID.isNotEmpty() }
        // The app's device id must be the one the server assigned.
        assertEquals(device(token)!!.getString("DeviceId"), app.deviceID)

        // unticking every kind and saving leaves the device registered for no kind; ticking one registers that one
        listOf(R.id.switch_critical, R.id.switch_warning, R.id.switch_clear, R.id.switch_up, R.id.switch_down)
            .forEach { activity.current().requireView().findViewById<SwitchMaterial>(it).performClick() }
        // The save action shows while switches are changed and hides once saving is done, so the
        // waits below use it as the end of each save.
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(menu.findItem(R.id.action_notify).isVisible)
        menu.performIdentifierAction(R.id.action_notify, 0)
        TestSupport.waitUntil { !menu.findItem(R.id.action_notify).isVisible }
        // The !! requires the device to still be registered, now with an empty kind list.
        assertEquals("", device(token)!!.optString("enabledNotifications"))
        // The app's own flags for all five kinds are cleared as well.
        assertFalse(app.healthCritical || app.healthWarning || app.healthClear || app.availUp || app.availDown)
        activity.current().requireView().findViewById<SwitchMaterial>(R.id.switch_down).performClick()
        menu.performIdentifierAction(R.id.action_notify, 0)
        TestSupport.waitUntil { !menu.findItem(R.id.action_notify).isVisible }
        // With only the down switch ticked, the server holds just "A1".
        assertEquals("A1", device(token)!!.optString("enabledNotifications"))

        // logging out deregisters the device
        activity.onBackPressedDispatcher.onBackPressed()
        // Back navigation returns to the settings list, where the logout button sits.
        TestSupport.waitUntil { activity.current().view?.findViewById<View>(com.calvodex.commonsetting.R.id.btn_logout) != null }
        activity.click(com.calvodex.commonsetting.R.id.btn_logout)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deregistration is proven by the device entry leaving the server's data.
        TestSupport.waitUntil { device(token) == null }
    }

    @Test
    fun feedbackOpensAMailAndADemoConnectionHidesIt() {
        val activity = openSettings()
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        assertTrue(menu.findItem(R.id.nav_feedback).isVisible)
        menu.performIdentifierAction(R.id.nav_feedback, 0)
        // The started intent carries an ACTION_SENDTO intent in EXTRA_INTENT, as a chooser
        // wrapping a mail intent does.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        activity.click(com.calvodex.commonsetting.R.id.analytics)
        // For a normal connection the analytics screen shows the shake-to-feedback section.
        assertEquals(View.VISIBLE, activity.current().requireView().findViewById<View>(com.calvodex.commonsetting.R.id.shake2FeedbackSection).visibility)

        LoginHelper.writesharedpreferenceForLogin(activity, "isDemoConnected", "true") // as the demo log-in leaves it
        // A new activity reads the demo flag when it starts.
        val demo = openSettings()
        assertFalse(demo.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_feedback).isVisible)
        // A demo connection also switches shake-to-feedback off.
        assertFalse(AppticsSettingsUtil.isShakeForFeedbackEnabled)
        demo.click(com.calvodex.commonsetting.R.id.analytics)
        assertEquals(View.GONE, demo.current().requireView().findViewById<View>(com.calvodex.commonsetting.R.id.shake2FeedbackSection).visibility)
    }
}
