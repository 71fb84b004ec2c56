/*
 * Supplies a view model factory when invoked, preferring the default factory of the producer's
 * owner and falling back to the fragment's.
 */
package io.cyvenor.tada.rider.view.main.orderlocationsearch

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/**
 * Provides the owner's default view model factory, falling back to the fragment's.
 */
class OwnerViewModelFactoryProvider(
    private val ownerProducer: () -> Any?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The safe cast yields null for a null owner or one lacking a default factory, so the
        // fragment's factory is used then.
        return (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
