/*
 * Gives the AppLock library's theme manager colors and a style taken from this module's resources.
 * Each color getter resolves its resource through the context property, so the value is read at
 * call time from the current SettingUtil activity or the application. The background getters share
 * tint_surface, and the text getters share text_primary, theme_text or text_secondary.
 * getTextTypeface supplies no typeface.
 */
package com.calvodex.commonsetting.utils

import android.content.Context
import com.calvodex.commonsetting.R
import com.zoho.applock.AppLockThemeManager

class AppLockThemeUtilPlugin : AppLockThemeManager() {

    // Falls back to the application context when no activity is set
    private val context: Context get() = SettingUtil.INSTANCE.activity ?: SettingUtil.INSTANCE.application

    override fun getPrimaryColor(): Int {
        return context.getColor(R.color.theme_action_bar)
    }

    override fun getAccentColor(): Int {
        return context.getColor(R.color.theme_status_bar)
    }

    /**
     * Unlike the other getters, this returns a style id rather than a resolved color, so it needs
     * no context.
     */
    override fun getThemeId(): Int {
        return R.style.AppTheme_MES
    }

    override fun getDefaultLabelColor(): Int {
        return context.getColor(R.color.text_primary)
    }

    override fun getErrorLabelColor(): Int {
        return context.getColor(R.color.text_red)
    }

    override fun getThemeAccentColor(): Int {
        return context.getColor(R.color.theme_button1)
    }

    /**
     * The return type is Nothing?, so null is the only value this can return.
     */
    override fun getTextTypeface(): Nothing? {
        return null
    }

    override fun getAlertDialogButtonColor(): Int {
        return context.getColor(R.color.theme_button1)
    }

    override fun getSettingsActionBarTitleColor(): Int {
        return context.getColor(R.color.theme_text)
    }

    override fun getActionBarNavigationIconColor(): Int {
        return context.getColor(R.color.theme_text)
    }

    override fun getTextColor(): Int {
        return context.getColor(R.color.text_primary)
    }

    override fun getHintTextColor(): Int {
        return context.getColor(R.color.text_secondary)
    }

    override fun getSettingsBackground(): Int {
        return context.getColor(R.color.tint_surface)
    }

    override fun getPasscodeLockBackground(): Int {
        return context.getColor(R.color.tint_surface)
    }

    override fun getSettingsCellBackground(): Int {
        return context.getColor(R.color.tint_surface)
    }

}
