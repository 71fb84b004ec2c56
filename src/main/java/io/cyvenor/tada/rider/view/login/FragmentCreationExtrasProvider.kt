/*
 * Supplies view-model creation extras: the given producer's result when there is one, otherwise
 * the host activity's defaults, which need an attached fragment.
 */
package io.cyvenor.tada.rider.view.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
