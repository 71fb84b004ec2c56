package app.place2

import app.channel.BaseUseCase as BaseSuspendingUseCase
import app.location.LocationRepository
import app.ride.RideRepository
import kotlinx.coroutines.CoroutineDispatcher

class RideLocationLookup(
    dispatcher: CoroutineDispatcher,
    private val locationRepository: LocationRepository,
    private val rideRepository: RideRepository,
) : BaseSuspendingUseCase<Unit, Any>(dispatcher) {

    override suspend fun execute(input: Unit): Any {
        return doWork(input)
    }

    // Resolves the city at the current coordinates and fetches its region from the ride repository.
    protected suspend fun doWork(input: Unit): Any {
        // Coordinates must be read first; only the resulting city code reaches the ride
        // repository.
        val coordinates = locationRepository.getCurrentCoordinates()

        val cityCode = locationRepository.getCityAt(
            coordinates.latitude,
            coordinates.longitude
        ).code

        // No failure is caught here; a repository exception propagates to the caller.
        return rideRepository.fetchCityRegion(
            cityCode
        )
    }
}

// The booking config of the city with this code (the repository sends the code alone).
private suspend fun RideRepository.fetchCityRegion(cityCode: String) = getAvailableConfig(cityCode, false)
