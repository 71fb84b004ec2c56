/*
 * Supplies the activity's default view-model factory, reading it each time it is invoked, for code
 * that takes a factory producer.
 */
package io.cyvenor.tada.rider.view.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider2(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
