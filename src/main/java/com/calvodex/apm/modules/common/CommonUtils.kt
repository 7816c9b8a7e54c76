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
        // Both keys are rewritten on every call. An unset restriction, or a missing restrictions
        // bundle, is stored as "true".
        appDelegate.writeEncryptedValue(key, (restrictions?.getBoolean(key, true) ?: true).toString())
    }
}

/**
 * Whether [intent] may be started: always when [allowUrl] (the allow_url setting) is not
 * "false", otherwise only when it opens one of this app's own screens.
 */
fun isIntentAllowed(intent: Intent, allowUrl: String): Boolean {
    // Any value other than "false", in any case and including empty, allows every intent.
    if (!allowUrl.equals("false", ignoreCase = true)) return true
    val ownPackage = AppDelegate.getAppDelegateInstance().packageName
    // While blocked, an implicit intent with neither component nor package set is refused.
    return intent.component?.packageName == ownPackage || intent.`package` == ownPackage
}

fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/**
 * Turns a choice of the unmanage / suppress duration list into milliseconds. [checkedIndex] is the
 * option's position in the list, [timeIntervalStr] its text ("1 Hour", "2 Hours", "1 Day",
 * "1 Week" …). Position 0 is "Forever", which has no end, so null is returned. With
 * [durationOnly] the length of the period is returned, else the time it ends (now + length).
 */
fun convertTimeToMilliseconds(durationOnly: Boolean, checkedIndex: Int, timeIntervalStr: String): Long? {
    // A negative index is treated like Forever and also returns null.
    if (checkedIndex <= 0) return null
    val text = timeIntervalStr.trim().lowercase()
    // Leading digits give the count, and text without digits counts as 1. For example, "2 Hours"
    // is 2 × 3,600,000 = 7,200,000 ms, and "1 Week" is 604,800,000 ms.
    val amount = text.takeWhile { it.isDigit() }.toLongOrNull() ?: 1L
    val unit = when {
        // Units are checked as week, then day, then min. Anything else, hours included, is taken
        // as hours.
        text.contains("week") -> 7 * 24 * 60 * 60 * 1000L
        text.contains("day") -> 24 * 60 * 60 * 1000L
        text.contains("min") -> 60 * 1000L
        else -> 60 * 60 * 1000L
    }
    val duration = amount * unit
    return if (durationOnly) duration else System.currentTimeMillis() + duration
}

/** Blocks copy, cut and paste in the field (the login module's LoginHelper.disableCopyPaste). */
fun EditText.disableCopyPaste() {
    LoginHelper.disableCopyPaste(this)
}
