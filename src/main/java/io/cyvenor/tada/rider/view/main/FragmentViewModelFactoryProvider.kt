/*
 * Yields the host activity's default view model factory, not the fragment's own, and requires the
 * fragment to be attached.
 */
package io.cyvenor.tada.rider.view.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
