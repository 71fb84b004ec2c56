package io.cyvenor.tada.rider.view.main.zalvador

import androidx.fragment.app.Fragment
import androidx.fragment.app.s0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import zs.k_2

class OwnerViewModelFactory(
    private val fragment: Fragment,
    private val owner: k_2
) : Function0<ViewModelProvider.Factory> {

    /**
     * When the resolved owner provides no default factory, the fragment's own default factory is
     * used instead.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return (s0_2.a(owner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }

}
