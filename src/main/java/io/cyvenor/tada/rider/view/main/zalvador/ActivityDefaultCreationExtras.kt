/*
 * Yields the passed extras function's result, or the host activity's default creation extras when
 * none is passed; needs an attached fragment.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityDefaultCreationExtras(
    private val extras: Function0<CreationExtras>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {

    override fun invoke() = extras?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras

}
