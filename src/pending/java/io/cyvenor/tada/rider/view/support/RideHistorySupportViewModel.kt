/*
 * Passes the region from the ride repository straight through to callers, synchronously and
 * without caching.
 */
package io.cyvenor.tada.rider.view.support

import app.base2.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import repository.RideRepository

class RideHistorySupportViewModel constructor(
    private val rideRepository: RideRepository
) : BaseViewModel() {

    fun getRegion(): RegionModel {
        return rideRepository.getRegion()
    }
}
