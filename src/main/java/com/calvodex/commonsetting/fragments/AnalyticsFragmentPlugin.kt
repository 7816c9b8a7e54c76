/*
 * Shows the privacy and analytics switches and keeps them in step with AppticsSettingsUtil.
 * onCreateView wires each switch to write its value into that utility and then notify the optional
 * PrivacyListener taken from SettingUtil. Each time the screen returns, onResume reads the stored
 * values back into the switches. The screenshot switch is shown only in one package, and its
 * clicks set a changed flag in SettingUtil that onResume clears.
 */
package com.calvodex.commonsetting.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.calvodex.commonsetting.R
import com.calvodex.commonsetting.databinding.FragmentPrivacyPBinding
import com.calvodex.commonsetting.interfaces.PrivacyListener
import com.calvodex.commonsetting.utils.AppticsSettingsUtil
import com.calvodex.commonsetting.utils.SettingUtil

class AnalyticsFragmentPlugin : SettingsBaseFragment() {
    private lateinit var binding: com.calvodex.commonsetting.databinding.FragmentPrivacyPBinding
    /**
     * Captured once in onCreateView. Every callback call is null-safe, so an unset listener just
     * skips notification.
     */
    private var privacyListeners: PrivacyListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        privacyListeners = SettingUtil.INSTANCE.privacyListener

        binding =
            com.calvodex.commonsetting.databinding.FragmentPrivacyPBinding.inflate(inflater)

        // The screenshot row exists only for package names containing "com.calvodex.opm";
        // onResume repeats this check.
        if (SettingUtil.INSTANCE.application.packageName.contains("com.calvodex.opm")) {
            try {
                binding.screenshotLayout.visibility = View.VISIBLE
                // Consuming move events stops the switch from being dragged, while down and up
                // still pass through, so a tap reaches the click listener below.
                binding.screenshotStatus.setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                        true
                    } else {
                        false
                    }
                }
                binding.screenshotStatus.setOnClickListener {
                    // This switch stores no value here; it only notifies the listener and sets the
                    // changed flag, and onResume reloads its state from
                    // SettingUtil.screenshotstatus.
                    privacyListeners?.screenshotClicked(binding.screenshotStatus)
                    SettingUtil.INSTANCE.screenshotstatuschanged = true
                }
            } catch (ignored: Exception) {
            }
        } else {
            binding.screenshotLayout.visibility = View.GONE
            // The divider is hidden together with the row, so no stray separator is left.
            binding.screenshotLayoutDivider.root.visibility = View.GONE
        }
        // Each switch writes the setting first and then tells the listener, so the listener
        // already sees the new value.
        binding.shakeOn.setOnCheckedChangeListener { _, isChecked ->
            AppticsSettingsUtil.isShakeForFeedbackEnabled = isChecked
            privacyListeners?.shakeToReportClicked()
        }
        // The shake section's visibility is fixed once, at view creation, from the utility's flag.
        binding.shake2FeedbackSection.visibility =
            if (AppticsSettingsUtil.showShakeForFeedbackSwitch) View.VISIBLE else View.GONE
        binding.usageSwitch.setOnCheckedChangeListener { _, isChecked ->
            AppticsSettingsUtil.isUsageTrackingEnabled = isChecked
            privacyListeners?.shareReportClicked()
        }
        binding.crashSwitch.setOnCheckedChangeListener { _, isChecked ->
            AppticsSettingsUtil.isCrashReportingEnabled = isChecked
            privacyListeners?.crashReportClicked()
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(
            getString(
                R.string.analytics
            )
        )
        try {
            // The change listeners are already attached. Assigning a value that differs from a
            // switch's current state therefore runs them too, writing the same value back and
            // notifying the listener.
            binding.usageSwitch.isChecked = AppticsSettingsUtil.isUsageTrackingEnabled
            binding.crashSwitch.isChecked = AppticsSettingsUtil.isCrashReportingEnabled
            binding.shakeOn.isChecked = AppticsSettingsUtil.isShakeForFeedbackEnabled
            if (SettingUtil.INSTANCE.application.packageName.contains("com.calvodex.opm")) {
                binding.screenshotStatus.isChecked = SettingUtil.INSTANCE.screenshotstatus
            }
            // Clears the flag set by a screenshot click, so it stays true only between a click and
            // the next resume.
            SettingUtil.INSTANCE.screenshotstatuschanged = false
        } catch (ignore: Exception) {
        }
    }
}
