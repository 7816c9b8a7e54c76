// Stand-in for the outside app-lock library (not served by any registry): the members the app
// calls, with the passcode kept in the app's private preferences.
package com.zoho.applock

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Typeface

interface AppLockListener {
    fun passcodeOn()
    fun passcodeOnboardOn()
    fun passcodeOff()
    fun fingerprintOn()
    fun fingerprintOff()
    fun forgotPin(status: Int)
    fun maxAttemptsReached(status: Int)
    fun successAttempt(attemptCounter: Int)
    fun durationStatus(attempts: Int)
    fun onAutoUnlocked()
    fun passcodeChange()
}

abstract class AppLockThemeManager {
    abstract fun getPrimaryColor(): Int
    abstract fun getAccentColor(): Int
    abstract fun getThemeId(): Int
    abstract fun getDefaultLabelColor(): Int
    abstract fun getErrorLabelColor(): Int
    abstract fun getThemeAccentColor(): Int
    abstract fun getTextTypeface(): Typeface?
    abstract fun getAlertDialogButtonColor(): Int
    abstract fun getSettingsActionBarTitleColor(): Int
    abstract fun getActionBarNavigationIconColor(): Int
    abstract fun getTextColor(): Int
    abstract fun getHintTextColor(): Int
    abstract fun getSettingsBackground(): Int
    abstract fun getPasscodeLockBackground(): Int
    abstract fun getSettingsCellBackground(): Int
}

class AppLock private constructor(
    val application: Application,
    val listener: AppLockListener?,
    val themeManager: AppLockThemeManager,
    val appIcon: Int
) {
    private val preferences = application.getSharedPreferences("app_lock", Context.MODE_PRIVATE)

    val isPasscodeSet: Boolean
        get() = preferences.contains("passcode")

    fun setPasscode(passcode: String) {
        preferences.edit().putString("passcode", passcode).apply()
        listener?.passcodeOn()
    }

    fun checkPasscode(passcode: String): Boolean = preferences.getString("passcode", null) == passcode

    fun startSettingsActivity(activity: Activity) {}

    fun clearAllAppLockData() {
        preferences.edit().clear().apply()
    }

    fun clearAppLockForUserSignOut() {
        preferences.edit().remove("passcode").apply()
    }

    companion object {
        private var instance: AppLock? = null

        @JvmStatic
        fun getInstance(application: Application, listener: AppLockListener?, themeManager: AppLockThemeManager, appIcon: Int): AppLock =
            AppLock(application, listener, themeManager, appIcon).also { instance = it }
    }
}

object AppLockUtil {
    private var context: Context? = null

    @JvmStatic
    fun setAppContext(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun clearAppLockData() {
        context?.getSharedPreferences("app_lock", Context.MODE_PRIVATE)?.edit()?.remove("passcode")?.apply()
    }

    @JvmStatic
    fun clearAllAppLockSettings() {
        context?.getSharedPreferences("app_lock", Context.MODE_PRIVATE)?.edit()?.clear()?.apply()
    }
}
