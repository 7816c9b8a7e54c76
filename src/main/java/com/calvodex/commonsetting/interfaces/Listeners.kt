/*
 * Callbacks the settings fragments invoke: timeoutIntervalClicked passes the chosen value as a
 * string, onThemeChanged the new theme state, and linkedinClickedEvent a SettingUtil banner state.
 */
package com.calvodex.commonsetting.interfaces

import com.calvodex.commonsetting.utils.SettingUtil

/**
 * What the settings screens hand back to the host app.
 */
interface Listeners {
    fun personalizeClicked()
    fun onThemeChanged(themeState: String)
    fun applockClicked()
    fun linkedinClickedEvent(linkedInBannerState: SettingUtil.FollowOnLinkedIn)
    fun librariesClicked()
    fun timeoutIntervalClicked(timeoutvalue: String)
    fun aboutUsClicked()
    fun analyticsClicked()
    fun logoutClicked()
    fun logoutForApplock()
    fun notificationSettingsClicked()
    fun serverDetailPageClicked()
}
