/*
 * Joins the connection check to the claim link builder. When connected, it asks
 * ClutchRewardClaimUriUseCase for the link; otherwise it skips that step and returns a null link.
 */
package app.zalnobex

import app.channel.BaseUseCase
import app.data.ClutchApi as ZalnoBexDataSource
import app.resource2.Resource
import kotlinx.coroutines.CoroutineDispatcher

class ClutchRewardClaimUseCase(
    dispatcher: CoroutineDispatcher,
    private val zalnoBexDataSource: ZalnoBexDataSource,
    private val clutchRewardClaimUriUseCase: ClutchRewardClaimUriUseCase
) : BaseUseCase<ClutchRewardClaimUseCase.Param, ClutchRewardClaimUseCase.Result>(dispatcher) {
    data class Result(
        val isClutchConnected: Boolean, val clutchRewardClaimUri: String?
    )

    data class Param(val eventId: String)

    override suspend fun execute(param: Param): Result {
        val isClutchConnected = zalnoBexDataSource.checkClutchConnected()
        val clutchRewardClaimUri = if (isClutchConnected) {
            val eventId: String = param.eventId
            // Only a SuccessState yields a link, and any other Resource state from executeSafely
            // becomes null. A connected result can therefore still carry no link.
            val clutchRewardClaimResource = clutchRewardClaimUriUseCase.executeSafely(
                ClutchRewardClaimUriUseCase.Param(eventId)
            )

            (clutchRewardClaimResource as? Resource.SuccessState<String>)?.data
        } else {
            null
        }

        return Result(isClutchConnected, clutchRewardClaimUri)
    }
}
