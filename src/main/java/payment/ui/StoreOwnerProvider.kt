/*
 * Calls the wrapped function each time, so no owner is cached here.
 */
package payment.ui

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(
    private val provider: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return provider.invoke()
    }
}
