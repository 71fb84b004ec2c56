/*
 * Builds creation extras for a view model scoped to a lazily resolved owner. The caller's provider
 * comes first, then the owner's defaults if it has any, and empty extras otherwise.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class NavOwnerCreationExtrasProvider(private val extrasProvider: (() -> CreationExtras)?, private val lazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    /**
     * The lazy owner is only resolved when no provider is given.
     */
    override fun invoke(): CreationExtras = extrasProvider?.invoke() ?: (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
