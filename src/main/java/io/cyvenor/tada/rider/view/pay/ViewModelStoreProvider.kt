/*
 * Supplies the activity's view model store, reading it again on each call.
 */
package io.cyvenor.tada.rider.view.pay

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
