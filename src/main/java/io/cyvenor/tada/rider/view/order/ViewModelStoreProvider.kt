/*
 * Returns the activity's view-model store, looked up on every invocation instead of kept from
 * construction.
 */
package io.cyvenor.tada.rider.view.order

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
