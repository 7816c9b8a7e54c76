package com.calvodex.commonsetting.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calvodex.apm.R

/**
 * The private constructor leaves only the companion factories. Each one returns an argument-less
 * action whose id comes from com.calvodex.apm.R.
 */
class SettingsDirections private constructor() {
    companion object {
        fun actionNavSettingsToServerDetailsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_settings_to_serverDetailsFragment)

        fun actionNavSettingsToPushNotificationsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_settings_to_pushNotificationsFragment)

        fun actionNavSettingsToAnalyticsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_settings_to_AnalyticsFragment)

        fun actionNavSettingsToAboutUsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_settings_to_aboutUsFragment)
    }
}
