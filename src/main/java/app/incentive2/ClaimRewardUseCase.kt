package app.incentive2

import app.error.BaseUseCase2
import app.mission.model.MelvoRixDomainModel
import kotlinx.coroutines.CoroutineDispatcher
import rewards.missions.MissionService

internal class ClaimRewardUseCase(
    dispatcher: CoroutineDispatcher,
    private val incentiveRepository: MissionService,
) : BaseUseCase2<ClaimRewardUseCase.ClaimRewardRequest?, MelvoRixDomainModel>(dispatcher) {

    internal sealed class ClaimRewardRequest

    override suspend fun execute(params: ClaimRewardRequest?): MelvoRixDomainModel {
        return claimReward(request = params!!)
    }

    private suspend fun claimReward(request: ClaimRewardRequest): MelvoRixDomainModel {
        TODO()
    }
}
