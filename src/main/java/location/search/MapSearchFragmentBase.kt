package location.search

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import app.base.InputAwareFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of the map search (MapSearchFragment): injected from its activity's component once it is
 * attached, and its ViewModels made by the component's factory, as Hilt does.
 */
abstract class MapSearchFragmentBase(@LayoutRes contentLayoutId: Int) : InputAwareFragment(contentLayoutId),
    GeneratedComponentManager<Any> {

    private val componentManager by lazy { FragmentComponentManager(this) }

    /** Set before injecting, so a second attach does not inject again. */
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as MapSearchFragmentInjector).injectMapSearchFragment(this as MapSearchFragment)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}

/** Injects the members of MapSearchFragment; the fragment's component implements it. */
interface MapSearchFragmentInjector {
    fun injectMapSearchFragment(fragment: MapSearchFragment)
}
