/*
 * Delegates to the wrapped owner function on each call, adding no caching.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val owner: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    override fun invoke() = owner()
}
