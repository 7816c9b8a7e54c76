package com.calvodex.apm.modules.insight.filters

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Supplies the host activity's ViewModelStore for activity-scoped view models.
class ActivityViewModelStoreProvider(private val thisActivityViewModels: Fragment) : Function0<ViewModelStore> {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so call this
     * only while attached.
     */
    override fun invoke(): ViewModelStore = thisActivityViewModels.requireActivity().viewModelStore
}
