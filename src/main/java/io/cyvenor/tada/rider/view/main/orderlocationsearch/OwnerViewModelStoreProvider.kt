package io.cyvenor.tada.rider.view.main.orderlocationsearch

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Provides the view model store of the owner returned by the producer.
 */
class OwnerViewModelStoreProvider(
    private val ownerProducer: () -> Any?
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws if the producer returns null or an object that is not a ViewModelStoreOwner.
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
