/*
 * Casts whatever the producer returns on each call; a value of any other type, null included,
 * makes the cast throw.
 */
package io.cyvenor.tada.rider.view.login

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val producer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return producer() as ViewModelStoreOwner
    }
}
