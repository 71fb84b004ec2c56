/*
 * Passes a given location directly to the fragment's location view model.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import idle.IdleType

internal class LocationUpdateHandler(
    private val fragment: ZalvaDorFragment,
) {
    suspend fun invokeWithLocation(location: IdleType) {
        fragment.getLocationViewModel().updateLocation(location)
    }
}
