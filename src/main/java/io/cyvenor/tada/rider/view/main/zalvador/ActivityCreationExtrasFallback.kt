/*
 * Supplies ViewModel creation extras: the passed function's result when present, else the host
 * activity's defaults, which requires an attached fragment.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasFallback(
    private val extras: Function0<CreationExtras>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        return extras?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

}
