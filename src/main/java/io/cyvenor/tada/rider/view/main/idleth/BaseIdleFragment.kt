package io.cyvenor.tada.rider.view.main.idleth

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import idle.IdleType
import kotlinx.coroutines.launch
import mapinjection.MapFragmentsInjector

/**
 * The idle (home) screen of a region in the form the Thailand screen names its hooks: each time its
 * view is started the banners are fetched again.
 */
abstract class BaseIdleFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId), GeneratedComponentManager<Any> {

    private val componentManager by lazy { FragmentComponentManager(this) }

    /** Set before injecting, so a second attach does not inject again. */
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** Injected from its activity's component once attached, as Hilt does. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as MapFragmentsInjector).injectMapFragment(this)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /** Shows or hides the badge that tells of unread news. */
    abstract fun setIdleNewBadgeVisible(visible: Boolean)

    /** Fetches the banners and contents of the region. */
    abstract suspend fun fetchBanners()

    /** Requests the banners again without waiting for the next start. */
    abstract fun loadBanners()

    /** The app language changed: the region's contents are loaded in the new language. */
    abstract fun onLocaleChanged()

    /** The idle type this screen is tracked as. */
    abstract fun getTrackingScreen(): IdleType

    /**
     * The map located the rider (the location view model asks the idle screen): the region's
     * contents are requested again for the new position.
     */
    fun requestLocation() = loadBanners()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                fetchBanners()
            }
        }
    }
}
