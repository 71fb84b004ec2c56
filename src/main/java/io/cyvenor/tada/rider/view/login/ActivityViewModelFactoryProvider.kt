/*
 * Returns the host activity's default view model factory at call time; requireActivity throws if
 * the fragment is not attached.
 */
package io.cyvenor.tada.rider.view.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
