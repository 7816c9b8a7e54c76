// Stand-in for the outside analytics SDK's settings (not served by any registry): the consent
// state the privacy screens show and change, kept in memory, and the themes handed to it.
package com.zoho.apptics.common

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

    @JvmStatic
    fun getTrackingStatus(): AppticsTrackingState = trackingState

    @JvmStatic
    fun setTrackingStatus(state: AppticsTrackingState) {
        trackingState = state
    }
}

object Apptics {
    var application: android.app.Application? = null

    fun init(application: android.app.Application) {
        this.application = application
    }
}
