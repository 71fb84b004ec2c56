package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.app.param.ExportHistoryRequestParam
import io.cyvenor.tada.rider.data.legacy.app.response.SendMailResponse
import kotlinx.coroutines.CoroutineDispatcher

class ExportDeliveryHistoryUseCase(
    dispatcher: CoroutineDispatcher,
    private val userRepository: AccountApi,
) : BaseUseCase<Any?, SendMailResponse?>(dispatcher) {

    /**
     * Copied one-to-one into ExportHistoryRequestParam without checks, so since > until or an
     * empty email reaches the API as given.
     */
    data class Param(
        val historyType: String,
        val since: Long,
        val until: Long,
        val email: String,
    )

    override suspend fun execute(params: Any?) = exportDeliveryHistory(params as Param)

    protected suspend fun exportDeliveryHistory(params: Param) =
        userRepository.exportDeliveryHistory(
            ExportHistoryRequestParam(
                historyType = params.historyType,
                since = params.since,
                until = params.until,
                email = params.email,
            )
        )
}
