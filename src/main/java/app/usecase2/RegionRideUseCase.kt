package app.usecase2

import androidx.annotation.Keep
import app.coroutine2.CoroutineScopedTask
import app.mapper5.toTripModel
import app.service.model.AvailableConfigDomainModel
import repository.RideRepository
import app.location.LocationRepository
import javax.inject.Inject

/**
 * Resolves the current region from the device location and maps its available config.
 */
class RegionRideUseCase @Inject constructor(
    private val rideRepository: RideRepository,
    private val locationRepository: LocationRepository
) : CoroutineScopedTask<RegionRideUseCase.Param, AvailableConfigDomainModel>() {

    @Keep
    data class Param(
        val shouldFetch: Boolean = false,
        val regionShouldFetch: Boolean = false
    )

    /** The parameters under the name the home view model builds them by. */
    typealias Params = Param

    override suspend fun execute(param: Param): AvailableConfigDomainModel = fetchRideRegion(param)

    private suspend fun fetchRideRegion(
        param: Param
    ): AvailableConfigDomainModel {

        /**
         * Each lookup needs the one before it: coordinates give the region, and the region's city
         * code gives the config that is mapped to an AvailableConfigDomainModel.
         */
        val latLng = locationRepository.getCurrentCoordinates()
        val region = rideRepository.getRegion(latLng.latitude, latLng.longitude)

        val cityConfig = rideRepository.getAvailableConfig(cityCode = region.cityCode)

        return cityConfig.toTripModel()
    }
}
