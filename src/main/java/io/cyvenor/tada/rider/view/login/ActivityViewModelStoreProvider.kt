/*
 * Returns the host activity's view model store, so view models kept there live with the activity,
 * not with the fragment.
 */
package io.cyvenor.tada.rider.view.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
