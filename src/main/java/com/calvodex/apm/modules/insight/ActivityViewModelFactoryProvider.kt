/*
 * Returns the host activity's default ViewModel factory for activity-scoped ViewModels; throws if
 * the fragment is detached.
 */
package com.calvodex.apm.modules.insight

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
