/*
 * Supplies, each time it is invoked, the default ViewModel factory of the activity given at
 * construction.
 */
package io.cyvenor.tada.rider.view.wallet

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
