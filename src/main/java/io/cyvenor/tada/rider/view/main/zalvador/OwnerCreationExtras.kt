package io.cyvenor.tada.rider.view.main.zalvador

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner

class OwnerCreationExtras(
    private val extras: Function0<CreationExtras>?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

    // Falls back to the owner's extras, or to empty extras if the owner has no defaults.
    override fun invoke(): CreationExtras {
        // Precedence is explicit extras, then owner defaults, then Empty, so this never returns
        // null.
        return extras?.invoke()
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }

}
