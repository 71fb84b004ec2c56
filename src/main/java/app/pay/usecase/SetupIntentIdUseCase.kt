package app.pay.usecase

import app.channel.BaseUseCase
import app.data.PaymentMethodApi
import kotlinx.coroutines.CoroutineDispatcher

class SetupIntentIdUseCase(
    dispatcher: CoroutineDispatcher,
    private val payDataSource: PaymentMethodApi
) : BaseUseCase<Unit, String>(dispatcher) {

    /**
     * Returns the data source's id as is; nothing here handles errors.
     */
    override suspend fun execute(param: Unit): String {
        return payDataSource.getSetupIntentId().setupIntentId
    }
}
