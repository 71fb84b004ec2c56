package app.incentive2

import app.error.BookingOutcome
import app.error.outcomeOf
import app.mission.model.RewardContent
import kotlinx.coroutines.CoroutineDispatcher
import rewards.missions.MissionService

/** What a reward the rider has already claimed holds, to show it again. */
internal class GetClaimedRewardInfoUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val incentiveRepository: MissionService,
) {

    data class Param(val rewardId: String)

    suspend fun execute(params: Param): BookingOutcome<RewardContent> = outcomeOf(dispatcher) {
        incentiveRepository.getClaimedRewardInfo(params.rewardId).toRewardContent()
    }
}
