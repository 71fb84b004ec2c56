/*
 * Hands out the activity's default view-model factory, read each time the function is invoked
 * rather than captured at construction.
 */
package io.cyvenor.tada.rider.view.order

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
