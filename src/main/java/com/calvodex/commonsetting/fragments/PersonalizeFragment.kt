/*
 * Shows a three-way theme picker (light, dark, follow system) whose first selection comes from the
 * fragment arguments under BUNDLE_KEY, with auto as the default. Each click goes through
 * onThemeChanged, which checks only the view that matches the code and passes the choice to
 * SettingUtil's listeners. The first call passes false, so showing the saved state fires no
 * listener. changeTheme in the companion maps the same string codes to AppCompatDelegate night
 * modes.
 */
package com.calvodex.commonsetting.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import com.calvodex.commonsetting.R
import com.calvodex.commonsetting.databinding.FragmentPersonalizeBinding
import com.calvodex.commonsetting.utils.SettingUtil

class PersonalizeFragment : SettingsBaseFragment() {
    private lateinit var binding: FragmentPersonalizeBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_personalize, container, false)
        // The auto option is hidden below API level 29 (Q).
        binding.auto.visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) View.VISIBLE else View.GONE
        val theme = requireArguments().getString(BUNDLE_KEY, THEME_AUTO)
        onThemeChanged(theme, false)
        binding.light.setOnClickListener { onThemeChanged(THEME_LIGHT) }
        binding.dark.setOnClickListener { onThemeChanged(THEME_DARK) }
        binding.auto.setOnClickListener { onThemeChanged(THEME_AUTO) }
        return binding.root
    }

    /**
     * An unknown code, for example "5", leaves all three views unchecked. shouldPropagate defaults
     * to true, so only the restore call in onCreateView is silent.
     */
    private fun onThemeChanged(theme: String, shouldPropagate: Boolean = true) {
        binding.auto.isChecked = theme == THEME_AUTO
        binding.light.isChecked = theme == THEME_LIGHT
        binding.dark.isChecked = theme == THEME_DARK
        if (shouldPropagate) SettingUtil.INSTANCE.listeners?.onThemeChanged(theme)
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(R.string.settings_personalize)
    }

    companion object {
        const val THEME_LIGHT = "1"
        const val THEME_DARK = "2"
        const val THEME_AUTO = "-1"
        const val BUNDLE_KEY = "themestate"
        fun changeTheme(theme: String) {
            // A string other than the three codes matches no branch, so the night mode is left as
            // it was.
            when (theme) {
                THEME_LIGHT -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                THEME_DARK -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                THEME_AUTO -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }
    }
}
