package usecase2

import app.error.BaseUseCase2
import kotlinx.coroutines.CoroutineDispatcher
import repository.UserRepository

class GetHistoryUseCase(
    dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository
) : BaseUseCase2<GetHistoryUseCase.Param, List<HistoryRide?>>(dispatcher) {

    /**
     * Entries in the returned list may be null, so callers must handle them.
     */
    override suspend fun execute(params: Param): List<HistoryRide?> =
        fetchHistory(params)

    protected suspend fun fetchHistory(params: Param): List<HistoryRide?> =
        userRepository.getHistory(params.historyType, params.since, params.until, params.email, params.isDelivery)


    /**
     * since and until are passed on unchanged; their order and range are not checked here.
     */
    data class Param(
        val historyType: String,
        val since: Long,
        val until: Long,
        val email: String,
        val isDelivery: Boolean
    )
}
