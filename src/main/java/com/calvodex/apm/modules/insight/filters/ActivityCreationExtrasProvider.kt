package com.calvodex.apm.modules.insight.filters

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the producer's extras when it yields any, otherwise the host activity's defaults.
class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val thisActivityViewModels: Fragment
) : Function0<CreationExtras> {

    /**
     * A producer that is present always wins; the activity defaults are used only when no producer
     * is given.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: thisActivityViewModels.requireActivity().defaultViewModelCreationExtras

}
