/*
 * Exposes the ride repository's region through a direct synchronous call, without a coroutine.
 */
package settings

import app.base2.BaseViewModel
import app.data.RideRepositoryImpl2
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel

class RegionViewModel(private val rideRepository: RideRepositoryImpl2) : BaseViewModel() {

    fun getRegion(): RegionModel? {
        return rideRepository.getRegion()
    }
}
