/*
 * Hands out the host activity's view model store, so fragments of one activity share its view
 * models.
 */
package io.cyvenor.tada.rider.view.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
