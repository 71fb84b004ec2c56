package app.incentive2

import app.error.BaseUseCase
import app.mission.model.UnreadMissionCount
import kotlinx.coroutines.CoroutineDispatcher
import rewards.missions.MissionService

class UnreadMissionCountUseCase(
    dispatcher: CoroutineDispatcher,
    private val incentiveRepository: MissionService
) : BaseUseCase<UnreadMissionCountUseCase.UnreadMissionParam, UnreadMissionCount>(dispatcher) {

    data class UnreadMissionParam(val region: String, val city: String?)

    override suspend fun doExecute(params: UnreadMissionParam): UnreadMissionCount {
        return fetchUnreadMissions(params)
    }

    private suspend fun fetchUnreadMissions(params: UnreadMissionParam): UnreadMissionCount {
        val info = incentiveRepository.getUnreadMissionInfo(
            region = params.region,
            city = params.city,
            refreshInterval = incentiveRepository.getPollInterval()
        )

        return UnreadMissionCount(
            exists = info.exist
        )
    }
}
