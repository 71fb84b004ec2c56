package io.cyvenor.tada.rider.view.pay

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default view model factory.
 */
class ViewModelFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Read on each call, so the activity's current default factory is returned.
     */
    override fun invoke() = activity.defaultViewModelProviderFactory
}
