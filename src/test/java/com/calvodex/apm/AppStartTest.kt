/*
 * Checks that the application built from the manifest under AppTestRunner is the AppDelegate
 * singleton and starts with an empty API key, a 30-second server timeout and no rooted flag
 * stored.
 */
package com.calvodex.apm

import androidx.test.core.app.ApplicationProvider
import com.calvodex.apm.utils.application.AppDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class AppStartTest {
    @Test
    fun applicationFromTheManifestStartsWithItsDefaults() {
        val app = ApplicationProvider.getApplicationContext<AppDelegate>()
        assertSame(app, AppDelegate.getAppDelegateInstance())
        assertEquals("", app.apiKey)
        assertEquals(30, app.serverTimeout)
        assertEquals("false", app.rootedPreferencesUtil.readEncryptedValue("ISROOTED", "false"))
    }
}
