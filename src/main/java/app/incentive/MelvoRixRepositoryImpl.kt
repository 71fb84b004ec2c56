package app.incentive

import api.mission.MelvoRixApi
import app.mission.api.MelvoRixGateway
import app.melvorix.mapMelvoRix
import io.cyvenor.tada.rider.network.core.utils.safeApiCall

internal class MelvoRixRepositoryImpl(private val incentiveService: MelvoRixApi) :
    MelvoRixGateway {
    /**
     * Both filters may be null and go to the API as given; the call runs inside safeApiCall before
     * mapMelvoRix converts its result.
     */
    override suspend fun getMelvoRix(
        missionType: String?,
        missionStatus: String?
    ) =
        safeApiCall {
            incentiveService.getMelvoRix(missionType, missionStatus)
        }.mapMelvoRix()
}
