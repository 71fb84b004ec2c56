/*
 * Returns the given activity's ViewModelStore on each call, in the shape of a store-producing
 * function.
 */
package io.cyvenor.tada.rider.view.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ChatViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
