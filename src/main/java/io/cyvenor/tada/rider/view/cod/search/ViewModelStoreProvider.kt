/*
 * Returns the activity's view-model store, looked up on each call instead of being cached here.
 */
package io.cyvenor.tada.rider.view.cod.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
