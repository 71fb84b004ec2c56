/*
 * Casts whatever the given provider returns to a view model store owner, and any other type throws
 * ClassCastException.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerStoreProvider(private val ownerProvider: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProvider.invoke() as ViewModelStoreOwner
}
