package app.incentive2

import app.error.BaseUseCase2
import app.mission.model.UnreadMissionCount
import kotlinx.coroutines.CoroutineDispatcher
import rewards.missions.MissionService

class UnreadMissionCountUseCase(
    dispatcher: CoroutineDispatcher,
    private val incentiveRepository: MissionService
) : BaseUseCase2<UnreadMissionCountUseCase.Param, UnreadMissionCount>(dispatcher) {

    data class Param(val region: String, val city: String?)

    override suspend fun execute(params: Param): UnreadMissionCount {
        return fetchUnreadMissions(params)
    }

    private suspend fun fetchUnreadMissions(params: Param): UnreadMissionCount {
        val info = incentiveRepository.getUnreadMissionInfo(
            region = params.region,
            city = params.city,
            refreshInterval = incentiveRepository.pollInterval
        )

        return UnreadMissionCount(
            exists = info.exist
        )
    }
}
