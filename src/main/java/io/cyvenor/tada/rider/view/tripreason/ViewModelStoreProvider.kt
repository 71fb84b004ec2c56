/*
 * Supplies the activity's view model store, read on each call rather than when the provider is
 * constructed.
 */
package io.cyvenor.tada.rider.view.tripreason

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val targetObject: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return targetObject.viewModelStore
    }
}
