/*
 * Returns the activity's default view-model provider factory each time it is invoked, wrapped as a
 * plain function object.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
