package app.usecase3

import app.coroutine2.CoroutineScopedTask
import app.domain.RiderMelvoRixDomainModel
import app.mapping5.toRewardModel
import app.model.RegionDataModel
import incentive.IncentiveRepository
import java.util.Locale
import location.LocationRepository
import repository.RideRepository

class MelvoRixUseCase (
        private val incentiveRepository: IncentiveRepository,
        private val rideRepository: RideRepository,
        private val locationRepository: LocationRepository,
) : CoroutineScopedTask<MelvoRixUseCase.Params, RiderMelvoRixDomainModel>(){

    override suspend fun execute(parameters: Params): RiderMelvoRixDomainModel = fetchMelvoRix(parameters)

    /**
     * Each lookup needs the previous result: the current position picks the region, and that
     * region's name and id select the pinned mission.
     */
    protected suspend fun fetchMelvoRix(parameters: Params): RiderMelvoRixDomainModel{
        val currentLatLng = locationRepository.getCurrentLocation()
        val region = rideRepository.getRegion(currentLatLng.latitude, currentLatLng.longitude)
        val melvoRix = incentiveRepository.getMelvoRix(region.name, region.regionId)

        // The device default locale is read on each call and passed to the mapping.
        return melvoRix.toRewardModel(Locale.getDefault())
    }

    data class Params(
            val shouldFetch: Boolean = false
    )

    // The name the booking screen asks for the parameters by.
    typealias MelvoRixParams = Params
}

/** The city the main mission is asked for (the "city" query of rider_missions/main is a city code). */
private val RegionDataModel.regionId: String
    get() = cityCode
