/*
 * Checks the root check that runs at process start. With a stored API key and build tags set to
 * "test-keys", the next activity start must mark the device rooted, erase the key and start
 * SecurityAlertActivity. With default tags the key must stay. Both tests attach the process
 * lifecycle before the first activity is set up, because the check follows that lifecycle.
 */
package com.calvodex.apm

import androidx.appcompat.app.AppCompatActivity
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.calvodex.apm.utils.application.AppDelegate
import module.login.ui.SecurityAlertActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(AppTestRunner::class)
class RootCheckTest {
    private val app = ApplicationProvider.getApplicationContext<AppDelegate>()

    /** What the host does at process start: the startup provider attaches the process lifecycle. */
    private fun startProcessLifecycle() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.calvodex.apm.androidx-startup")
    }

    @Test
    fun onARootedDeviceTheNextStartClearsTheLogInAndShowsTheSecurityAlert() {
        app.prefWriteApiKey("a-stored-key")
        // Set before the lifecycle starts and before any activity exists, so the check sees these
        // tags on its first run.
        ShadowBuild.setTags("test-keys")
        startProcessLifecycle()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()

        assertEquals("true", app.rootedPreferencesUtil.readEncryptedValue("ISROOTED", "false"))
        // An empty string here means the stored key was removed, since the reader falls back to
        // its default "" only when nothing is stored.
        assertEquals("", app.readEncryptedValue("key", ""))
        assertEquals(SecurityAlertActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun onANormalDeviceTheLogInStays() {
        app.prefWriteApiKey("a-stored-key")
        startProcessLifecycle()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()

        assertEquals("false", app.rootedPreferencesUtil.readEncryptedValue("ISROOTED", "false"))
        assertEquals("a-stored-key", app.readEncryptedValue("key", ""))
    }
}
