package com.calvodex.apm

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.keystore.AndroidKeyStoreProvider

/**
 * Robolectric, with the device key store stand-in installed before the app starts (AppDelegate
 * opens EncryptedSharedPreferences in onCreate).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        AndroidKeyStoreProvider.install()
    }

    override fun buildGlobalConfig(): Config = Config.Builder().setSdk(35).build()
}
