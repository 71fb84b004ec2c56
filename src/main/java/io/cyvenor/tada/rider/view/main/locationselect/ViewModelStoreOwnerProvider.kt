/*
 * Calls the given block on every invocation, so the store owner is looked up each time rather than
 * captured once.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val block: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = block.invoke()
}
