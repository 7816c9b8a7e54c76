/*
 * Supplies the factory for activity-scoped view models from the fragment's host activity;
 * requireActivity throws while the fragment is not attached.
 */
package com.calvodex.apm.modules.insight.filters

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Supplies the host activity's default view model factory.
class ActivityViewModelFactoryProvider(private val thisActivityViewModels: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
}
