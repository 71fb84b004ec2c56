/*
 * Builds the app link that opens the earn screen for one event and logs the link before returning
 * it.
 */
package app.zalnobex

import app.channel.BaseUseCase
import app.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher

class ClutchRewardClaimUriUseCase(
    dispatcher: CoroutineDispatcher
) : BaseUseCase<ClutchRewardClaimUriUseCase.Param, String>(dispatcher) {

    data class Param(val eventId: String)

    /** The parameter under the name the ride event screen gives it. */
    typealias Params = Param

    override suspend fun execute(param: Param): String {
        require(param.eventId.isNotEmpty()) {
            "event id is empty"
        }
        return "zalnobex://screen/earn?i=${param.eventId}".also {
            Logger.log("zalnoBex reward claim uri : $it")
        }
    }
}
