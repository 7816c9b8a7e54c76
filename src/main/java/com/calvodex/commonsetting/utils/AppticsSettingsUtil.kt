/*
 * Wraps Apptics shake-for-feedback and tracking consent behind Kotlin properties, and adds a
 * consent dialog. Usage tracking and crash reporting are stored in the library as one combined
 * AppticsTrackingState. Each boolean property therefore decodes that state when read. When
 * written, it rebuilds the state from the new value plus the current value of the other property.
 * Every write picks a WITHOUT_PII state, even when the state read back included PII. The privacy
 * dialog runs the caller's callback first and then turns both kinds of tracking on or off
 * together.
 */
package com.calvodex.commonsetting.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.calvodex.commonsetting.R
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState
import com.zoho.apptics.feedback.AppticsFeedback

object AppticsSettingsUtil {
    var showShakeForFeedbackSwitch: Boolean = true
    var isShakeForFeedbackEnabled: Boolean
        get() = AppticsFeedback.isShakeForFeedbackEnabled()
        set(value) {
            if (value)
                AppticsFeedback.enableShakeForFeedback()
            else
                AppticsFeedback.disableShakeForFeedback()
        }

    /**
     * Reads true for any state that includes usage tracking, with or without PII. Crash-only
     * states and NO_TRACKING read as false.
     */
    var isUsageTrackingEnabled: Boolean
        get() {
            return when (AppticsSettings.getTrackingStatus()) {
                AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII,
                AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII,
                AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII,
                AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII -> true
                else -> false
            }
        }
        set(enableUsageTracking) {
            // isCrashReportingEnabled is read before writing, so crash reporting keeps its value.
            // For example, setting false while crash reporting is on gives
            // ONLY_CRASH_TRACKING_WITHOUT_PII; while it is off, the result is NO_TRACKING.
            AppticsSettings.setTrackingStatus(
                when {
                    enableUsageTracking && isCrashReportingEnabled -> AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII
                    enableUsageTracking && !isCrashReportingEnabled -> AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII
                    else -> {
                        if (isCrashReportingEnabled)
                            AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII
                        else
                            AppticsTrackingState.NO_TRACKING
                    }
                }
            )
        }

    var isCrashReportingEnabled: Boolean
        get() {
            return when (AppticsSettings.getTrackingStatus()) {
                AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII,
                AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII,
                AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII,
                AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII -> true
                else -> false
            }
        }
        set(enableCrashReporting) {
            // Mirrors the usage setter. For example, with usage on, setting false gives
            // ONLY_USAGE_TRACKING_WITHOUT_PII.
            AppticsSettings.setTrackingStatus(
                when {
                    isUsageTrackingEnabled && enableCrashReporting -> AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII
                    !isUsageTrackingEnabled && enableCrashReporting -> AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII
                    else -> {
                        if (isUsageTrackingEnabled)
                            AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII
                        else
                            AppticsTrackingState.NO_TRACKING
                    }
                }
            )
        }

    fun showPrivacySettingsDialog(
        context: Context,
        okCallback: () -> Unit,
        noThanksCallback: () -> Unit,
        cancelCallback: () -> Unit
    ) {
        val dialogBuilder = AlertDialog.Builder(
            context,
            R.style.PrivacyAlertDialogTheme
        )
        with(dialogBuilder) {
            setTitle(R.string.privacy_dialog_title)
            setMessage(context.getString(R.string.privacy_dialog_consent))
            setPositiveButton(
                context.getString(R.string.ok)
            ) { _, _ ->
                okCallback()
                // Order matters here. The first write combines usage with the current crash flag,
                // and the second reads the new usage value, so both end up enabled whatever the
                // starting state. okCallback runs before either write and sees the old state.
                isUsageTrackingEnabled = true
                isCrashReportingEnabled = true
            }
            setNeutralButton(
                context.getString(R.string.no_thanks)
            ) { _, _ ->
                run {
                    // noThanksCallback also runs before tracking is switched off, so it sees the
                    // previous state.
                    noThanksCallback()
                    isUsageTrackingEnabled = false
                    isCrashReportingEnabled = false
                }
            }
            // Cancelling, for example with the back button, changes no tracking state; only
            // cancelCallback runs.
            setOnCancelListener {
                cancelCallback()
            }
        }
        val alertDialog = dialogBuilder.create()
        // Touching outside does not dismiss the dialog, so the user has to choose a button or
        // cancel with the back button.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    fun openFeedback(activity: AppCompatActivity){
        AppticsFeedback.openFeedback(activity)
    }
}
