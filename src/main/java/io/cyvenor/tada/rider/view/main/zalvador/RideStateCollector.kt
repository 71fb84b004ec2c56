/*
 * Runs a new ride event receiver each time the fragment's view lifecycle reaches the given state,
 * and cancels it when the lifecycle drops below.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class RideStateCollector(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val zalvaDor: ZalvaDorFragment,
) {
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            RideStateReceiver(zalvaDor)()
        }
    }
}
