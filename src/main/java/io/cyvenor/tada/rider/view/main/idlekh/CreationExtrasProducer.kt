/*
 * Supplies view model creation extras from the given producer when one is set, else the host
 * activity's defaults; requireActivity throws if the fragment is detached.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProducer(private val producer: (()->CreationExtras)?, private val fragment:Fragment) : ()->CreationExtras {
   override fun invoke(): CreationExtras {
        return producer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
    
}
