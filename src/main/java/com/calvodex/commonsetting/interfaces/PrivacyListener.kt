package com.calvodex.commonsetting.interfaces

import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * What the privacy and analytics screen hands back to the host app.
 */
interface PrivacyListener {
    fun shakeToReportClicked()
    fun crashReportClicked()
    fun shareReportClicked()
    /**
     * Receives the switch itself, so the host can read or reset its checked state.
     */
    fun screenshotClicked(is_screenshot_allow: SwitchMaterial)
}
