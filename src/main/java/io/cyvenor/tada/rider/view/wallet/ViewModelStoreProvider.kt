/*
 * Returns the activity's ViewModelStore each time it is called, serving as a store-producing
 * function.
 */
package io.cyvenor.tada.rider.view.wallet

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
