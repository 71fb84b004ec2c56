package io.cyvenor.tada.rider.view.main.zalvador

import androidx.fragment.app.s0_2
import androidx.lifecycle.ViewModelStore
import zs.k_2

/**
 * The store is looked up through the owner each time it is requested, not captured at
 * construction.
 */
class OwnerViewModelStore(private val owner: k_2) : Function0<ViewModelStore> {
    override fun invoke() = s0_2.a(owner).viewModelStore
}
