/*
 * Supplies the activity's default view model factory on demand, read at each call rather than at
 * construction.
 */
package io.cyvenor.tada.rider.view.tripreason

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val targetObject: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return targetObject.defaultViewModelProviderFactory
    }
}
