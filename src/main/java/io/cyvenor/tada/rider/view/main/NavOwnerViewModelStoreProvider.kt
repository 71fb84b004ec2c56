/*
 * Returns the store of a lazily resolved owner, and the owner is created on first invocation.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class NavOwnerViewModelStoreProvider(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
