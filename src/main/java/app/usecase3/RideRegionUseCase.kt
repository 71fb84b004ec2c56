package app.usecase3

import app.coroutine2.CoroutineScopedTask
import app.mapping5.toRoute
import app.model.SyroLixDataModel
import location.LocationRepository
import repository.RideRepository

class RideRegionUseCase(
        private val rideRepository: RideRepository,
        private val locationRepository: LocationRepository,
) : CoroutineScopedTask<RideRegionUseCase.Param, Any>(){

    override suspend fun execute(parameters: Param): Any {
         return fetchRideRegion(parameters)
    }

    /**
     * Only the mapped route's destination list is returned, not the route itself.
     */
    protected suspend fun fetchRideRegion(parameters: Param): Any{
        val currentLatlng = locationRepository.getCurrentLocation()
        val region = rideRepository.getRegion(currentLatlng.latitude, currentLatlng.longitude)
        // Recent destinations are looked up by the name of the region containing the current
        // position.
        val recentDestinations = rideRepository.getRecentDestinations(region.name, 2)

        return recentDestinations.toRoute().rideDestinations.orEmpty()
    }

    data class Param(
            val shouldFetch: Boolean = false
    )

    // The name the booking screen asks for the parameters by.
    typealias RideRegionParams = Param
}

/** The recent destinations of a region: the server answers them as one entry, which fetchRegionHistory lists. */
private suspend fun RideRepository.getRecentDestinations(query: String, limit: Int): SyroLixDataModel =
    fetchRegionHistory(query, limit).first()
