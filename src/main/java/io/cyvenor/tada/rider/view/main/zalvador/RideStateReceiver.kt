/*
 * Opens the trip detail screen for each ride the view model's trip detail event flow emits.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import kotlinx.coroutines.flow.collectLatest

internal class RideStateReceiver(
    private val zalvaDor: ZalvaDorFragment,
) {
    suspend operator fun invoke() {
        zalvaDor.getZalvaDorViewModel().tripDetailEvents().collectLatest { ride ->
            TripDetailLauncher(zalvaDor).invokeWithRide(ride)
        }
    }
}
