/*
 * Fills the injected fields of two fragments by hand from the application's Dagger component. It
 * must be called after the fragment is attached, because it reads its context and activity.
 */
package injection

import android.content.Context
import app.di2.DaggerAppComponent
import dagger.hilt.internal.GeneratedComponentManager
import di.AssistedViewModelFactory
import io.cyvenor.tada.rider.view.main.frommap.OrderFromMapFragment
import io.cyvenor.tada.rider.view.main.orderlocationsearch.OrderLocationSearchFragment
import logging.Logger

/** Sets the injected fields of the screens that inject themselves, from the application's component. */
object Injector {
    fun inject(fragment: OrderLocationSearchFragment) {
        // This throws ClassCastException if the application is not a GeneratedComponentManager or
        // its component is not a DaggerAppComponent.
        val component = componentOf(fragment.requireContext())
        // The view model factory is the activity's default factory, not one taken from the
        // component.
        fragment.viewModelFactory = fragment.requireActivity().defaultViewModelProviderFactory
        fragment.assistedViewModelFactory = AssistedViewModelFactory()
        fragment.preference = component.preferenceStorage
        fragment.logger = Logger
    }

    fun inject(fragment: OrderFromMapFragment) {
        // Only the preference is set for this fragment.
        fragment.preference = componentOf(fragment.requireContext()).preferenceStorage
    }

    private fun componentOf(context: Context): DaggerAppComponent =
        (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as DaggerAppComponent
}
