/*
 * Returns the activity's default view-model factory, read from the activity on every call rather
 * than stored at construction.
 */
package io.cyvenor.tada.rider.view.cod.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
