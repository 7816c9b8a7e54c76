// Stand-in for the outside SDK's feedback module (not served by any registry): shake-to-feedback
// is a flag kept in the app's private preferences, and opening feedback starts an e-mail.
package com.zoho.apptics.feedback

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zoho.apptics.common.Apptics

object AppticsFeedback {
    private var shakeEnabled = false
        get() = Apptics.application?.getSharedPreferences("apptics_settings", Context.MODE_PRIVATE)?.getBoolean("shake", field) ?: field
        set(value) {
            field = value
            Apptics.application?.getSharedPreferences("apptics_settings", Context.MODE_PRIVATE)?.edit()?.putBoolean("shake", value)?.apply()
        }
    var shakeThreshold = 2f
    var shakeCount = 2

    @JvmStatic
    fun enableShakeForFeedback() {
        shakeEnabled = true
    }

    @JvmStatic
    fun disableShakeForFeedback() {
        shakeEnabled = false
    }

    @JvmStatic
    fun isShakeForFeedbackEnabled(): Boolean = shakeEnabled

    @JvmStatic
    fun setShakeDetectionParams(threshold: Float, count: Int) {
        shakeThreshold = threshold
        shakeCount = count
    }

    @JvmStatic
    fun openFeedback(context: Context) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, "Feedback")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(Intent.createChooser(intent, "Feedback").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
