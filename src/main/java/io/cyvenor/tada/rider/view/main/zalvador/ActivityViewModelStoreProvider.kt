/*
 * Returns the activity's ViewModelStore on each call; this fails if the fragment has no host
 * activity yet.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
