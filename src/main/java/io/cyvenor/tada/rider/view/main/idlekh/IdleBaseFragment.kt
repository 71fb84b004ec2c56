package io.cyvenor.tada.rider.view.main.idlekh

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
 * The idle (home) screen of a region, shown over the map while no ride is being booked. Each time
 * its view is started the region's banners are loaded again; on resume its idle information is
 * refreshed.
 */
abstract class IdleBaseFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId), GeneratedComponentManager<Any> {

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

    /** Shows or hides the badge that tells of unread news; a screen without the badge shows none. */
    open fun setNewBadgeVisible(visible: Boolean) {}

    /** Loads the banners of the region (the form a screen names [loadBanners]). */
    open suspend fun loadBanners() {}

    /** Loads the banners of the region (the form a screen names [fetchBanners]). */
    open suspend fun fetchBanners() {}

    /** Loads the banners again without waiting for the next start. */
    open fun refreshBanners() {}

    /** Reloads the idle information of the region. */
    open fun refreshIdleInfo() {}

    /** Opens the banner list. */
    open fun onBannerClick() {}

    /** The app language changed: the region's contents are loaded in the new language. */
    open fun onLocaleChanged() {}

    /** The idle type this screen stands for. */
    open fun getIdleType(): IdleType? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loadBanners()
                fetchBanners()
            }
        }
    }

    /**
     * The map located the rider (the location view model asks the idle screen): the region's
     * contents are fetched again for the new position.
     */
    fun requestLocation() = refreshBanners()

    override fun onResume() {
        super.onResume()
        refreshIdleInfo()
    }
}
