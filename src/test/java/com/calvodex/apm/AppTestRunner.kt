package com.calvodex.apm

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.internal.bytecode.Sandbox
import standin.keystore.AndroidKeyStoreProvider
import java.lang.reflect.Method

/**
 * Robolectric, with the device key store stand-in installed before the app starts (AppDelegate
 * opens EncryptedSharedPreferences in onCreate).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        // Installed in the runner's constructor, before any sandbox starts the application, so the
        // provider exists when AppDelegate opens its encrypted preferences.
        AndroidKeyStoreProvider.install()
    }

    override fun buildGlobalConfig(): Config = Config.Builder().setSdk(35).build()

    /**
     * On a device Retrofit delivers enqueue() callbacks on the main thread (it picks its Android
     * platform by java.vm.name "Dalvik"); the app's callbacks set LiveData values and touch views
     * there. Retrofit's platform is chosen once per sandbox, so it is made the device's here,
     * before any test uses Retrofit.
     */
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        super.beforeTest(sandbox, method, bootstrappedMethod)
        // A device creates the content providers of the manifest when the process starts;
        // Robolectric creates none. FirebaseInitProvider initialises Firebase (messaging tokens).
        val loader = sandbox.robolectricClassLoader
        // Each test is a new process: Firebase's app and its token store (static, bound to the
        // first test's context otherwise) start anew with this test's application.
        loader.loadClass("com.google.firebase.FirebaseApp").getMethod("clearInstancesForTest").invoke(null)
        // clearStoreForTest is not public, hence getDeclaredMethod and isAccessible.
        loader.loadClass("com.google.firebase.messaging.FirebaseMessaging").getDeclaredMethod("clearStoreForTest")
            .apply { isAccessible = true }.invoke(null)
        // This runs after the two clears, so the provider initialises a fresh FirebaseApp bound to
        // this test's application.
        loader.loadClass("org.robolectric.Robolectric").getMethod("setupContentProvider", Class::class.java)
            .invoke(null, loader.loadClass("com.google.firebase.provider.FirebaseInitProvider"))
        // The real value is restored in finally, so only Platform's static initialisation sees
        // "Dalvik", even when loading the class throws.
        val vmName = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            // initialize = true runs Platform's static initialiser now, while the property reads
            // "Dalvik".
            Class.forName("retrofit2.Platform", true, sandbox.robolectricClassLoader)
        } finally {
            System.setProperty("java.vm.name", vmName)
        }
    }
}
