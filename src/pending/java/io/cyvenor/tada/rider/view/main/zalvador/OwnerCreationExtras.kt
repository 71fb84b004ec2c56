package io.cyvenor.tada.rider.view.main.zalvador

import androidx.fragment.app.s0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import zs.k_2

class OwnerCreationExtras(
    private val extras: Function0<CreationExtras>?,
    private val owner: k_2
) : Function0<CreationExtras> {

    // Falls back to the owner's extras, or to empty extras if the owner has no defaults.
    override fun invoke(): CreationExtras {
        // Precedence is explicit extras, then owner defaults, then Empty, so this never returns
        // null.
        return extras?.invoke()
            ?: (s0_2.a(owner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }

}
