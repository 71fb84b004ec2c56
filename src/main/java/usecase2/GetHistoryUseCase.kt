/*
 * Fetches history as a raw ResponseBody: execute hands the parameters straight to fetchHistory,
 * which unpacks them into userRepository.downloadHistory.
 */
package usecase2

import app.error.BaseUseCase2
import kotlinx.coroutines.CoroutineDispatcher
import app.repository.UserRepository
import okhttp3.ResponseBody

class GetHistoryUseCase(
    dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository
) : BaseUseCase2<GetHistoryUseCase.HistoryParams, ResponseBody>(dispatcher) {

    override suspend fun execute(params: HistoryParams): ResponseBody =
        fetchHistory(params)

    /**
     * Arguments go in the repository's order: type, since, until, email, delivery flag. Swapping
     * the two Long bounds would still compile.
     */
    protected suspend fun fetchHistory(params: HistoryParams): ResponseBody =
        userRepository.downloadHistory(params.historyType, params.since, params.until, params.email, params.isDelivery)


    data class HistoryParams(
        val historyType: String,
        val since: Long,
        val until: Long,
        val email: String,
        val isDelivery: Boolean
    )

    /** The same parameter under the name the user settings model builds it by. */
    typealias Params = HistoryParams
}
