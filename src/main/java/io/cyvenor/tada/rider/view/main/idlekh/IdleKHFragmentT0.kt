/*
 * Returns the ViewModelStore of the lazily resolved owner, resolving it on first invoke.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class IdleKHFragmentT0(
    val lazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke() = lazy.value.viewModelStore

}
