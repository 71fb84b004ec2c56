/*
 * Runs banner collection while the fragment's view lifecycle is at least the given state,
 * cancelling it below that state and restarting with a new collector.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleBannersCoroutine(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val zalvaDorFragment: ZalvaDorFragment
) {
    suspend fun run() =
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            LoadBannersCollector(zalvaDorFragment).collectBanners()
        }
}
