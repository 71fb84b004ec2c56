package ui

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.SupportMapFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import io.cyvenor.tada.rider.view.main.MapFragment
import mapinjection.MapFragmentInjector

/**
 * Base of the fragments that host the ride map (view/main/MapFragment): the Google map fragment,
 * injected from its activity's component once it is attached, as Hilt does.
 */
abstract class BaseMapFragment : SupportMapFragment(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { FragmentComponentManager(this) }

    /** Set before injecting, so a second attach does not inject again. */
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as MapFragmentInjector).inject(this as MapFragment)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
