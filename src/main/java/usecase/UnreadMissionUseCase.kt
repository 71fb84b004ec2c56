package usecase

import app.coroutine2.CoroutineScopedTask
import location.LocationRepository
import repository.RideRepository
import rewards.missions.MissionService

class UnreadMissionUseCase(
    private val incentiveRepository: MissionService,
    private val rideRepository: RideRepository,
    private val locationRepository: LocationRepository
) : CoroutineScopedTask<Unit?, Boolean>() {

    override suspend fun execute(param: Unit?): Boolean = fetchUnreadMission(param)

    /**
     * Region comes from the device location, so the location is read first; the poll interval is
     * fetched before the unread-mission request, and only its exist flag is returned.
     */
    private suspend fun fetchUnreadMission(param: Unit?) = param.let {

        val location = locationRepository.getLocation()
        val region = rideRepository.getRegion(location.latitude, location.longitude)

        incentiveRepository.getUnreadMissionInfo(
            region.country,
            region.cityCode,
            incentiveRepository.getPollInterval()
        ).exist
    }
}
