/*
 * Returns the host activity's default view model factory, read at each call, so the fragment must
 * be attached.
 */
package io.cyvenor.tada.rider.view.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
