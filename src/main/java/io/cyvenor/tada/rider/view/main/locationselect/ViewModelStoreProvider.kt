/*
 * Reads the view model store from the lazy owner, which is resolved on the first call and reused
 * after that.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val lazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
