/*
 * Hands out the host activity's view-model store, so view models obtained through it are shared by
 * that activity's fragments.
 */
package io.cyvenor.tada.rider.view.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
       // requireActivity throws if the fragment is not attached.
       return fragment.requireActivity().viewModelStore
    }
}
