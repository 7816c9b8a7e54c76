// Stand-in for the outside analytics SDK's settings (not served by any registry): the consent
// state the privacy screens show and change, kept in the app's private preferences once
// Apptics.init has been given the application (so it survives a restart), and the themes handed
// to it.
package com.zoho.apptics.common

import android.app.Application
import android.content.Context

enum class AppticsTrackingState {
    USAGE_AND_CRASH_TRACKING_WITH_PII,
    USAGE_AND_CRASH_TRACKING_WITHOUT_PII,
    ONLY_USAGE_TRACKING_WITH_PII,
    ONLY_USAGE_TRACKING_WITHOUT_PII,
    ONLY_CRASH_TRACKING_WITH_PII,
    ONLY_CRASH_TRACKING_WITHOUT_PII,
    NO_TRACKING
}

object AppticsSettings {
    private var trackingState = AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII
    var themeRes = 0
    var popupThemeRes = 0
    var statusBarAppearance: Boolean? = false

    private fun preferences() = Apptics.application?.getSharedPreferences("apptics_settings", Context.MODE_PRIVATE)

    @JvmStatic
    fun getTrackingStatus(): AppticsTrackingState =
        preferences()?.getString("tracking", null)?.let { AppticsTrackingState.valueOf(it) } ?: trackingState

    @JvmStatic
    fun setTrackingStatus(state: AppticsTrackingState) {
        trackingState = state
        preferences()?.edit()?.putString("tracking", state.name)?.apply()
    }
}

object Apptics {
    var application: Application? = null

    fun init(application: Application) {
        this.application = application
    }
}
