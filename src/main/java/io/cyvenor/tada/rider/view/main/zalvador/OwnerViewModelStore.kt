/*
 * Returns the store of the lazily resolved owner, resolving it on first call.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStore(private val owner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke() = owner.value.viewModelStore
}
