package com.calvodex.apm.modules.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.RestrictionsManager
import android.widget.EditText
import android.widget.Toast
import com.calvodex.apm.utils.application.AppDelegate
import module.login.ui.utilities.LoginHelper

/**
 * Reads the app's managed configuration (res/xml/app_restrictions.xml) and stores its switches in
 * the app's encrypted preferences as "true"/"false": allow_url (other apps may be opened; read by
 * [isIntentAllowed] in the activities' startActivity) and allow_screenshot (MainActivity sets
 * FLAG_SECURE when it is "false"). An unset restriction counts as allowed.
 */
fun resolveRestrictions(context: Context, activity: Activity) {
    val restrictionsManager = activity.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
    // null when the device has no restrictions service
    val restrictions = restrictionsManager.applicationRestrictions
    val appDelegate = AppDelegate.getAppDelegateInstance()
    for (key in arrayOf("allow_url", "allow_screenshot")) {
        appDelegate.writeEncryptedValue(key, (restrictions?.getBoolean(key, true) ?: true).toString())
    }
}

/**
 * Whether [intent] may be started: always when [allowUrl] (the allow_url setting) is not
 * "false", otherwise only when it opens one of this app's own screens.
 */
fun isIntentAllowed(intent: Intent, allowUrl: String): Boolean {
    if (!allowUrl.equals("false", ignoreCase = true)) return true
    val ownPackage = AppDelegate.getAppDelegateInstance().packageName
    return intent.component?.packageName == ownPackage || intent.`package` == ownPackage
}

fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/**
 * The end of an unmanage or suppress period picked in the time-interval list, by the option's
 * [position]: 0 Forever (null), 1 one hour, 2 two hours, 3 eight hours, 4 twelve hours, 5 one
 * day, 6 one week (7, a custom date, is read from the date and time pickers instead). The end is
 * now plus the period, in epoch milliseconds; with [isDuration] the period's length itself.
 * [label] is the option's text; the position alone decides.
 */
fun convertTimeToMilliseconds(isDuration: Boolean, position: Int, label: String): Long? {
    val hour = 60L * 60 * 1000
    val period = when (position) {
        0 -> null
        1 -> hour
        2 -> 2 * hour
        3 -> 8 * hour
        4 -> 12 * hour
        5 -> 24 * hour
        6 -> 7 * 24 * hour
        else -> null
    } ?: return null
    return if (isDuration) period else System.currentTimeMillis() + period
}

/** Blocks copy, cut and paste in the field (the login module's LoginHelper.disableCopyPaste). */
fun EditText.disableCopyPaste() {
    LoginHelper.disableCopyPaste(this)
}
