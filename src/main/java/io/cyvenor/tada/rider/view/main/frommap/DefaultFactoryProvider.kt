/*
 * Hands out the activity's default ViewModel factory on each call, for code that expects a
 * factory-producing function.
 */
package io.cyvenor.tada.rider.view.main.frommap

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
