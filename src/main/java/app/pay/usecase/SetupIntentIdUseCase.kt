package app.pay.usecase

import app.channel.BaseUseCase
import app.data.PaymentMethodApi
import io.cyvenor.tada.rider.data.legacy.app.response.SetupIntentResponse
import kotlinx.coroutines.CoroutineDispatcher

class SetupIntentIdUseCase(
    dispatcher: CoroutineDispatcher,
    private val payDataSource: PaymentMethodApi
) : BaseUseCase<Unit, SetupIntentResponse>(dispatcher) {

    /**
     * Returns the data source's setup intent (id and client secret) as is; nothing here handles
     * errors.
     */
    override suspend fun execute(param: Unit): SetupIntentResponse {
        return payDataSource.getSetupIntentId()
    }
}
