/*
 * Stores the privacy consent preference as "true" without logging any analytics event.
 */
package com.calvodex.apm.modules.common

internal class GrantPrivacyConsent(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.appIns.prefWriteUserPrivacyConsent("true")
    }
}
