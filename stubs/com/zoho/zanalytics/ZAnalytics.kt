// Stand-in for the outside (older) analytics SDK that the privacy screen calls (not served by any
// registry): its switches are flags kept in memory.
package com.zoho.zanalytics

import android.app.Application

object ZAnalytics {
    private var enabled = true
    private var crashReporting = true

    @JvmStatic fun enable(application: Application?) { enabled = true }
    @JvmStatic fun disable(application: Application?) { enabled = false }
    @JvmStatic fun isEnabled(): Boolean = enabled
    @JvmStatic fun reportCrashForCurrentUser() { crashReporting = true }
    @JvmStatic fun dontReportCrashForCurrentUser() { crashReporting = false }
    @JvmStatic fun getCrashReportingStatusForCurrentUser(): Boolean = crashReporting
}

object ShakeForFeedback {
    private var on = false

    @JvmStatic fun switchOn() { on = true }
    @JvmStatic fun switchOff() { on = false }
    @JvmStatic fun isShakeForFeedbackOn(): Boolean = on
}
