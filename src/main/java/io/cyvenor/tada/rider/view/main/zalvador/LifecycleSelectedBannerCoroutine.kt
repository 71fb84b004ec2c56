/*
 * Collects the ViewModel's UI state into UiStateHandler while the view lifecycle is at least the
 * given state, starting afresh each time it returns there.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleSelectedBannerCoroutine(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val zalvaDorFragment: ZalvaDorFragment
) {
    suspend fun run() =
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            SelectedBannerCollector(zalvaDorFragment).collectUiState()
        }
}
