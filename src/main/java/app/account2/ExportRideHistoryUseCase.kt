package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.app.param.ExportHistoryRequestParam
import io.cyvenor.tada.rider.data.legacy.app.response.SendMailResponse
import kotlinx.coroutines.CoroutineDispatcher

class ExportRideHistoryUseCase(
    dispatcher: CoroutineDispatcher,
    private val userRepository: AccountApi,
) : BaseUseCase<Any?, SendMailResponse?>(dispatcher) {

    /**
     * Copied unchanged into ExportHistoryRequestParam. No check is made here, so since > until or
     * an empty email goes to the API as given.
     */
    data class Param(
        val historyType: String,
        val since: Long,
        val until: Long,
        val email: String,
    )

    override suspend fun execute(params: Any?) = exportRideHistory(params as Param)

    protected suspend fun exportRideHistory(params: Param) =
        userRepository.exportRideHistory(
            ExportHistoryRequestParam(
                historyType = params.historyType,
                since = params.since,
                until = params.until,
                email = params.email,
            )
        )
}
