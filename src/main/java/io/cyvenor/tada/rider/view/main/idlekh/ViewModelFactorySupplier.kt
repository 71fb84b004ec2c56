/*
 * Returns the host activity's default view model factory, so view models are built as the activity
 * would; requireActivity throws if detached.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactorySupplier(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
   override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}
