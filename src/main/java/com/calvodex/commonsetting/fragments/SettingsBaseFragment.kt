package com.calvodex.commonsetting.fragments

import androidx.fragment.app.Fragment

/**
 * Base of the settings screens (settings, about, privacy and analytics, personalize).
 */
abstract class SettingsBaseFragment : Fragment()
