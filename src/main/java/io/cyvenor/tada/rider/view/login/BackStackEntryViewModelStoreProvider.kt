/*
 * Returns the view model store of an owner that is resolved only when invoke first reads
 * lazyOwner.value.
 */
package io.cyvenor.tada.rider.view.login

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BackStackEntryViewModelStoreProvider(private val lazyOwner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return lazyOwner.value.viewModelStore
    }
}
