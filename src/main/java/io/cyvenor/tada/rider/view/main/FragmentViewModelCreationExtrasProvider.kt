/*
 * Supplies view model creation extras from the caller's provider when one is given. Otherwise it
 * falls back to the host activity's default extras, not the fragment's own.
 */
package io.cyvenor.tada.rider.view.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentViewModelCreationExtrasProvider(private val extrasProvider: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProvider?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
