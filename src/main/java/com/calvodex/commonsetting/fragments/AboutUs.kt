/*
 * Builds the about screen. It fills in the app name from the shared SettingUtil instance, picks a
 * description string by matching that name, and wires the libraries button. The constructor flag
 * decides whether the button swaps in the Libraries fragment itself or hands the click to the
 * host's registered listeners.
 */
package com.calvodex.commonsetting.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.calvodex.commonsetting.R
import com.calvodex.commonsetting.databinding.AboutusBinding
import com.calvodex.commonsetting.utils.SettingUtil

class AboutUs(private var fromActivity: Boolean = false) : SettingsBaseFragment() {

    private lateinit var binding: AboutusBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = AboutusBinding.inflate(inflater)
        binding.appName.text = SettingUtil.INSTANCE.appname
        // Matching is exact on the displayed text. A name outside these cases leaves appDesc with
        // its layout default and keeps the libraries button shown.
        when (binding.appName.text) {
            "Applications Manager" -> {
                binding.appDesc.text = getString(R.string.abtusdetails)
                // Only this first name hides the libraries button; every other case keeps it.
                binding.btnLibraries.visibility = View.GONE
            }

            "Applications Manager-Intune" -> {
                binding.appDesc.text = getString(R.string.abtusdetails)
            }

            "OpManager" -> {
                binding.appDesc.text = getString(R.string.opm_details)
            }

            "NetFlow Analyzer" -> {
                binding.appDesc.text = getString(R.string.nfa_details)
            }

            "Firewall Analyzer" -> {
                binding.appDesc.text = getString(R.string.fwa_details)
            }

            "Network Configuration Manager" -> {
                binding.appDesc.text = getString(R.string.ncm_details)
            }

        }

        binding.btnLibraries.setOnClickListener {
            if (fromActivity) {
                // Replaces whatever is in the settings container and adds the change to the back
                // stack, so back returns to this screen.
                fragmentManager?.beginTransaction()
                    ?.replace(R.id.settings, Libraries())
                    ?.addToBackStack(null)
                    ?.commit()
            } else {
                // With no listeners registered, the click does nothing.
                SettingUtil.INSTANCE.listeners?.librariesClicked()
            }
        }
        return binding.root
    }

    /**
     * The title is set on every resume, so it comes back after returning from the Libraries
     * screen.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(R.string.about_us);
    }
}
