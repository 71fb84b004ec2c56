/*
 * Supplies CreationExtras for view model creation from one of three sources.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class IdleKHFragmentU0(
    val extrasProducer: (() -> CreationExtras)?,
    val lazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    /**
     * Tries the producer first, then the owner's default extras when it has a default factory,
     * then Empty. The lazy owner is resolved only when the producer is null.
     */
    override fun invoke() = extrasProducer?.invoke()
        ?: (lazy.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty

}
