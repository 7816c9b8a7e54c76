package com.calvodex.apm.modules.common

import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

/**
 * Records reports as switched on and writes the consent preference as "true", the opposite of the
 * value the disable path writes.
 */
internal class EnableCrashAndUsageReports(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.appIns.prefWriteUserPrivacyConsent("true")
        AppticsEvents.addEvent(ZAEvents.Apptics.crashReport_On)
        AppticsEvents.addEvent(ZAEvents.Apptics.usageStats_On)
    }
}
