// Stand-in for the outside app-lock library (not served by any registry): the members the app
// calls. The passcode is kept in the app's private preferences; its settings screen sets or
// removes it, and when the app comes back to the foreground with a passcode set, the lock screen
// asks for it. Three wrong entries end in maxAttemptsReached, a "forgot" in forgotPin (the app
// logs out for both).
package com.zoho.applock

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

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
    private val preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    // The activities seen starting and not yet stopped: one started before this lock was made (the
    // launcher, still started when MainActivity creates it) is not counted when it stops.
    private val startedActivities = HashSet<Activity>()

    val isPasscodeSet: Boolean
        get() = preferences.contains(PASSCODE)

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // Back in the foreground (no activity of the app was started before this one).
                if (startedActivities.isEmpty() && isPasscodeSet && activity !is PasscodeActivity) {
                    activity.startActivity(Intent(activity, PasscodeActivity::class.java).putExtra(MODE, MODE_UNLOCK))
                }
                startedActivities += activity
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities -= activity
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    internal fun setPasscode(passcode: String?) {
        if (passcode == null) {
            preferences.edit().remove(PASSCODE).apply()
            listener?.passcodeOff()
        } else {
            preferences.edit().putString(PASSCODE, passcode).apply()
            listener?.passcodeOn()
        }
    }

    internal fun checkPasscode(passcode: String): Boolean = preferences.getString(PASSCODE, null) == passcode

    /** Opens the app-lock settings: set a passcode, or remove the one that is set. */
    fun startSettingsActivity(activity: Activity) {
        activity.startActivity(Intent(activity, PasscodeActivity::class.java).putExtra(MODE, MODE_SETTINGS))
    }

    fun clearAllAppLockData() {
        preferences.edit().clear().apply()
    }

    fun clearAppLockForUserSignOut() {
        preferences.edit().remove(PASSCODE).apply()
    }

    companion object {
        internal const val PREFERENCES = "app_lock"
        internal const val PASSCODE = "passcode"
        internal const val MODE = "mode"
        internal const val MODE_SETTINGS = "settings"
        internal const val MODE_UNLOCK = "unlock"
        internal const val MAX_ATTEMPTS = 3
        internal var instance: AppLock? = null

        @JvmStatic
        fun getInstance(application: Application, listener: AppLockListener?, themeManager: AppLockThemeManager, appIcon: Int): AppLock =
            AppLock(application, listener, themeManager, appIcon).also { instance = it }
    }
}

/** The passcode screen: sets the passcode (settings mode) or asks for it (unlock mode). */
class PasscodeActivity : Activity() {
    private var attempts = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lock = AppLock.instance ?: return finish()
        val unlock = intent.getStringExtra(AppLock.MODE) == AppLock.MODE_UNLOCK
        val title = TextView(this)
        val passcode = EditText(this).apply { inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD }
        val ok = Button(this)
        val other = Button(this)
        if (unlock) {
            title.text = "Enter your passcode"
            ok.text = "Unlock"
            other.text = "Forgot passcode"
            ok.setOnClickListener {
                if (lock.checkPasscode(passcode.text.toString())) {
                    lock.listener?.successAttempt(attempts)
                    finish()
                } else if (++attempts >= AppLock.MAX_ATTEMPTS) {
                    finish()
                    lock.listener?.maxAttemptsReached(attempts)
                } else {
                    title.text = "Wrong passcode, ${AppLock.MAX_ATTEMPTS - attempts} attempts left"
                    passcode.text.clear()
                }
            }
            other.setOnClickListener {
                finish()
                lock.listener?.forgotPin(0)
            }
        } else {
            title.text = if (lock.isPasscodeSet) "App lock is on" else "Choose a passcode (4 digits or more)"
            ok.text = "Save passcode"
            other.text = "Turn app lock off"
            other.isEnabled = lock.isPasscodeSet
            ok.setOnClickListener {
                if (passcode.text.length >= 4) {
                    lock.setPasscode(passcode.text.toString())
                    finish()
                } else {
                    title.text = "A passcode has at least 4 digits"
                }
            }
            other.setOnClickListener {
                lock.setPasscode(null)
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 96, 48, 48)
            setBackgroundColor(lock.themeManager.getPasscodeLockBackground())
            addView(title)
            addView(passcode)
            addView(ok)
            addView(other)
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The lock screen cannot be left without the passcode.
        if (intent.getStringExtra(AppLock.MODE) == AppLock.MODE_UNLOCK) moveTaskToBack(true) else super.onBackPressed()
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
        context?.getSharedPreferences(AppLock.PREFERENCES, Context.MODE_PRIVATE)?.edit()?.remove(AppLock.PASSCODE)?.apply()
    }

    @JvmStatic
    fun clearAllAppLockSettings() {
        context?.getSharedPreferences(AppLock.PREFERENCES, Context.MODE_PRIVATE)?.edit()?.clear()?.apply()
    }
}
