/*
 * Inflates the libraries-and-licences layout chosen by the application's package name, and sets
 * the action bar title each time the screen resumes.
 */
package com.calvodex.commonsetting.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.calvodex.commonsetting.R
import com.calvodex.commonsetting.databinding.ApmFragmentLibrariesBinding
import com.calvodex.commonsetting.databinding.NfaFragmentLibrariesBinding
import com.calvodex.commonsetting.databinding.OpmFragmentLibrariesBinding
import com.calvodex.commonsetting.databinding.OputilsLibrariesPluginBinding
import com.calvodex.commonsetting.utils.SettingUtil

/**
 * The open-source libraries of the app and their licences, in the layout of the product the
 * package name belongs to.
 */
class Libraries : SettingsBaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val packageName = SettingUtil.INSTANCE.application.packageName
        // The branches are tried in order and the first match wins; a package matching none of
        // them gets the ApmFragmentLibrariesBinding layout. Each binding inflates without a
        // parent, and only its root view is returned.
        return when {
            packageName.contains("com.calvodex.opm") -> OpmFragmentLibrariesBinding.inflate(inflater).root
            packageName.contains("com.calvodex.nfa") -> NfaFragmentLibrariesBinding.inflate(inflater).root
            packageName.contains("com.calvodex.oputils") -> OputilsLibrariesPluginBinding.inflate(inflater).root
            else -> ApmFragmentLibrariesBinding.inflate(inflater).root
        }
    }

    /**
     * The title is reapplied on every resume, so it comes back when this screen returns to the
     * front; the host must be an AppCompatActivity.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(R.string.libraries)
    }
}
