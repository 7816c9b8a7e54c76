/*
 * Returns the host activity's ViewModelStore, so ViewModels kept there are shared beyond this one
 * fragment.
 */
package com.calvodex.apm.modules.insight

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
