/*
 * Returns the activity's view-model store on each call, which scopes view models to that activity.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
