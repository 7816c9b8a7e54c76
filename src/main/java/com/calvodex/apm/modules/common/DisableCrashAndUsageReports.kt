/*
 * Records crash reporting and usage statistics as switched off, and stores the privacy consent
 * preference as "false".
 */
package com.calvodex.apm.modules.common

import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

internal class DisableCrashAndUsageReports(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.appIns.prefWriteUserPrivacyConsent("false")
        AppticsEvents.addEvent(ZAEvents.Apptics.crashReport_Off)
        AppticsEvents.addEvent(ZAEvents.Apptics.usageStats_Off)
    }
}
