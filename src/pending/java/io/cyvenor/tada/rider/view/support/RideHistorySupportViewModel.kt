package io.cyvenor.tada.rider.view.support

import base.BaseViewModel
import com.prisania.easiway.ewsharedlibrary.Models.RegionModel
import repository.RideRepository

class RideHistorySupportViewModel constructor(
    private val rideRepository: RideRepository
) : BaseViewModel() {

    /**
     * Returns the repository's region directly; nothing is loaded or cached here.
     */
    fun getRegion(): RegionModel {
        return rideRepository.getRegion()
    }
}
