/*
 * Returns the given activity's default ViewModelProvider factory on each call, in the shape of a
 * factory-producing function.
 */
package io.cyvenor.tada.rider.view.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ChatViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
