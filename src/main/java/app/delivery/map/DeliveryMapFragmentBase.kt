package app.delivery.map

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.map.MapFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of the parcel delivery's map (DeliveryMapFragment): injected from its activity's component
 * once it is attached, and its ViewModels made by the component's factory, as Hilt does.
 */
abstract class DeliveryMapFragmentBase : MapFragment(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { FragmentComponentManager(this) }

    /** Set before injecting, so a second attach does not inject again. */
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as DeliveryMapFragmentInjector).injectDeliveryMapFragment(this as DeliveryMapFragment)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}

/** Injects the members of DeliveryMapFragment; the fragment's component implements it. */
interface DeliveryMapFragmentInjector {
    fun injectDeliveryMapFragment(fragment: DeliveryMapFragment)
}
