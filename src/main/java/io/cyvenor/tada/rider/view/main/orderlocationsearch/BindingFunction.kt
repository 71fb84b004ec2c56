/*
 * Wraps FragmentOrderLocationSearchBinding.bind as a function object, and the companion holds one
 * shared instance because the class keeps no state.
 */
package io.cyvenor.tada.rider.view.main.orderlocationsearch

import android.view.View
import io.cyvenor.tada.rider.databinding.FragmentOrderLocationSearchBinding

/**
 * Binds a view to [FragmentOrderLocationSearchBinding].
 */
internal class BindingFunction : (View) -> FragmentOrderLocationSearchBinding {
    override fun invoke(view: View): FragmentOrderLocationSearchBinding {
        return FragmentOrderLocationSearchBinding.bind(view)
    }
    
    companion object {
        val bindFunction = BindingFunction()
    }
}
