package app.inject

import android.content.Context
import androidx.annotation.LayoutRes
import app.base.InputAwareFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import io.cyvenor.tada.rider.view.main.orderlocationsearch.OrderLocationSearchFragment

/**
 * Base of the pickup and drop-off search (OrderLocationSearchFragment): injected from its
 * activity's component once it is attached, as Hilt does. The fragment makes its own ViewModel
 * factory from the injected members.
 */
abstract class OrderLocationSearchFragmentBase(@LayoutRes contentLayoutId: Int) : InputAwareFragment(contentLayoutId),
    GeneratedComponentManager<Any> {

    private val componentManager by lazy { FragmentComponentManager(this) }

    /** Set before injecting, so a second attach does not inject again. */
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as OrderLocationSearchInjector).injectOrderLocationSearchFragment(this as OrderLocationSearchFragment)
        }
    }
}

/** Injects the members of OrderLocationSearchFragment; the fragment's component implements it. */
interface OrderLocationSearchInjector {
    fun injectOrderLocationSearchFragment(fragment: OrderLocationSearchFragment)
}
