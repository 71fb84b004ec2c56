/*
 * Lazily supplies the host activity's default ViewModel factory, read at each call, so the
 * fragment must be attached by then.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityDefaultViewModelFactory(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
