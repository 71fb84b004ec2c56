package app.incentive2

import app.error.BaseUseCase2
import app.error.BookingOutcome
import app.mission.model.MissionRewardDataModel
import app.mission.model.RewardContent
import app.mission.model.RewardType
import kotlinx.coroutines.CoroutineDispatcher
import rewards.missions.MissionService

internal class ClaimRewardUseCase(
    dispatcher: CoroutineDispatcher,
    private val incentiveRepository: MissionService,
) : BaseUseCase2<ClaimRewardUseCase.ClaimRewardRequest?, RewardContent>(dispatcher) {

    internal sealed class ClaimRewardRequest

    /** Claims the reward of the stamp [rewardId] names. */
    data class ClaimRewardParam(val rewardId: String) : ClaimRewardRequest()

    override suspend fun execute(params: ClaimRewardRequest?): RewardContent {
        return claimReward(request = params!!)
    }

    private suspend fun claimReward(request: ClaimRewardRequest): RewardContent {
        return when (request) {
            is ClaimRewardParam -> incentiveRepository.claimReward(request.rewardId).toRewardContent()
        }
    }

    // The mission detail claims through this and reads the outcome.
    suspend fun execute(params: ClaimRewardParam): BookingOutcome<RewardContent> = executeSafely(params)
}

/**
 * What a claimed reward shows: a promotion voucher, a code of its own (a partner's or an uploaded
 * voucher code), or the reward's picture and text.
 */
internal fun MissionRewardDataModel.toRewardContent(): RewardContent =
    when (RewardType.fromCode(rewardType)) {
        RewardType.PROMOTION -> RewardContent.Voucher(imageUrl = rewardImage, contentHtml = rewardDescription)
        RewardType.PARTNER_UNIQUE_REWARD, RewardType.UPLOADED_VOUCHERS ->
            RewardContent.UniqueCode(imageUrl = rewardImage, contentHtml = rewardDescription, code = code)
        RewardType.MANUAL -> RewardContent.Normal(imageUrl = rewardImage, contentHtml = rewardDescription)
    }
