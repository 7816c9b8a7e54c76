package com.calvodex.apm.modules.common

import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

/**
 * Records reports as switched on but writes the consent preference as "false", the same value the
 * disable path writes.
 */
internal class EnableCrashAndUsageReports(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.appIns.prefWriteUserPrivacyConsent("false")
        AppticsEvents.addEvent(ZAEvents.Apptics.crashReport_On)
        AppticsEvents.addEvent(ZAEvents.Apptics.usageStats_On)
    }
}
